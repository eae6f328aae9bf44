/*
 * Holds the three views of the loading overlay (a container, an animation view and a message view)
 * and inflates that layout. The three-argument inflate fills in the default binding component and
 * passes to the four-argument one. That overload inflates LayoutIds.LOADING through
 * ViewDataBinding. The view fields are final and set once in the constructor.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.aghajari.rlottie.AXrLottieImageView;
import com.ir.vtap.customView.TvBold;
import app.res.LayoutIds;

/**
 * Binding of the loading overlay (loading): an animation and a message.
 */
public abstract class LoadingBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout container;

  @NonNull
  public final AXrLottieImageView animationView;

  @NonNull
  public final TvBold messageView;

  protected LoadingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout container,
      AXrLottieImageView animationView,
      TvBold messageView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.animationView = animationView;
    this.messageView = messageView;
  }

  @NonNull
  public static LoadingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // The short overload is the same as calling the four-argument one with
    // DataBindingUtil.getDefaultComponent().
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LoadingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // The type argument fixes the return type. inflateInternal must produce a LoadingBinding for
    // LayoutIds.LOADING for this to hold.
    return ViewDataBinding.<LoadingBinding>inflateInternal(inflater, LayoutIds.LOADING, root, attachToRoot, component);
  }
}
