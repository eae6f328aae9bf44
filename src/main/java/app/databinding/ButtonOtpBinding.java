/*
 * Abstract binding for the OTP verification layout. It holds final references to the confirm
 * button, title, subtitle, description and OtpView, which the generated subclass casts from its
 * mapped views, plus four @Bindable variables. Subclasses implement the setters; the getters here
 * return the stored fields as they are.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import app.otp.MobileVerificationVM;
import com.ir.vtap.customView.Button;
import com.ir.vtap.customView.Tv;
import com.ir.vtap.customView.TvBold;
import com.mukesh.OtpView;

public abstract class ButtonOtpBinding extends ViewDataBinding {
  @NonNull
  public final Button confirmButton;

  @NonNull
  public final TvBold titleView;

  @Bindable
  protected ObservableBoolean enabled;

  @NonNull
  public final Tv descriptionView;

  @NonNull
  public final TvBold subtitleView;

  /**
   * Receives the resend and verify clicks that the subclass dispatches; when it is null those
   * clicks are dropped.
   */
  @Bindable
  protected MobileVerificationVM listener;

  @NonNull
  public final OtpView otpView;

  /**
   * Has no getter or abstract setter in this class; only the subclass writes it.
   */
  @Bindable
  protected ObservableBoolean visible;

  @Bindable
  protected ObservableField<String> text;

  protected ButtonOtpBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button confirmButton, TvBold titleView, Tv descriptionView, TvBold subtitleView,
      OtpView otpView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.confirmButton = confirmButton;
    this.titleView = titleView;
    this.descriptionView = descriptionView;
    this.subtitleView = subtitleView;
    this.otpView = otpView;
  }

  public abstract void setListener(@Nullable MobileVerificationVM listener);

  @Nullable
  public ObservableBoolean getEnabled() {
    return enabled;
  }

  public abstract void setEnabled(@Nullable ObservableBoolean enabled);

  public abstract void setText(@Nullable ObservableField<String> text);

  @Nullable
  public MobileVerificationVM getListener() {
    return listener;
  }

  @Nullable
  public ObservableField<String> getText() {
    return text;
  }
}
