/*
 * Holds the change-password form's views as final fields and the presenter as a bindable variable.
 * setPresenter never writes the field itself. It forwards to the abstract setListener, so the
 * concrete binding decides how the presenter is stored and which rebind follows.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.otp.ChangePasswordPresenter;
import com.ir.vtap.customView.Button;
import com.ir.vtap.customView.NormalEDT;
import com.ir.vtap.customView.TextInputLayoutEDT;
import com.ir.vtap.customView.Tv;

/**
 * Binding of the change-password screen (fr_change_password): password and confirmation
 * fields and the submit button.
 */
public abstract class ChangePasswordBinding extends ViewDataBinding {
  @NonNull
  public final NormalEDT passwordInput;

  @NonNull
  public final TextInputLayoutEDT passwordLayout;

  @NonNull
  public final NormalEDT confirmInput;

  @NonNull
  public final TextInputLayoutEDT confirmLayout;

  @NonNull
  public final Button submitButton;

  @NonNull
  public final Tv titleView;

  /**
   * getPresenter returns this field, which stays null until a subclass stores a presenter through
   * setListener.
   */
  @Bindable
  protected ChangePasswordPresenter presenter;

  protected ChangePasswordBinding(Object _bindingComponent, View _root, int _localFieldCount,
      NormalEDT passwordInput,
      TextInputLayoutEDT passwordLayout,
      NormalEDT confirmInput,
      TextInputLayoutEDT confirmLayout,
      Button submitButton,
      Tv titleView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.passwordInput = passwordInput;
    this.passwordLayout = passwordLayout;
    this.confirmInput = confirmInput;
    this.confirmLayout = confirmLayout;
    this.submitButton = submitButton;
    this.titleView = titleView;
  }

  public abstract void setListener(@Nullable ChangePasswordPresenter presenter);

  @Nullable
  public ChangePasswordPresenter getPresenter() {
    return presenter;
  }

  /**
   * This is an alias for setListener, so calling either one has the same effect.
   */
  public void setPresenter(@Nullable ChangePasswordPresenter presenter) {
    setListener(presenter);
  }
}
