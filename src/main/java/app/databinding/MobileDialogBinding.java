/*
 * Holds the phone-number text input and the input layout around it, and inflates that sheet's
 * layout. The three-argument inflate passes the default binding component to the four-argument
 * one. That overload inflates LayoutIds.BTM_CHANGE_PHONE_NUMBER through ViewDataBinding. There are
 * no bindable variables, so callers reach the input through the two public fields.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ir.vtap.customView.NormalEDT;
import com.ir.vtap.customView.TextInputLayoutEDT;
import app.res.LayoutIds;

/**
 * Binding of the change-phone-number sheet (btm_change_phone_number).
 */
public abstract class MobileDialogBinding extends ViewDataBinding {
  @NonNull
  public final TextInputLayoutEDT phoneInputLayout;

  @NonNull
  public final NormalEDT phoneInput;

  protected MobileDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextInputLayoutEDT phoneInputLayout,
      NormalEDT phoneInput) {
    super(_bindingComponent, _root, _localFieldCount);
    this.phoneInputLayout = phoneInputLayout;
    this.phoneInput = phoneInput;
  }

  @NonNull
  public static MobileDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static MobileDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // As with LayoutInflater, a null root with attachToRoot false returns the inflated view
    // unattached. The type argument fixes the return type to MobileDialogBinding.
    return ViewDataBinding.<MobileDialogBinding>inflateInternal(inflater, LayoutIds.BTM_CHANGE_PHONE_NUMBER, root, attachToRoot, component);
  }
}
