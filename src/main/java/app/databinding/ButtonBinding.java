/*
 * Base binding for a layout holding one custom Button, exposed as a final field that the generated
 * subclass fills from its mapped views.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.ir.vtap.customView.Button;

public abstract class ButtonBinding extends ViewDataBinding {
  @NonNull
  public final Button button;

  protected ButtonBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button button) {
    super(_bindingComponent, _root, _localFieldCount);
    this.button = button;
  }
}
