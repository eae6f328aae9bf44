/*
 * Binds a single Vehicle to a compact info layout with an icon, an id-only button and five text
 * views. setVehicle stores the vehicle, sets dirty bit 0x1 and requests a rebind. executeBindings
 * then pushes the vehicle's fields into the text views and shows the icon only when the national
 * code is non-null. Typefaces are applied only on a full invalidation. The dirty flags are shared
 * between setter and binder under this object's lock.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.search.BindingAdapters;
import com.ir.vtap.model.Vehicle;
import app.res.StringIds;
import res.ViewIds;

public class VehicleInfoBinding extends LiPassengerBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts INCLUDES = null;
    @Nullable
    private static final android.util.SparseIntArray VIEWS_WITH_IDS = new android.util.SparseIntArray();
    static {
        // The layout has eight binding slots (0 to 7). vehicleButton is found by id into slot 7
        // and handed to the superclass with the icon from slot 1.
        VIEWS_WITH_IDS.put(ViewIds.vehicleButton, 7);
    }

    /**
     * Bit 0x1 marks a new vehicle, 0x2 a full invalidation, and 0x4/0x8 the null/non-null branch
     * of the national code. The initial -1 keeps everything pending until invalidateAll sets 0x2.
     */
    private long dirtyFlags = -1L;

    @NonNull
    private final android.widget.LinearLayout rootLayout;

    @NonNull
    private final com.ir.vtap.customView.Tv serialView;

    @NonNull
    private final com.ir.vtap.customView.Tv driverView;

    @NonNull
    private final com.ir.vtap.customView.Tv cardView;

    @NonNull
    private final com.ir.vtap.customView.Tv companyView;

    @NonNull
    private final com.ir.vtap.customView.Tv dateView;

    public VehicleInfoBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, INCLUDES, VIEWS_WITH_IDS));
    }
    private VehicleInfoBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observed local fields, so onFieldChange always returns false.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (com.ir.vtap.customView.Button) bindings[7]
            );
        this.iconView.setTag(null);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.serialView = (com.ir.vtap.customView.Tv) bindings[2];
        this.serialView.setTag(null);
        this.driverView = (com.ir.vtap.customView.Tv) bindings[3];
        this.driverView.setTag(null);
        this.cardView = (com.ir.vtap.customView.Tv) bindings[4];
        this.cardView.setTag(null);
        this.companyView = (com.ir.vtap.customView.Tv) bindings[5];
        this.companyView.setTag(null);
        this.dateView = (com.ir.vtap.customView.Tv) bindings[6];
        this.dateView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 matches both mask 0x3 and mask 0x2, so a full pass writes every text,
                // visibility and typeface.
                dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only id 9 is accepted. Other ids return false and leave the binding unchanged.
        if (9 == variableId) {
            setVehicle((Vehicle) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVehicle(@Nullable Vehicle Vehicle) {
        this.vehicle = Vehicle;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are snapshotted and cleared under the lock, so a setVehicle arriving
            // mid-bind leaves bit 0x1 for the next pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.lang.String vehicleGeneratePlate = null;
        java.lang.String vehicleDriverNationalCode = null;
        com.ir.vtap.model.Vehicle vehicle = this.vehicle;
        java.lang.String vehicleCompanyName = null;
        int iconViewVisibility = 0;
        java.lang.Integer vehiclePlateSerial = null;
        int vehiclePlateSerialSafeUnbox = 0;
        java.lang.String vehicleVehicleCardNo = null;
        boolean vehicleDriverNationalCodeNotNull = false;
        java.lang.String vehicleSubmitDate = null;

        // Example: setVehicle(null) sets 0x1, all reads stay null, the serial unboxes to 0 and the
        // icon becomes GONE.
        if ((dirtyFlags & 0x3L) != 0) {

                if (vehicle != null) {
                    // read vehicle.driverNationalCode
                    vehicleDriverNationalCode = vehicle.getDriverNationalCode();
                    // read vehicle.companyName
                    vehicleCompanyName = vehicle.getCompanyName();
                    // read vehicle.submitDate
                    vehicleSubmitDate = vehicle.getSubmitDate();
                    // read vehicle.plateSerial
                    vehiclePlateSerial = vehicle.getPlateSerial();
                    // read vehicle.vehicleCardNo
                    vehicleVehicleCardNo = vehicle.getVehicleCardNo();
                    // read vehicle.generatePlate
                    vehicleGeneratePlate = vehicle.getGeneratePlate();
                }

                // read vehicle.driverNationalCode != null
                vehicleDriverNationalCodeNotNull = (vehicleDriverNationalCode) != (null);
                // read safeUnbox(vehicle.plateSerial)
                vehiclePlateSerialSafeUnbox = androidx.databinding.ViewDataBinding.safeUnbox(vehiclePlateSerial);
            if ((dirtyFlags & 0x3L) != 0) {
                if(vehicleDriverNationalCodeNotNull) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }

                // read (vehicle.driverNationalCode != null) ? (View.VISIBLE) : (View.GONE)
                iconViewVisibility = ((vehicleDriverNationalCodeNotNull) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }

        if ((dirtyFlags & 0x3L) != 0) {

            this.iconView.setVisibility(iconViewVisibility);
            BindingAdapters.bindIntToString(this.serialView, vehiclePlateSerialSafeUnbox);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.driverView, vehicleGeneratePlate);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.cardView, vehicleVehicleCardNo);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.companyView, vehicleCompanyName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.dateView, vehicleSubmitDate);
        }
        // Only full invalidations reapply the default font. A new vehicle alone does not reload
        // the typeface.
        if ((dirtyFlags & 0x2L) != 0) {

            BindingAdapters.bindTypeface(this.serialView, this.serialView.getResources().getString(StringIds.defaultFont));

            BindingAdapters.bindTypeface(this.driverView, this.driverView.getResources().getString(StringIds.defaultFont));

            BindingAdapters.bindTypeface(this.cardView, this.cardView.getResources().getString(StringIds.defaultFont));

            BindingAdapters.bindTypeface(this.companyView, this.companyView.getResources().getString(StringIds.defaultFont));

            BindingAdapters.bindTypeface(this.dateView, this.dateView.getResources().getString(StringIds.defaultFont));
        }
    }
}
