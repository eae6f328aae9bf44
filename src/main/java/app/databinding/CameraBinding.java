/*
 * Holds the views of the camera layout (a button, two image views and a camera preview) and
 * declares a bindable text and icon whose setters a generated subclass supplies. The two static
 * inflate methods create an instance from LayoutIds.cameraLayout through
 * ViewDataBinding.inflateInternal.
 */
package app.databinding;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.view.PreviewView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.res.LayoutIds;

public abstract class CameraBinding extends ViewDataBinding {
  @NonNull
  public final ImageButton button;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ImageView secondImageView;

  @NonNull
  public final PreviewView previewView;

  /**
   * mText and mIcon are only read back by getText and getIcon, so they hold a value only once a
   * subclass's setText or setIcon stores it there.
   */
  @Bindable
  protected String mText;

  @Bindable
  protected Drawable mIcon;

  protected CameraBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageButton button, ImageView imageView, ImageView secondImageView,
      PreviewView previewView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.button = button;
    this.imageView = imageView;
    this.secondImageView = secondImageView;
    this.previewView = previewView;
  }

  public abstract void setText(@Nullable String text);

  public abstract void setIcon(@Nullable Drawable icon);

  /**
   * Passes the default binding component set in DataBindingUtil, so callers need not supply one;
   * the four-argument overload does the inflation.
   */
  @NonNull
  public static CameraBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CameraBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<CameraBinding>inflateInternal(inflater, LayoutIds.cameraLayout, root, attachToRoot, component);
  }

  @Nullable
  public String getText() {
    return mText;
  }

  @Nullable
  public Drawable getIcon() {
    return mIcon;
  }
}
