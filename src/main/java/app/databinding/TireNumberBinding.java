/*
 * Binds the tyre-number field: a TireEDT input, a TextInputLayoutEDT and a LinearLayout. The
 * binding has no bindable variables, so callers work with the three view fields directly after
 * inflating. Both inflate overloads reach ViewDataBinding.inflateInternal with the
 * view_tire_number layout id. The shorter overload supplies DataBindingUtil's default component.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ir.vtap.customView.TextInputLayoutEDT;
import com.ir.vtap.customView.TireEDT;
import app.res.LayoutIds;

/**
 * Binding of the tyre-number field (view_tire_number).
 */
public abstract class TireNumberBinding extends ViewDataBinding {
  @NonNull
  public final TireEDT descriptionEditText;

  @NonNull
  public final TextInputLayoutEDT descriptionLayout;

  @NonNull
  public final LinearLayout rootLayout;

  /**
   * The three views are assigned once here. Because the fields are final, they stay fixed for the
   * life of the binding.
   */
  protected TireNumberBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TireEDT descriptionEditText,
      TextInputLayoutEDT descriptionLayout,
      LinearLayout rootLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.descriptionEditText = descriptionEditText;
    this.descriptionLayout = descriptionLayout;
    this.rootLayout = rootLayout;
  }

  @NonNull
  public static TireNumberBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static TireNumberBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<TireNumberBinding>inflateInternal(inflater, LayoutIds.VIEW_TIRE_NUMBER, root, attachToRoot, component);
  }
}
