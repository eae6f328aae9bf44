/*
 * Abstract data-binding class for the sign-up form. It holds each input, its text-input layout,
 * the gender radio views, the agreement box, the submit button and two bold labels as public final
 * fields. A second set of fields names several of the same views again for SignUpPresenter, and
 * both names reach one object. Two bindable values, a SignUp model and the SignUpPresenter, are
 * held for the subclass. The presenter is set through setViewModel, or through setPresenter, which
 * forwards to it.
 */
package app.databinding;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.ir.vtap.customView.AutoCompleteView;
import com.ir.vtap.customView.Button;
import com.ir.vtap.customView.CheckBox;
import com.ir.vtap.customView.NextFocusEDT;
import com.ir.vtap.customView.NormalEDT;
import com.ir.vtap.customView.PersianEDT;
import com.ir.vtap.customView.TextInputLayoutEDT;
import com.ir.vtap.customView.Tv;
import com.ir.vtap.customView.TvBold;
import com.ir.vtap.model.SignUp;

import app.otp.SignUpPresenter;

public abstract class SignUpFormBinding extends ViewDataBinding {
  @NonNull
  public final CheckBox agreeCheckBox;

  @NonNull
  public final Tv titleText;

  @NonNull
  public final RadioButton maleRadio;

  @NonNull
  public final RadioButton femaleRadio;

  @NonNull
  public final RadioGroup genderGroup;

  @NonNull
  public final NormalEDT nationalCodeInput;

  @NonNull
  public final TextInputLayoutEDT nationalCodeLayout;

  @NonNull
  public final AutoCompleteView cityView;

  @NonNull
  public final TextInputLayoutEDT cityLayout;

  @NonNull
  public final PersianEDT mobileInput;

  @NonNull
  public final TextInputLayoutEDT mobileLayout;

  @NonNull
  public final TvBold label;

  @NonNull
  public final PersianEDT emailInput;

  @NonNull
  public final TextInputLayoutEDT emailLayout;

  @NonNull
  public final NextFocusEDT passwordInput;

  @NonNull
  public final TextInputLayoutEDT passwordLayout;

  @NonNull
  public final NextFocusEDT confirmInput;

  @NonNull
  public final TextInputLayoutEDT confirmLayout;

  @NonNull
  public final TextInputLayoutEDT addressLayout;

  @NonNull
  public final NormalEDT addressInput;

  @NonNull
  public final Button submitButton;

  @NonNull
  public final TvBold footerLabel;

  /** The same views under the names SignUpPresenter uses. */
  @NonNull
  public final TextInputLayoutEDT mobileLay;

  @NonNull
  public final TextInputLayoutEDT emailLay;

  @NonNull
  public final TextInputLayoutEDT passwordLay;

  @NonNull
  public final TextInputLayoutEDT confirmLay;

  @NonNull
  public final TextInputLayoutEDT addressLay;

  @NonNull
  public final TextInputLayoutEDT nationalCodeLay;

  @NonNull
  public final TextInputLayoutEDT cityLay;

  @NonNull
  public final RadioGroup sexRadioGroup;

  @NonNull
  public final Tv titleTxt;

  /**
   * mSignUp has no abstract setter here; the implementing subclass supplies setSignUp.
   */
  @Bindable
  protected SignUp mSignUp;

  @Bindable
  protected SignUpPresenter mViewModel;

  /**
   * The view arguments must come in exactly this order. The subclass casts each slot of its mapped
   * array into the matching position. A different order would store one view under another's name,
   * or fail the cast with a ClassCastException.
   */
  protected SignUpFormBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CheckBox agreeCheckBox, Tv titleText, RadioButton maleRadio, RadioButton femaleRadio,
      RadioGroup genderGroup, NormalEDT nationalCodeInput, TextInputLayoutEDT nationalCodeLayout,
      AutoCompleteView cityView, TextInputLayoutEDT cityLayout, PersianEDT mobileInput,
      TextInputLayoutEDT mobileLayout, TvBold label, PersianEDT emailInput,
      TextInputLayoutEDT emailLayout, NextFocusEDT passwordInput,
      TextInputLayoutEDT passwordLayout, NextFocusEDT confirmInput,
      TextInputLayoutEDT confirmLayout, TextInputLayoutEDT addressLayout, NormalEDT addressInput,
      Button submitButton, TvBold footerLabel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.agreeCheckBox = agreeCheckBox;
    this.titleText = titleText;
    this.maleRadio = maleRadio;
    this.femaleRadio = femaleRadio;
    this.genderGroup = genderGroup;
    this.nationalCodeInput = nationalCodeInput;
    this.nationalCodeLayout = nationalCodeLayout;
    this.cityView = cityView;
    this.cityLayout = cityLayout;
    this.mobileInput = mobileInput;
    this.mobileLayout = mobileLayout;
    this.label = label;
    this.emailInput = emailInput;
    this.emailLayout = emailLayout;
    this.passwordInput = passwordInput;
    this.passwordLayout = passwordLayout;
    this.confirmInput = confirmInput;
    this.confirmLayout = confirmLayout;
    this.addressLayout = addressLayout;
    this.addressInput = addressInput;
    this.submitButton = submitButton;
    this.footerLabel = footerLabel;
    // These assignments make the presenter-facing names aliases. For example, mobileLay and
    // mobileLayout are the same TextInputLayoutEDT, so state changed through one is seen through
    // the other.
    this.mobileLay = mobileLayout;
    this.emailLay = emailLayout;
    this.passwordLay = passwordLayout;
    this.confirmLay = confirmLayout;
    this.addressLay = addressLayout;
    this.nationalCodeLay = nationalCodeLayout;
    this.cityLay = cityLayout;
    this.sexRadioGroup = genderGroup;
    this.titleTxt = titleText;
  }

  /**
   * The implementing subclass stores the presenter and marks it dirty.
   */
  public abstract void setViewModel(@Nullable SignUpPresenter viewModel);

  /** SignUpPresenter's name for setViewModel. */
  public void setPresenter(@Nullable SignUpPresenter presenter) {
    // Passing null clears the presenter. After that, the subclass's click handler finds no
    // presenter to call.
    setViewModel(presenter);
  }
}
