/*
 * Declares the shape of the awaiting-loading list binding: the search bar binding, the list and
 * the swipe-refresh layout around it are set once in the constructor. The keyword variable is
 * stored by a subclass's setKeyword, which setQuery simply calls.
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
 * Binding of the list of vehicles awaiting loading: the search bar and a refreshable list.
 */
public abstract class BeforeLoadingBinding extends ViewDataBinding {
  @NonNull
  public final SearchInclude search;

  @NonNull
  public final ShimmerRecyclerView BeforeTransportLoadingRcy;

  @NonNull
  public final SwipeRefreshLayout BeforeTransportLoadingSwp;

  /**
   * Bindable, so setting it can notify observers of this property; it stays null until setKeyword
   * or setQuery is called.
   */
  @Bindable
  protected String keyword;

  protected BeforeLoadingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SearchInclude search,
      ShimmerRecyclerView BeforeTransportLoadingRcy,
      SwipeRefreshLayout BeforeTransportLoadingSwp) {
    super(_bindingComponent, _root, _localFieldCount);
    this.search = search;
    this.BeforeTransportLoadingRcy = BeforeTransportLoadingRcy;
    this.BeforeTransportLoadingSwp = BeforeTransportLoadingSwp;
  }

  public abstract void setKeyword(@Nullable String keyword);

  /** SearchHandler's name for setKeyword. */
  public void setQuery(@Nullable String query) {
    setKeyword(query);
  }

  @Nullable
  public String getKeyword() {
    // Reads the field directly, so it returns only what the concrete setKeyword stored.
    return keyword;
  }
}
