/*
 * Holds the two views of the vehicle item, an icon and an action button, and the Vehicle shown in
 * it, and inflates that layout. The three-argument inflate supplies the default binding component
 * and passes to inflateWithComponent, which inflates LayoutIds.vehicleItem through ViewDataBinding
 * and casts the result. Callers then hand a Vehicle to setVehicle, which a subclass implements;
 * getVehicle reads the stored field back.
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
 * This is the base for the vehicle item layout. The subclass implements setVehicle.
 */
public abstract class LiPassengerBinding extends ViewDataBinding {

    /**
     * Stays null until a subclass stores a vehicle in it, so getVehicle can return null.
     */
    @Bindable
    protected Vehicle vehicle;

    @NonNull
    public final Button actionButton;

    @NonNull
    public final ImageView iconView;

    /**
     * The order is icon, then button, which differs from the field declarations. A subclass must
     * pass them in this order.
     */
    protected LiPassengerBinding(Object bindingComponent, View root, int localFieldCount, ImageView iconView, Button actionButton) {
        super(bindingComponent, root, localFieldCount);
        this.iconView = iconView;
        this.actionButton = actionButton;
    }

    @NonNull
    public static LiPassengerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // The root and attachToRoot arguments follow LayoutInflater's rules. A null root with
        // attachToRoot false returns the view unattached.
        return inflateWithComponent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static LiPassengerBinding inflateWithComponent(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // The cast holds only while LayoutIds.vehicleItem maps to this binding type.
        return (LiPassengerBinding) ViewDataBinding
                .inflateInternal(inflater, LayoutIds.vehicleItem, root, attachToRoot, bindingComponent);
    }

    /**
     * The annotation allows null, and getVehicle then returns null as well.
     */
    public abstract void setVehicle(@Nullable Vehicle data);

    @Nullable
    public Vehicle getVehicle() {
        return vehicle;
    }
}
