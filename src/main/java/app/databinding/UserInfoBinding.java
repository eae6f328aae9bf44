/*
 * Abstract binding for the user-info layout. It exposes the Lottie animation view, the container
 * LinearLayout and the bold title as public final fields, and holds two @Bindable variables,
 * settings and userInfo. Each variable has an abstract setter for the subclass to implement and a
 * getter that returns the stored field.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.more.MoreViewModel;
import com.aghajari.rlottie.AXrLottieImageView;
import com.ir.vtap.customView.TvBold;
import com.ir.vtap.model.UserInfo;

public abstract class UserInfoBinding extends ViewDataBinding {
  @Bindable
  protected MoreViewModel settings;

  @Bindable
  protected UserInfo userInfo;

  @NonNull
  public final AXrLottieImageView animationView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TvBold titleView;

  protected UserInfoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AXrLottieImageView animationView, LinearLayout container, TvBold titleView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.animationView = animationView;
    this.container = container;
    this.titleView = titleView;
  }

  public abstract void setSettings(@Nullable MoreViewModel settings);

  public abstract void setUserInfo(@Nullable UserInfo userInfo);

  @Nullable
  public MoreViewModel getSettings() {
    return settings;
  }

  @Nullable
  public UserInfo getUserInfo() {
    return userInfo;
  }
}
