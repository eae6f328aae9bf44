/*
 * Abstract data-binding class for a notification list item. It exposes the item's layout, avatar,
 * animation and icon views and holds one bindable Notification. An implementing subclass supplies
 * the setter, and getNotification reads the value back. inflate resolves the item layout through
 * the data-binding runtime, using the default component unless one is given.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.aghajari.rlottie.AXrLottieImageView;
import com.google.android.material.imageview.ShapeableImageView;
import com.ir.vtap.model.Notification;

import app.res.LayoutIds;

public abstract class NotificationItemBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout root1;

  @NonNull
  public final ShapeableImageView avatar;

  @NonNull
  public final AXrLottieImageView animation;

  @NonNull
  public final ImageView icon;

  @Bindable
  protected Notification notification;

  protected NotificationItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout root, ShapeableImageView avatar, AXrLottieImageView animation, ImageView icon) {
    super(_bindingComponent, _root, _localFieldCount);
    // The LinearLayout passed as root is stored in root1. _root is the view handed to the base
    // class.
    this.root1 = root;
    this.avatar = avatar;
    this.animation = animation;
    this.icon = icon;
  }

  public abstract void setNotification(@Nullable Notification notification);

  @NonNull
  public static NotificationItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static NotificationItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Returns the binding the runtime maps to LayoutIds.notificationItem. attachToRoot has the
    // same meaning as in LayoutInflater.
    return ViewDataBinding.inflateInternal(inflater, LayoutIds.notificationItem, root, attachToRoot, component);
  }

  @Nullable
  public Notification getNotification() {
    return notification;
  }
}
