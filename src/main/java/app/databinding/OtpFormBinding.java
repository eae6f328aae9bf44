/*
 * Holds the views of a one-time-code form (submit button, labels, a phone input and an OtpView)
 * together with bindable presenter, loading flag and message state. A generated subclass supplies
 * the setters; the getters here only return the fields, so they report a value once that subclass
 * has stored it.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import app.otp.OtpVerifyPresenter;

import com.ir.vtap.customView.Button;
import com.ir.vtap.customView.NormalEDT;
import com.ir.vtap.customView.TextInputLayoutEDT;
import com.ir.vtap.customView.Tv;
import com.mukesh.OtpView;

public abstract class OtpFormBinding extends ViewDataBinding {
  @NonNull
  public final Button submitButton;

  @NonNull
  public final Tv labelView;

  @NonNull
  public final Tv hintView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final NormalEDT input;

  @NonNull
  public final TextInputLayoutEDT phoneInput;

  @NonNull
  public final OtpView otpView;

  /** The same view as input, under the name OtpVerifyPresenter uses. */
  @NonNull
  public final NormalEDT mvPhoneEdt;

  @Bindable
  protected OtpVerifyPresenter mModel;

  /**
   * These are observable holders, so a value can change inside the same object without setLoading
   * or setMessage being called again.
   */
  @Bindable
  protected ObservableBoolean mLoading;

  @Bindable
  protected ObservableField<String> mMessage;

  /**
   * Unlike loading and message, mVisibleFlag has no abstract setter declared here.
   */
  @Bindable
  protected ObservableBoolean mVisibleFlag;

  protected OtpFormBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button submitButton, Tv labelView, Tv hintView, LinearLayout container,
      NormalEDT input, TextInputLayoutEDT phoneInput, OtpView otpView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.submitButton = submitButton;
    this.labelView = labelView;
    this.hintView = hintView;
    this.container = container;
    this.input = input;
    this.phoneInput = phoneInput;
    this.otpView = otpView;
    // Assigning the same reference keeps input and mvPhoneEdt interchangeable; code holding either
    // field edits the one view.
    this.mvPhoneEdt = input;
  }

  public abstract void setModel(@Nullable OtpVerifyPresenter Model);

  public abstract void setLoading(@Nullable ObservableBoolean Loading);

  public abstract void setMessage(@Nullable ObservableField<String> Message);

  /**
   * Returns whatever the subclass's setModel last stored, and null before that.
   */
  @Nullable
  public OtpVerifyPresenter getModel() {
    return mModel;
  }

  @Nullable
  public ObservableBoolean getLoading() {
    return mLoading;
  }

  @Nullable
  public ObservableField<String> getMessage() {
    return mMessage;
  }
}
