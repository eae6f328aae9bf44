/*
 * Fills a vehicle list item from a Vehicle. The company, card number, submit date, plate text and
 * plate serial go into text views, and the image view is shown only when the vehicle has a driver
 * national code. setVehicle marks bit 1 and invalidateAll marks bit 2. executeBindings writes the
 * data when either bit is set, and applies a typeface to the five text views only on bit 2. The
 * button mapped through sViewsWithIds is passed to VehicleBindingBase and not otherwise touched
 * here.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.ir.vtap.customView.Button;
import com.ir.vtap.customView.Tv;
import com.ir.vtap.model.Vehicle;
import app.res.StringIds;
import res.ViewIds;
import app.search.BindingAdapters;
import app.R;

public class VehicleItemBinding extends VehicleBindingBase {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // The button is located by id into slot 7; slots 0 to 6 are found through their tags.
        sViewsWithIds.put(ViewIds.vehicleButton, 7);
    }

    private long mDirtyFlags = -1L;
    @NonNull
    private final Tv cardNoView;
    @NonNull
    private final Tv companyView;
    @NonNull
    private final Tv dateView;
    @NonNull
    private final LinearLayout linearContainer;
    @NonNull
    private final Tv plateView;
    @NonNull
    private final Tv serialView;

    public VehicleItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private VehicleItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The image at slot 1 and the button at slot 7 are held by VehicleBindingBase, which is
        // why the image's tag is cleared through the inherited imageView.
        super(bindingComponent, root, 0, (ImageView) bindings[1], (Button) bindings[7]);
        this.cardNoView = (Tv) bindings[4];
        this.cardNoView.setTag(null);
        this.companyView = (Tv) bindings[5];
        this.companyView.setTag(null);
        this.dateView = (Tv) bindings[6];
        this.dateView.setTag(null);
        this.imageView.setTag(null);
        this.linearContainer = (LinearLayout) bindings[0];
        this.linearContainer.setTag(null);
        this.plateView = (Tv) bindings[3];
        this.plateView.setTag(null);
        this.serialView = (Tv) bindings[2];
        this.serialView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void setVehicle(@Nullable Vehicle vehicle) {
        this.vehicle = vehicle;
        synchronized (this) {
            this.mDirtyFlags |= 1L;
        }
        // Announces property id 9, the same id that setVariable routes to setVehicle.
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        String driverNationalCode;
        Vehicle localVehicle;
        Integer vehiclePlateSerial;
        int plateSerial = 0;
        int imageViewVisibility = 0;
        // The flags are copied and reset under the lock, so a setVehicle call during the pass sets
        // bits for the next pass instead of having them wiped.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        localVehicle = this.vehicle;
        String vehicleCompanyName = null;
        String vehicleVehicleCardNo = null;
        String vehicleGeneratePlate = null;
        String vehicleSubmitDate = null;
        // 3 is 1 | 2, meaning a new vehicle or a full invalidate.
        long dirtyFlags0 = dirtyFlags & 3L;
        if ((dirtyFlags0 != 0L)) {
            // The four strings start as null, so with no vehicle every text view is given null
            // text.
            if (localVehicle != null) {
                // read vehicle.companyName
                vehicleCompanyName = localVehicle.getCompanyName();
                // read vehicle.vehicleCardNo
                vehicleVehicleCardNo = localVehicle.getVehicleCardNo();
                // read vehicle.generatePlate
                vehicleGeneratePlate = localVehicle.getGeneratePlate();
                // read vehicle.submitDate
                vehicleSubmitDate = localVehicle.getSubmitDate();
                // read vehicle.driverNationalCode
                driverNationalCode = localVehicle.getDriverNationalCode();
                // read vehicle.plateSerial
                vehiclePlateSerial = localVehicle.getPlateSerial();
            } else {
                // Both are declared without a value and read after this branch, so they must be
                // assigned on this path too.
                vehiclePlateSerial = null;
                driverNationalCode = null;
            }
            // Only null counts as absent; an empty driver national code still makes the image
            // visible.
            boolean hasDriverNationalCode = driverNationalCode != null;
            if ((dirtyFlags0 != 0L)) {
                if (hasDriverNationalCode) {
                    dirtyFlags |= 8L;
                } else {
                    dirtyFlags |= 4L;
                }
            }
            // read androidx.databinding.ViewDataBinding.safeUnbox(vehicle.plateSerial)
            plateSerial = ViewDataBinding.safeUnbox(vehiclePlateSerial);
            // Example: a vehicle whose driver national code is null gets GONE, and one with any
            // code gets VISIBLE.
            imageViewVisibility = hasDriverNationalCode ? View.VISIBLE : View.GONE;
        }

        // Bit 2 is set only by invalidateAll, so typefaces are applied on the first pass and after
        // a full invalidate, not on every vehicle change.
        if ((dirtyFlags & 2L) != 0) {
            BindingAdapters.setBindingTypeFace(this.cardNoView, this.cardNoView.getResources().getString(R.string.iranYekanRegular));
            BindingAdapters.setBindingTypeFace(this.companyView, this.companyView.getResources().getString(R.string.iranYekanRegular));
            BindingAdapters.setBindingTypeFace(this.dateView, this.dateView.getResources().getString(R.string.iranYekanRegular));
            BindingAdapters.setBindingTypeFace(this.plateView, this.plateView.getResources().getString(R.string.iranYekanRegular));
            BindingAdapters.setBindingTypeFace(this.serialView, this.serialView.getResources().getString(R.string.iranYekanRegular));
        }
        if ((dirtyFlags0 != 0)) {
            TextViewBindingAdapter.setText(this.companyView, vehicleCompanyName);
            TextViewBindingAdapter.setText(this.dateView, vehicleSubmitDate);
            // The serial is passed as an int. A null plate serial was unboxed to 0, so
            // bindIntToString receives 0 for a vehicle without one.
            BindingAdapters.bindIntToString(this.serialView, plateSerial);
            TextViewBindingAdapter.setText(this.plateView, vehicleGeneratePlate);
            TextViewBindingAdapter.setText(this.cardNoView, vehicleVehicleCardNo);
            this.imageView.setVisibility(imageViewVisibility);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces any pending bits with 2, which on its own triggers both the typeface and
            // the data writes.
            mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only id 9 is accepted; any other id returns false and leaves the vehicle unchanged.
        if (9 == variableId) {
            setVehicle((Vehicle) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

}
