/*
 * Abstract binding for a layout that shows one checklist detail; it declares only the @Bindable
 * field, and the subclass adds the setter and the view references.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.ir.vtap.model.CheckListDetail;

public abstract class CheckListDetailBinding extends ViewDataBinding {
  @Bindable
  protected CheckListDetail checkListDetail;

  protected CheckListDetailBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
