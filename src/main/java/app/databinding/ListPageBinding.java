/*
 * Holds the views of a refreshable list page that has a text input, plus an observable
 * FeedbackChatPresenter model. The constructor only stores views that a subclass has already found
 * in the inflated layout. setModel is left to that subclass, and getModel returns whatever it last
 * stored.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.more.FeedbackChatPresenter;

import com.ir.vtap.customView.PersianEDT;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.todkars.shimmer.ShimmerRecyclerView;

public abstract class ListPageBinding extends ViewDataBinding {

    /**
     * Set through setModel, read back by getModel, and null until set.
     */
    @Bindable
    protected FeedbackChatPresenter model;
    @NonNull
    public final PersianEDT inputField;
    @NonNull
    public final LinearLayout contentLayout;
    @NonNull
    public final ShimmerRecyclerView listView;
    @NonNull
    public final FrameLayout containerLayout;
    @NonNull
    public final SwipyRefreshLayout refreshLayout;

    /**
     * Each view arrives already looked up by the generated subclass, and all five fields are final
     * once construction ends.
     */
    protected ListPageBinding(
            Object target,
            View root,
            int fieldCount,
            PersianEDT inputField,
            LinearLayout contentLayout,
            ShimmerRecyclerView listView,
            FrameLayout containerLayout,
            SwipyRefreshLayout refreshLayout) {
        super(target, root, fieldCount);
        this.inputField = inputField;
        this.contentLayout = contentLayout;
        this.listView = listView;
        this.containerLayout = containerLayout;
        this.refreshLayout = refreshLayout;
    }

    public abstract void setModel(@Nullable FeedbackChatPresenter model);

    @Nullable
    public FeedbackChatPresenter getModel() {
        return model;
    }
}
