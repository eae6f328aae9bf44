/*
 * Abstract data-binding class for the home card layout. It holds the card's views as final fields
 * and declares bindable string and Boolean values whose setters an implementing subclass supplies.
 * Callers get an instance through inflate, which resolves the layout through the data-binding
 * runtime, using the default component unless one is given. The right and left buttons can each be
 * reached under two names, and both names refer to the same view objects.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.aghajari.rlottie.AXrLottieImageView;
import com.google.android.material.imageview.ShapeableImageView;
import com.ir.vtap.customView.Button;
import com.ir.vtap.customView.Tv;
import com.ir.vtap.customView.TvBold;

import app.res.LayoutIds;

public abstract class HomeCardBinding extends ViewDataBinding {
  @NonNull
  public final AXrLottieImageView loadingAnimation;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final Tv primaryText;

  @NonNull
  public final Tv secondaryText;

  @NonNull
  public final Button leftButton;

  @NonNull
  public final Button rightButton;

  @NonNull
  public final TvBold headerText;

  @NonNull
  public final ShapeableImageView thumbnail;

  /** The right and left buttons under the names MessageSheet's callers use (right is positive). */
  @NonNull
  public final Button positiveButton;

  @NonNull
  public final Button negativeButton;

  /**
   * The bindable values are protected so the implementing subclass can read them when it binds.
   * Only the string values have getters in this class.
   */
  @Bindable
  protected String titleText;

  @Bindable
  protected String subtitleText;

  @Bindable
  protected String priceText;

  @Bindable
  protected Boolean enabled;

  @Bindable
  protected String dateText;

  @Bindable
  protected String statusText;

  @Bindable
  protected Boolean visible;

  protected HomeCardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AXrLottieImageView loadingAnimation, LinearLayout container, Tv primaryText,
      Tv secondaryText, Button leftButton, Button rightButton, TvBold headerText,
      ShapeableImageView thumbnail) {
    super(_bindingComponent, _root, _localFieldCount);
    this.loadingAnimation = loadingAnimation;
    this.container = container;
    this.primaryText = primaryText;
    this.secondaryText = secondaryText;
    this.leftButton = leftButton;
    this.rightButton = rightButton;
    this.headerText = headerText;
    this.thumbnail = thumbnail;
    // positiveButton and negativeButton are aliases, not separate views. Because they are assigned
    // from rightButton and leftButton, a listener or state set through either name applies to the
    // same button.
    this.positiveButton = rightButton;
    this.negativeButton = leftButton;
  }

  public abstract void setTitleText(@Nullable String titleText);

  public abstract void setSubtitleText(@Nullable String subtitleText);

  public abstract void setPriceText(@Nullable String priceText);

  public abstract void setEnabled(@Nullable Boolean enabled);

  public abstract void setDateText(@Nullable String dateText);

  public abstract void setStatusText(@Nullable String statusText);

  public abstract void setVisible(@Nullable Boolean visible);

  @NonNull
  public static HomeCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the app-wide default binding component. To use a different one, call the four-argument
    // overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static HomeCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates LayoutIds.homeCard and returns the binding the runtime maps to that
    // layout. attachToRoot has the same meaning as in LayoutInflater.
    return ViewDataBinding.inflateInternal(inflater, LayoutIds.homeCard, root, attachToRoot, component);
  }

  /** The negative button (the left one) under the name the sheet's callers use. */
  @NonNull
  public Button getNegativeButton() {
    return leftButton;
  }

  @Nullable
  public String getTitleText() {
    return titleText;
  }

  @Nullable
  public String getSubtitleText() {
    return subtitleText;
  }

  @Nullable
  public String getPriceText() {
    return priceText;
  }

  @Nullable
  public String getDateText() {
    return dateText;
  }

  @Nullable
  public String getStatusText() {
    return statusText;
  }
}
