/*
 * Abstract data-binding base for a form that holds a plain input, its text-input layout and a
 * submit button as public final fields. It declares no bindable variables and passes the root view
 * and local field count to the base class.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.ir.vtap.customView.Button;
import com.ir.vtap.customView.NormalEDT;
import com.ir.vtap.customView.TextInputLayoutEDT;

public abstract class InputFormBinding extends ViewDataBinding {
  @NonNull
  public final NormalEDT normalInput;

  @NonNull
  public final TextInputLayoutEDT inputLayout;

  @NonNull
  public final Button submitButton;

  protected InputFormBinding(Object _bindingComponent, View _root, int _localFieldCount,
      NormalEDT normalInput, TextInputLayoutEDT inputLayout, Button submitButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.normalInput = normalInput;
    this.inputLayout = inputLayout;
    this.submitButton = submitButton;
  }
}
