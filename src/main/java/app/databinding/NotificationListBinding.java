/*
 * Holds the notification list's RecyclerView and its SwipeRefreshLayout, plus two bindable
 * strings, title and description, for the empty state. Subclasses implement the setters that store
 * them. The getters return the stored values, which are null until set.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Binding of the notification list (fr_notification): a refreshable list and an empty state
 * with a title and a description.
 */
public abstract class NotificationListBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @Bindable
  protected String title;

  @Bindable
  protected String description;

  /**
   * The list and the refresh layout are passed in that order and kept in final fields.
   */
  protected NotificationListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView recyclerView,
      SwipeRefreshLayout swipeRefresh) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
    this.swipeRefresh = swipeRefresh;
  }

  public abstract void setTitle(@Nullable String title);

  @Nullable
  public String getTitle() {
    return title;
  }

  public abstract void setDescription(@Nullable String description);

  @Nullable
  public String getDescription() {
    return description;
  }
}
