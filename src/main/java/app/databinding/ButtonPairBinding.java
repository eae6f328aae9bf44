/*
 * Abstract binding for a two-button layout. The generated subclass supplies both Button views and
 * implements setItem, and the presenter sits in a @Bindable field that getItem returns as it is.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.otp.NotificationPermissionPresenter;
import com.ir.vtap.customView.Button;

public abstract class ButtonPairBinding extends ViewDataBinding {
  @NonNull
  public final Button firstButton;

  @NonNull
  public final Button secondButton;

  @Bindable
  protected NotificationPermissionPresenter item;

  protected ButtonPairBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button firstButton, Button secondButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.firstButton = firstButton;
    this.secondButton = secondButton;
  }

  public abstract void setItem(@Nullable NotificationPermissionPresenter item);

  @Nullable
  public NotificationPermissionPresenter getItem() {
    return item;
  }
}
