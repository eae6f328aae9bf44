/*
 * Holds the views of a login or registration form (a submit button, text-input layouts with their
 * inputs and a country drop-down) and a bindable ItemHandler view model whose setter a generated
 * subclass supplies. The constructor only stores the views it is given and binds nothing itself.
 */
package app.databinding;

import android.view.View;
import android.widget.AutoCompleteTextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.item.ItemHandler;

import com.ir.vtap.customView.Button;
import com.ir.vtap.customView.NextFocusEDT;
import com.ir.vtap.customView.TextInputLayoutEDT;

public abstract class LoginFormBinding extends ViewDataBinding {
  @NonNull
  public final Button submitButton;

  @NonNull
  public final TextInputLayoutEDT emailLayout;

  @NonNull
  public final NextFocusEDT emailInput;

  @NonNull
  public final TextInputLayoutEDT passwordLayout;

  /**
   * The country picker is an AutoCompleteTextView rather than one of the custom input views the
   * other fields use.
   */
  @NonNull
  public final AutoCompleteTextView countrySelect;

  @NonNull
  public final TextInputLayoutEDT nameLayout;

  @NonNull
  public final NextFocusEDT nameInput;

  @NonNull
  public final TextInputLayoutEDT phoneLayout;

  @NonNull
  public final NextFocusEDT phoneInputField;

  @NonNull
  public final TextInputLayoutEDT addressLayout;

  @NonNull
  public final NextFocusEDT addressInput;

  /**
   * The password and code layouts are the only layouts here without a paired input field.
   */
  @NonNull
  public final TextInputLayoutEDT codeLayout;

  /**
   * Nothing in this class reads it; its value depends on the subclass's setViewModel.
   */
  @Bindable
  protected ItemHandler mViewModel;

  /**
   * Each view is stored once into a final field, so the references never change after
   * construction.
   */
  protected LoginFormBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button submitButton, TextInputLayoutEDT emailLayout, NextFocusEDT emailInput,
      TextInputLayoutEDT passwordLayout, AutoCompleteTextView countrySelect,
      TextInputLayoutEDT nameLayout, NextFocusEDT nameInput, TextInputLayoutEDT phoneLayout,
      NextFocusEDT phoneInputField, TextInputLayoutEDT addressLayout, NextFocusEDT addressInput,
      TextInputLayoutEDT codeLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.submitButton = submitButton;
    this.emailLayout = emailLayout;
    this.emailInput = emailInput;
    this.passwordLayout = passwordLayout;
    this.countrySelect = countrySelect;
    this.nameLayout = nameLayout;
    this.nameInput = nameInput;
    this.phoneLayout = phoneLayout;
    this.phoneInputField = phoneInputField;
    this.addressLayout = addressLayout;
    this.addressInput = addressInput;
    this.codeLayout = codeLayout;
  }

  public abstract void setViewModel(@Nullable ItemHandler ViewModel);
}
