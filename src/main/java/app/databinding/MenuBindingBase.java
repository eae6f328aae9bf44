/*
 * Holds the menu entry's image view and the Menu shown in it, and inflates that layout. The
 * three-argument inflate supplies the default binding component and passes to the four-argument
 * one. That overload inflates LayoutIds.LI_MENU through ViewDataBinding. Subclasses implement
 * setMenu, and getMenu returns the stored field, null until one is set.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ir.vtap.model.Menu;
import app.res.LayoutIds;

/**
 * Binding of one menu entry (li_menu): its icon and title.
 */
public abstract class MenuBindingBase extends ViewDataBinding {
  @NonNull
  public final ImageView imageView;

  @Bindable
  protected Menu menu;

  protected MenuBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imageView) {
    super(_bindingComponent, _root, _localFieldCount);
    // The image view is fixed at construction and cannot be replaced later.
    this.imageView = imageView;
  }

  public abstract void setMenu(@Nullable Menu menu);

  @Nullable
  public Menu getMenu() {
    return menu;
  }

  @NonNull
  public static MenuBindingBase inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static MenuBindingBase inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // The result is typed as MenuBindingBase, so the binding produced for LayoutIds.LI_MENU must
    // extend it.
    return ViewDataBinding.<MenuBindingBase>inflateInternal(inflater, LayoutIds.LI_MENU, root, attachToRoot, component);
  }
}
