/*
 * Base binding for a refreshable shimmer list with a search include, holding its views and a
 * bindable keyword. Subclasses implement setKeyword, and getKeyword returns the stored field.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.todkars.shimmer.ShimmerRecyclerView;

public abstract class ShimmerListBinding extends ViewDataBinding {

    @NonNull
    public final SearchInclude emptyView;

    /** The same included binding as emptyView, under the name its Impl uses. */
    @NonNull
    public final SearchInclude searchInclude;

    @NonNull
    public final SwipeRefreshLayout refreshLayout;

    @NonNull
    public final ShimmerRecyclerView shimmerList;

    @Bindable
    protected String keyword;

    protected ShimmerListBinding(Object bindingComponent, View root, int localFieldCount, ShimmerRecyclerView shimmerList, SwipeRefreshLayout refreshLayout, SearchInclude emptyView) {
        super(bindingComponent, root, localFieldCount);
        this.shimmerList = shimmerList;
        this.refreshLayout = refreshLayout;
        this.emptyView = emptyView;
        this.searchInclude = emptyView;
    }

    public abstract void setKeyword(@Nullable String data);

    @Nullable
    public String getKeyword() {
        return keyword;
    }

}
