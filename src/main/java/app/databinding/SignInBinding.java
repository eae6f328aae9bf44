/*
 * Declares the sign-in form's view fields and its presenter variable, and leaves that variable's
 * setter to a subclass. The five views are passed in once through the constructor and never change
 * afterwards. The presenter can change at any time. setPresenter goes through the abstract
 * setListener, so the subclass's dirty-flag and notification logic runs whichever name a caller
 * uses.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.otp.SignInPresenter;
import com.ir.vtap.customView.Button;
import com.ir.vtap.customView.NextFocusEDT;
import com.ir.vtap.customView.NormalEDT;
import com.ir.vtap.customView.TextInputLayoutEDT;

/**
 * Binding of the sign-in screen (fr_login): user name and password fields and the submit button.
 */
public abstract class SignInBinding extends ViewDataBinding {
  @NonNull
  public final Button submitButton;

  @NonNull
  public final NormalEDT username;

  @NonNull
  public final TextInputLayoutEDT usernameLayout;

  @NonNull
  public final NextFocusEDT password;

  @NonNull
  public final TextInputLayoutEDT passwordLayout;

  /**
   * Written by setListener in the subclass and read when a click arrives; null is allowed.
   */
  @Bindable
  protected SignInPresenter presenter;

  protected SignInBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button submitButton,
      NormalEDT username,
      TextInputLayoutEDT usernameLayout,
      NextFocusEDT password,
      TextInputLayoutEDT passwordLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.submitButton = submitButton;
    this.username = username;
    this.usernameLayout = usernameLayout;
    this.password = password;
    this.passwordLayout = passwordLayout;
  }

  public abstract void setListener(@Nullable SignInPresenter presenter);

  @Nullable
  public SignInPresenter getPresenter() {
    return presenter;
  }

  public void setPresenter(@Nullable SignInPresenter presenter) {
    setListener(presenter);
  }
}
