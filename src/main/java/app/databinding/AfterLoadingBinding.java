/*
 * Declares the shape of the loaded-vehicles list binding: the included search bar binding, the
 * list and its swipe-refresh wrapper are fixed at construction. keyword is a bindable variable
 * whose setter a concrete binding supplies, and setQuery forwards to that setter.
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
 * Binding of the list of vehicles loaded: the search bar and a refreshable list.
 */
public abstract class AfterLoadingBinding extends ViewDataBinding {
  @NonNull
  public final SearchInclude search;

  @NonNull
  public final ShimmerRecyclerView afterLoadingRcy;

  @NonNull
  public final SwipeRefreshLayout afterLoadingSwp;

  /**
   * Bindable, so its setter can notify observers of this property; null until the concrete
   * setKeyword stores a value.
   */
  @Bindable
  protected String keyword;

  protected AfterLoadingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SearchInclude search,
      ShimmerRecyclerView afterLoadingRcy,
      SwipeRefreshLayout afterLoadingSwp) {
    super(_bindingComponent, _root, _localFieldCount);
    this.search = search;
    this.afterLoadingRcy = afterLoadingRcy;
    this.afterLoadingSwp = afterLoadingSwp;
  }

  public abstract void setKeyword(@Nullable String keyword);

  /** SearchHandler's name for setKeyword. */
  public void setQuery(@Nullable String query) {
    setKeyword(query);
  }

  @Nullable
  public String getKeyword() {
    // Returns the stored field, so it only reflects what the concrete setKeyword last wrote.
    return keyword;
  }
}
