/*
 * Gives subclasses of this placeholder binding one required view, frameContent, stored by the
 * constructor after the base binding is set up.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Binding of the check-list image placeholder (sh_check_list_image).
 */
public abstract class FrameBindingBase extends ViewDataBinding {
  @NonNull
  public final View frameContent;

  protected FrameBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      View frameContent) {
    super(_bindingComponent, _root, _localFieldCount);
    this.frameContent = frameContent;
  }
}
