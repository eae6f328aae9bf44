/*
 * Abstract binding for the FAQ screen: it exposes the shimmer list, the swipe-to-refresh layout
 * and the included error view's own binding, and holds a bindable loading flag and a FaqPresenter.
 * Subclasses implement setLoading, while viewModel has only a getter in this class.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.more.FaqPresenter;
import com.todkars.shimmer.ShimmerRecyclerView;

/**
 * Binding of the FAQ screen (fr_faq): a refreshable list and an included error view.
 */
public abstract class FaqListBinding extends ViewDataBinding {
  @NonNull
  public final ShimmerRecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  /**
   * The included layout's binding, so its message view is reached through this field rather than
   * by a lookup.
   */
  @NonNull
  public final ErrorBinding errorBinding;

  /**
   * Boxed, so it stays null until setLoading is first called.
   */
  @Bindable
  protected Boolean loading;

  @Bindable
  protected FaqPresenter viewModel;

  protected FaqListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ShimmerRecyclerView recyclerView,
      SwipeRefreshLayout refreshLayout,
      ErrorBinding errorBinding) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.errorBinding = errorBinding;
  }

  public abstract void setLoading(@Nullable Boolean loading);

  @Nullable
  public Boolean getLoading() {
    return loading;
  }

  @Nullable
  public FaqPresenter getViewModel() {
    return viewModel;
  }
}
