/*
 * Abstract binding for a form layout. It exposes three NormalEDT inputs, a TextInputLayoutEDT and
 * two Material TextInputLayout wrappers as public final fields, with no bindable variables.
 * Callers create it through inflate from LayoutIds.inputFields and then work with the fields
 * directly.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputLayout;
import com.ir.vtap.customView.NormalEDT;
import com.ir.vtap.customView.TextInputLayoutEDT;
import app.res.LayoutIds;

public abstract class InputFieldsBinding extends ViewDataBinding {
  @NonNull
  public final NormalEDT firstInput;

  @NonNull
  public final NormalEDT secondInput;

  @NonNull
  public final NormalEDT thirdInput;

  @NonNull
  public final TextInputLayoutEDT inputLayout;

  @NonNull
  public final TextInputLayout firstLayout;

  @NonNull
  public final TextInputLayout secondLayout;

  protected InputFieldsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      NormalEDT firstInput, NormalEDT secondInput, NormalEDT thirdInput,
      TextInputLayoutEDT inputLayout, TextInputLayout firstLayout, TextInputLayout secondLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.firstInput = firstInput;
    this.secondInput = secondInput;
    this.thirdInput = thirdInput;
    this.inputLayout = inputLayout;
    this.firstLayout = firstLayout;
    this.secondLayout = secondLayout;
  }

  @NonNull
  public static InputFieldsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil's default component, which is null unless one has been set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static InputFieldsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the layout into root, attaching it only when attachToRoot is true, and returns the
    // binding typed as InputFieldsBinding.
    return ViewDataBinding.<InputFieldsBinding>inflateInternal(inflater, LayoutIds.inputFields, root, attachToRoot, component);
  }

}
