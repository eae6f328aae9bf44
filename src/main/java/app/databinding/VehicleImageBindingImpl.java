/*
 * Concrete binding that fills a vehicle card from a Vehicle. Five text views get the plate serial,
 * generated plate, card number, company name and submit date, and the image is shown only when the
 * driver's national code is present. Changes are tracked in mDirtyFlags: 0x1 marks a new vehicle
 * and 0x2 a full rebind. executeBindings runs the vehicle pass when either bit is set, and the
 * typeface pass only for 0x2. A Vehicle reaches the pass only through setVehicle, called directly
 * or through setVariable with id 9.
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

import app.search.BindingAdapters;
import app.res.StringIds;
import res.ViewIds;

public class VehicleImageBindingImpl extends VehicleImageBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // Only the action button, slot 7, is found by view id. Slots 0 to 6, the root, the image and
    // five text views, are located by the binding runtime's tags.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(ViewIds.vehicleActionButton, 7);
  }

  // views
  @NonNull
  private final LinearLayout mboundView0;

  @NonNull
  private final Tv mboundView1;

  @NonNull
  private final Tv mboundView2;

  @NonNull
  private final Tv mboundView3;

  @NonNull
  private final Tv mboundView4;

  @NonNull
  private final Tv mboundView5;

  private long mDirtyFlags = -1L;

  public VehicleImageBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }
  private VehicleImageBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (ImageView) bindings[1]
        , (Button) bindings[7]
        );
    this.image.setTag(null);
    this.mboundView0 = (LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    // mboundView1 is slot 2, not 1, because slot 1 is the image. Each text field's number is
    // therefore one below its slot.
    this.mboundView1 = (Tv) bindings[2];
    this.mboundView1.setTag(null);
    this.mboundView2 = (Tv) bindings[3];
    this.mboundView2.setTag(null);
    this.mboundView3 = (Tv) bindings[4];
    this.mboundView3.setTag(null);
    this.mboundView4 = (Tv) bindings[5];
    this.mboundView4.setTag(null);
    this.mboundView5 = (Tv) bindings[6];
    this.mboundView5.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Setting only 0x2 still runs the vehicle pass, because that pass tests the mask 0x3. With
        // no vehicle set yet, the texts are cleared and the image is hidden.
        mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Any id other than 9 returns false and stores nothing.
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
    this.mVehicle = Vehicle;
    synchronized(this) {
      // Sets bit 0x1 only. The next pass refreshes the texts and the image visibility but leaves
      // the typefaces unchanged.
      mDirtyFlags |= 0x1L;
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
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // Every value starts at null, zero or false. A null vehicle therefore binds null texts, a
    // plate serial of 0 and a hidden image.
    Vehicle vehicle = mVehicle;
    int vehicleDriverNationalCodeViewVISIBLEViewGONE = 0;
    int intPlateSerial = 0;
    java.lang.String vehicleDriverNationalCode = null;
    java.lang.Integer vehiclePlateSerial = null;
    java.lang.String vehicleCompanyName = null;
    java.lang.String vehicleSubmitDate = null;
    java.lang.String vehicleVehicleCardNo = null;
    java.lang.String vehicleGeneratePlate = null;
    boolean vehicleDriverNationalCodeNotNull = false;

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
        // read safeUnbox(vehicle.plateSerial)
        intPlateSerial = ViewDataBinding.safeUnbox(vehiclePlateSerial);

        // read vehicle.driverNationalCode != null
        vehicleDriverNationalCodeNotNull = (vehicleDriverNationalCode) != (null);
        // The 0x8 and 0x4 bits record, in the local copy of the flags, which side of the null
        // check was taken.
        if((dirtyFlags & 0x3L) != 0) {
            if(vehicleDriverNationalCodeNotNull) {
                    dirtyFlags |= 0x8L;
            }
            else {
                    dirtyFlags |= 0x4L;
            }
        }
        // read vehicle.driverNationalCode != null ? View.VISIBLE : View.GONE
        vehicleDriverNationalCodeViewVISIBLEViewGONE = vehicleDriverNationalCodeNotNull ? View.VISIBLE : View.GONE;
    }
    if ((dirtyFlags & 0x3L) != 0) {
        // Worked case: a vehicle with a non-null national code gives View.VISIBLE. A null code
        // gives View.GONE, which also removes the image from the layout.
        this.image.setVisibility(vehicleDriverNationalCodeViewVISIBLEViewGONE);
        // The serial has already been unboxed, so a vehicle whose plate serial is null reaches
        // bindPlateSerial as 0.
        BindingAdapters.bindPlateSerial(this.mboundView1, intPlateSerial);
        TextViewBindingAdapter.setText(this.mboundView2, vehicleGeneratePlate);
        TextViewBindingAdapter.setText(this.mboundView3, vehicleVehicleCardNo);
        TextViewBindingAdapter.setText(this.mboundView4, vehicleCompanyName);
        TextViewBindingAdapter.setText(this.mboundView5, vehicleSubmitDate);
    }
    // Applied only after construction or invalidateAll, because the typeface comes from a resource
    // and does not depend on the vehicle.
    if ((dirtyFlags & 0x2L) != 0) {
        // dataBinding typeface
        BindingAdapters.bindTypeface(this.mboundView1, mboundView1.getResources().getString(StringIds.typefaceName));
        // dataBinding typeface
        BindingAdapters.bindTypeface(this.mboundView2, mboundView2.getResources().getString(StringIds.typefaceName));
        // dataBinding typeface
        BindingAdapters.bindTypeface(this.mboundView3, mboundView3.getResources().getString(StringIds.typefaceName));
        // dataBinding typeface
        BindingAdapters.bindTypeface(this.mboundView4, mboundView4.getResources().getString(StringIds.typefaceName));
        // dataBinding typeface
        BindingAdapters.bindTypeface(this.mboundView5, mboundView5.getResources().getString(StringIds.typefaceName));
    }
  }
}
