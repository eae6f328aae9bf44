package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of the included start-camera header (inc_start_camera).
 */
public abstract class CheckListHeaderBinding extends ViewDataBinding {
  protected CheckListHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
