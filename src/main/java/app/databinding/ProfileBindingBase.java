/*
 * An abstract base that holds the profile screen's views as public final fields and two bindable
 * variables, userInfo and profileVM. Subclasses supply the setters, and the getters here return
 * the stored fields unchanged. Callers can reach the header image through two fields and set the
 * view model through two method names, and each pair ends at the same target.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.otp.ProfileVM;
import com.aghajari.rlottie.AXrLottieImageView;
import com.google.android.material.imageview.ShapeableImageView;
import com.ir.vtap.customView.Tv;
import com.ir.vtap.customView.TvBold;
import com.ir.vtap.model.UserInfo;
import com.kyleduo.switchbutton.SwitchButton;

/**
 * Binding of the profile screen (fr_profile): the user's picture, name and details.
 */
public abstract class ProfileBindingBase extends ViewDataBinding {
  @NonNull
  public final ImageView imageView;

  @NonNull
  public final AXrLottieImageView lottieView;

  @NonNull
  public final SwitchButton activitySwitch;

  @NonNull
  public final Tv removePictureButton;

  @NonNull
  public final LinearLayout licenceLayout;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final ShapeableImageView headerView;

  @NonNull
  public final TvBold nameView;

  /** The same view as headerView, under the name some callers use. */
  @NonNull
  public final ShapeableImageView profileImage;

  /**
   * A subclass's setUserInfo writes this field. getUserInfo returns it as stored and may return
   * null.
   */
  @Bindable
  protected UserInfo userInfo;

  /**
   * Set through the abstract setActions, which setViewModel also calls.
   */
  @Bindable
  protected ProfileVM profileVM;

  /**
   * _localFieldCount is passed to ViewDataBinding, which uses it to size its observable
   * registrations.
   */
  protected ProfileBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imageView,
      AXrLottieImageView lottieView,
      SwitchButton activitySwitch,
      Tv removePictureButton,
      LinearLayout licenceLayout,
      LinearLayout container,
      ShapeableImageView headerView,
      TvBold nameView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageView = imageView;
    this.lottieView = lottieView;
    this.activitySwitch = activitySwitch;
    this.removePictureButton = removePictureButton;
    this.licenceLayout = licenceLayout;
    this.container = container;
    this.headerView = headerView;
    this.nameView = nameView;
    // Assigned from the same argument as headerView, so both final fields hold the same view for
    // the binding's whole life.
    this.profileImage = headerView;
  }

  public abstract void setUserInfo(@Nullable UserInfo userInfo);

  @Nullable
  public UserInfo getUserInfo() {
    return userInfo;
  }

  public abstract void setActions(@Nullable ProfileVM profileVM);

  @Nullable
  public ProfileVM getProfileVM() {
    return profileVM;
  }

  /** ProfileVM's name for setActions. */
  public void setViewModel(@Nullable ProfileVM viewModel) {
    setActions(viewModel);
  }
}
