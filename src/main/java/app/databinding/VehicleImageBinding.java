/*
 * Abstract data-binding class for a vehicle card. It exposes the image and the action button and
 * holds one bindable Vehicle, which an implementing subclass sets and getVehicle reads back.
 * inflate resolves the vehicle image layout through the data-binding runtime, using the default
 * component unless one is given.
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

public abstract class VehicleImageBinding extends ViewDataBinding {
  @NonNull
  public final ImageView image;

  @NonNull
  public final Button actionButton;

  @Bindable
  protected Vehicle mVehicle;

  protected VehicleImageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView image, Button actionButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.image = image;
    this.actionButton = actionButton;
  }

  public abstract void setVehicle(@Nullable Vehicle vehicle);

  @NonNull
  public static VehicleImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static VehicleImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Returns the binding the runtime maps to LayoutIds.vehicleImage. attachToRoot has the same
    // meaning as in LayoutInflater.
    return ViewDataBinding.inflateInternal(inflater, LayoutIds.vehicleImage, root, attachToRoot, component);
  }

  @Nullable
  public Vehicle getVehicle() {
    return mVehicle;
  }
}
