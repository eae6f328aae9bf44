/*
 * Abstract binding holding a @Bindable ViewBinderPresenter named model; subclasses implement
 * setModel, and getModel returns the stored value as it is.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.more.ViewBinderPresenter;

public abstract class ModelBinding extends ViewDataBinding {
  @Bindable
  protected ViewBinderPresenter model;

  protected ModelBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setModel(@Nullable ViewBinderPresenter model);

  @Nullable
  public ViewBinderPresenter getModel() {
    return model;
  }
}
