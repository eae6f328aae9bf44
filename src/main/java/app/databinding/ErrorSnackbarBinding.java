/*
 * Abstract binding for a snackbar body with an icon and a bold title and no bindable variables.
 * inflate always loads the snackbar layout with no parent, no attachment and the default binding
 * component, and callers fill the icon and title directly.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ir.vtap.customView.TvBold;
import app.res.LayoutIds;

/**
 * Binding of the snackbar body (snackbar_success): an icon and a title.
 */
public abstract class ErrorSnackbarBinding extends ViewDataBinding {
  @NonNull
  public final ImageView iconView;

  @NonNull
  public final TvBold titleView;

  protected ErrorSnackbarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView iconView,
      TvBold titleView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.iconView = iconView;
    this.titleView = titleView;
  }

  /** Inflated without a parent, as FeedbackNotifier adds the view itself. */
  @NonNull
  public static ErrorSnackbarBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null root and attachToRoot false, the inflated view gets no parent and the call
    // returns the binding for that detached view.
    return ViewDataBinding.<ErrorSnackbarBinding>inflateInternal(inflater, LayoutIds.SNACKBAR_SUCCESS, null, false,
        DataBindingUtil.getDefaultComponent());
  }
}
