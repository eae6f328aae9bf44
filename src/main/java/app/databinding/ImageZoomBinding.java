/*
 * Abstract binding for a layout with a single ImageViewZoom, exposed as imageZoom, plus inflate
 * helpers that build it from LayoutIds.imageZoom.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import ozaydin.serkan.com.image_zoom_view.ImageViewZoom;
import app.res.LayoutIds;

public abstract class ImageZoomBinding extends ViewDataBinding {
  @NonNull
  public final ImageViewZoom imageZoom;

  protected ImageZoomBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageViewZoom imageZoom) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageZoom = imageZoom;
  }

  @NonNull
  public static ImageZoomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Falls back to DataBindingUtil's default component, which is null unless one has been set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ImageZoomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the layout into root, attaching it only when attachToRoot is true, and returns the
    // binding typed as ImageZoomBinding.
    return ViewDataBinding.<ImageZoomBinding>inflateInternal(inflater, LayoutIds.imageZoom, root, attachToRoot, component);
  }

}
