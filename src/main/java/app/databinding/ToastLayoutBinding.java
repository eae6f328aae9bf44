/*
 * Binds the full-colour toast layout and exposes its icon ImageView and description text view. It
 * declares no bindable variables, so callers fill these views in directly. Both inflate overloads
 * end in ViewDataBinding.inflateInternal with the full_color_toast layout id. The three-argument
 * form uses DataBindingUtil's default component.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ir.vtap.customView.Tv;
import app.res.LayoutIds;

/**
 * Binding of the coloured toast (full_color_toast): an icon and the message.
 */
public abstract class ToastLayoutBinding extends ViewDataBinding {
  @NonNull
  public final ImageView icon;

  @NonNull
  public final Tv colorToastDescription;

  /**
   * Both views are fixed when the binding is built. The final fields cannot be pointed elsewhere;
   * only the content of the views changes.
   */
  protected ToastLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView icon,
      Tv colorToastDescription) {
    super(_bindingComponent, _root, _localFieldCount);
    this.icon = icon;
    this.colorToastDescription = colorToastDescription;
  }

  @NonNull
  public static ToastLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ToastLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ToastLayoutBinding>inflateInternal(inflater, LayoutIds.FULL_COLOR_TOAST, root, attachToRoot, component);
  }
}
