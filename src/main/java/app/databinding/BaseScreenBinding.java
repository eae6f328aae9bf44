package app.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.aghajari.rlottie.AXrLottieImageView;

/**
 * Base for screen layouts. Subclasses pass the container, the coordinator root and the animation
 * view in this order.
 */
public abstract class BaseScreenBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final CoordinatorLayout coordinatorRoot;

  @NonNull
  public final AXrLottieImageView animationView;

  /** The same view as animationView, under the name RetrofitProvider uses. */
  @NonNull
  public final AXrLottieImageView lottieView;

  /**
   * Written by the subclass's setTitle. It may be null.
   */
  @Bindable
  protected String mTitle;

  protected BaseScreenBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout container, CoordinatorLayout coordinatorRoot, AXrLottieImageView animationView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.coordinatorRoot = coordinatorRoot;
    this.animationView = animationView;
    this.lottieView = animationView;
  }

  public abstract void setTitle(@Nullable String Title);

  /** The title is the name of the animation the splash screen plays; RetrofitProvider sets it by this name. */
  public void setAnimationName(@Nullable String animationName) {
    setTitle(animationName);
  }

  @Nullable
  public String getTitle() {
    return mTitle;
  }
}
