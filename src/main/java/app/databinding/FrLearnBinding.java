/*
 * Declares the common shape of a layout binding whose concrete subclass wires a shimmer list, a
 * swipe-refresh layout and one nullable text. Subclasses pass the two views up through the
 * constructor and implement setText.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.todkars.shimmer.ShimmerRecyclerView;

/**
 * Base for a layout holding a shimmer list, a swipe-refresh layout and one bindable text.
 */
public abstract class FrLearnBinding extends ViewDataBinding {

    /**
     * Holds the last text the subclass stored. getText returns it unchanged, so it stays null
     * until setText has run.
     */
    @Bindable
    protected String mText;
    @NonNull
    public final ShimmerRecyclerView recyclerView;
    @NonNull
    public final SwipeRefreshLayout refreshLayout;

    protected FrLearnBinding(Object _bindingComponent, View _root, int _localFieldCount,ShimmerRecyclerView recyclerView, SwipeRefreshLayout refreshLayout) {
        super(_bindingComponent, _root, _localFieldCount);
            this.recyclerView = recyclerView;
            this.refreshLayout = refreshLayout;
    }
    /**
     * The concrete layout stores the text and decides how it is shown.
     */
    public abstract void setText(@Nullable String text);
    

    @Nullable
    public String getText() {
        return mText;
    }
}
