/*
 * Binds one row for a loaded vehicle: a picture, an action button and the Vehicle it shows.
 * setVehicle is left to the concrete subclass, which stores the value that getVehicle returns.
 * Both inflate overloads reach ViewDataBinding.inflateInternal with the li_afterloading layout id.
 * The three-argument form supplies DataBindingUtil's default component.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ir.vtap.customView.Button;
import com.ir.vtap.model.Vehicle;
import app.res.LayoutIds;

/**
 * Binding of one loaded vehicle (li_afterloading): its picture, details and action button.
 */
public abstract class VehicleBindingBase extends ViewDataBinding {
  @NonNull
  public final ImageView imageView;

  @NonNull
  public final Button actionButton;

  /** The same view as imageView, under the name some callers use. */
  @NonNull
  public final ImageView image;

  @Bindable
  protected Vehicle vehicle;

  protected VehicleBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imageView,
      Button actionButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageView = imageView;
    this.actionButton = actionButton;
    // image gets the same reference as imageView, so a change made through either field shows
    // through the other. Both fields are final, so they can never point to different views.
    this.image = imageView;
  }

  public abstract void setVehicle(@Nullable Vehicle vehicle);

  @Nullable
  public Vehicle getVehicle() {
    return vehicle;
  }

  @NonNull
  public static VehicleBindingBase inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static VehicleBindingBase inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<VehicleBindingBase>inflateInternal(inflater, LayoutIds.LI_AFTERLOADING, root, attachToRoot, component);
  }
}
