/*
 * Defines the binding of one check-list photo slot: the photo, a loading animation view and a
 * status icon, plus a bindable ImageCheckList that subclasses set. The static inflate methods
 * build a concrete binding from the layout resource through the data-binding library.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.aghajari.rlottie.AXrLottieImageView;
import com.ir.vtap.model.ImageCheckList;
import app.res.LayoutIds;

/**
 * Binding of one check-list photo slot (li_set_check_list_image): the photo, a loading
 * animation and a status icon.
 */
public abstract class ImageCheckBinding extends ViewDataBinding {
  @NonNull
  public final ImageView image;

  @NonNull
  public final AXrLottieImageView loadingView;

  @NonNull
  public final ImageView statusIcon;

  /**
   * getImageCheck returns this field as stored, so it is null until a value is set.
   */
  @Bindable
  protected ImageCheckList imageCheck;

  protected ImageCheckBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView image,
      AXrLottieImageView loadingView,
      ImageView statusIcon) {
    super(_bindingComponent, _root, _localFieldCount);
    this.image = image;
    this.loadingView = loadingView;
    this.statusIcon = statusIcon;
  }

  public abstract void setImageCheck(@Nullable ImageCheckList imageCheck);

  @Nullable
  public ImageCheckList getImageCheck() {
    return imageCheck;
  }

  @NonNull
  public static ImageCheckBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Uses the library's default binding component when the caller supplies none.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ImageCheckBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Inflates the check-list image layout and returns its binding. With attachToRoot true, the
    // view is added to root.
    return ViewDataBinding.<ImageCheckBinding>inflateInternal(inflater, LayoutIds.LI_SET_CHECK_LIST_IMAGE, root, attachToRoot, component);
  }
}
