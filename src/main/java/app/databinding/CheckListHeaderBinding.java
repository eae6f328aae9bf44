/*
 * Holds the label and action icon of an included header layout as final references. The
 * constructor of a concrete binding sets them once, and the class has no bindable variables of its
 * own.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.ir.vtap.customView.Tv;

/**
 * Binding of the included upload header (inc_start_camera): a label and an action icon.
 */
public abstract class CheckListHeaderBinding extends ViewDataBinding {
  @NonNull
  public final Tv labelView;

  @NonNull
  public final ImageView actionView;

  protected CheckListHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Tv labelView,
      ImageView actionView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.labelView = labelView;
    this.actionView = actionView;
  }
}
