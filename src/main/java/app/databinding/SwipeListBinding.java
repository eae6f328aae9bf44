/*
 * Exposes a refreshable list screen with an included search layout and a bindable query string.
 * The constructor stores each view under two names, so callers using either set of names reach the
 * same objects.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.todkars.shimmer.ShimmerRecyclerView;

public abstract class SwipeListBinding extends ViewDataBinding {

    /**
     * Set by the subclass's setQuery, returned by getQuery, and null until set.
     */
    @Bindable
    protected java.lang.String query;
    @NonNull
    public final ShimmerRecyclerView listView;
    @NonNull
    public final SwipeRefreshLayout refreshLayout;
    @NonNull
    public final SearchInclude childBinding;

    /** The same views as childBinding, listView and refreshLayout, under the names PassengerListPresenter uses. */
    @NonNull
    public final SearchInclude search;

    @NonNull
    public final ShimmerRecyclerView passengerRcy;

    @NonNull
    public final SwipeRefreshLayout passengerSwp;

    protected SwipeListBinding(
            Object target,
            View root,
            int fieldCount,
            ShimmerRecyclerView listView,
            SwipeRefreshLayout refreshLayout,
            SearchInclude childBinding) {
        super(target, root, fieldCount);
        this.listView = listView;
        this.refreshLayout = refreshLayout;
        this.childBinding = childBinding;
        this.search = childBinding;
        // Both names point at one view and are final, so a change made through one name shows
        // through the other.
        this.passengerRcy = listView;
        this.passengerSwp = refreshLayout;
    }

    public abstract void setQuery(@Nullable java.lang.String query);

    @Nullable
    public java.lang.String getQuery() {
        return query;
    }
}
