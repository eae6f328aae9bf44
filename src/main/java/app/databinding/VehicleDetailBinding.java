/*
 * Binds a Vehicle, an availability flag and a CheckListPresenter to a vehicle detail layout, and
 * routes the add button's clicks to the presenter. Each setter stores its value, sets its own
 * dirty bit and requests a rebind. executeBindings then reads a snapshot of the bits and touches
 * only the view groups whose inputs changed: vehicle text and driver sections, availability
 * visibility, and one-time typeface and listener setup. The presenter is never bound to a view. It
 * is read fresh inside onClick, so swapping it needs no rebind to take effect.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.search.BindingAdapters;
import checklist.CheckListPresenter;
import com.ir.vtap.model.Vehicle;
import callback.ClickDispatcher;
import app.res.StringIds;
import res.ViewIds;

public class VehicleDetailBinding extends VehicleListBinding implements ClickDispatcher.ClickCallback {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts INCLUDES = null;
    @Nullable
    private static final android.util.SparseIntArray VIEWS_WITH_IDS = new android.util.SparseIntArray();
    static {
        // The layout has sixteen binding slots (0 to 15). swipeRefresh and recyclerView are
        // located by id into slots 14 and 15, which the private constructor casts for the
        // superclass.
        VIEWS_WITH_IDS.put(ViewIds.swipeRefresh, 14);
        VIEWS_WITH_IDS.put(ViewIds.recyclerView, 15);
    }

    /**
     * Input bits: 0x1 vehicle, 0x2 presenter, 0x4 available, 0x8 full invalidation. Branch bits
     * set during executeBindings: 0x10/0x20 for vehicle null/non-null, 0x100/0x200 likewise for
     * the national code read, 0x40/0x80 for empty/non-empty driver name, 0x400/0x800 for
     * empty/non-empty national code, and 0x1000/0x2000 for available false/true. Starting at -1
     * keeps the binding pending until invalidateAll sets 0x8.
     */
    private long dirtyFlags = -1L;

    @NonNull
    private final android.widget.RelativeLayout rootLayout;

    @NonNull
    private final android.widget.LinearLayout contentLayout;

    @NonNull
    private final android.widget.LinearLayout driverLayout;

    @NonNull
    private final com.ir.vtap.customView.Tv nationalCodeView;

    @NonNull
    private final com.ir.vtap.customView.TvBold driverNameView;

    @NonNull
    private final android.widget.LinearLayout plateLayout;

    @NonNull
    private final com.ir.vtap.customView.Tv plateSerialView;

    @NonNull
    private final com.ir.vtap.customView.Tv generatePlateView;

    @NonNull
    private final com.ir.vtap.customView.Tv vehicleCardView;

    @NonNull
    private final com.ir.vtap.customView.Tv companyNameView;

    @NonNull
    private final com.ir.vtap.customView.Tv submitDateView;

    @NonNull
    private final android.widget.LinearLayout cardLayout;

    @NonNull
    private final com.ir.vtap.customView.Tv titleView;

    /**
     * A single listener instance is created once in the constructor. It is attached to addButton
     * only on a full invalidation, since that is the only pass where bit 0x8 is set.
     */
    @Nullable
    private final android.view.View.OnClickListener clickListener;

    public VehicleDetailBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, INCLUDES, VIEWS_WITH_IDS));
    }
    private VehicleDetailBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observed local fields, which is why onFieldChange always returns false. The add
        // button comes from slot 13.
        super(bindingComponent, root, 0
            , (com.ir.vtap.customView.Button) bindings[13]
            , (androidx.recyclerview.widget.RecyclerView) bindings[15]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[14]
            );
        this.addButton.setTag(null);
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.contentLayout = (android.widget.LinearLayout) bindings[1];
        this.contentLayout.setTag(null);
        this.driverLayout = (android.widget.LinearLayout) bindings[10];
        this.driverLayout.setTag(null);
        this.nationalCodeView = (com.ir.vtap.customView.Tv) bindings[11];
        this.nationalCodeView.setTag(null);
        this.driverNameView = (com.ir.vtap.customView.TvBold) bindings[12];
        this.driverNameView.setTag(null);
        this.plateLayout = (android.widget.LinearLayout) bindings[2];
        this.plateLayout.setTag(null);
        this.plateSerialView = (com.ir.vtap.customView.Tv) bindings[3];
        this.plateSerialView.setTag(null);
        this.generatePlateView = (com.ir.vtap.customView.Tv) bindings[4];
        this.generatePlateView.setTag(null);
        this.vehicleCardView = (com.ir.vtap.customView.Tv) bindings[5];
        this.vehicleCardView.setTag(null);
        this.companyNameView = (com.ir.vtap.customView.Tv) bindings[6];
        this.companyNameView.setTag(null);
        this.submitDateView = (com.ir.vtap.customView.Tv) bindings[7];
        this.submitDateView.setTag(null);
        this.cardLayout = (android.widget.LinearLayout) bindings[8];
        this.cardLayout.setTag(null);
        this.titleView = (com.ir.vtap.customView.Tv) bindings[9];
        this.titleView.setTag(null);
        setRootTag(root);
        // listeners
        this.clickListener = new ClickDispatcher(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 alone matches every mask (0x9, 0xc and 0x8), so one full pass sets all
                // texts, visibilities, typefaces and the listener.
                dirtyFlags = 0x8L;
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
        // Ids 9, 16 and 13 map to vehicle, presenter and available. Any other id returns false
        // with no state change.
        if (9 == variableId) {
            setVehicle((Vehicle) variable);
        }
        else if (16 == variableId) {
            setPresenter((CheckListPresenter) variable);
        }
        else if (13 == variableId) {
            setAvailable((Boolean) variable);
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
    public void setAvailable(@Nullable Boolean Available) {
        this.available = Available;
        synchronized(this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }
    @Override
    public void setPresenter(@Nullable CheckListPresenter Presenter) {
        this.presenter = Presenter;
        synchronized(this) {
            // Bit 0x2 appears in none of the masks tested by executeBindings, so a new presenter
            // updates no view. It matters only when onClick runs.
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(16);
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
            // The flags are copied and cleared atomically, so a setter racing with binding marks
            // bits for the next pass rather than losing them.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        com.ir.vtap.model.Vehicle vehicle = this.vehicle;
        java.lang.Boolean available = this.available;
        java.lang.String vehicleCompanyName = null;
        java.lang.String vehicleDriverName = null;
        java.lang.Integer vehiclePlateSerial = null;
        java.lang.String vehicleGeneratePlate = null;
        java.lang.String vehicleDriverNationalCode = null;
        java.lang.String vehicleSubmitDate = null;
        java.lang.String vehicleVehicleCardNo = null;
        boolean vehicleNotNull = false;
        int vehiclePlateSerialSafeUnbox = 0;
        boolean Available = false;
        int availableViewGoneViewVisible = 0;
        boolean vehicleDriverNameIsNotEmpty = false;
        boolean vehicleDriverNationalCodeIsNotEmpty = false;
        int vehicleDriverNameViewVisibleViewGone = 0;
        int vehicleDriverNationalCodeViewVisibleViewGone = 0;

        // Mask 0x9 means either a new vehicle or a full invalidation. With a null vehicle, every
        // field read stays null, the plate serial unboxes to 0, and both driver sections end up
        // GONE.
        if ((dirtyFlags & 0x9L) != 0) {

                if (vehicle != null) {
                    // read vehicle.companyName
                    vehicleCompanyName = vehicle.getCompanyName();
                    // read vehicle.driverName
                    vehicleDriverName = vehicle.getDriverName();
                    // read vehicle.plateSerial
                    vehiclePlateSerial = vehicle.getPlateSerial();
                    // read vehicle.generatePlate
                    vehicleGeneratePlate = vehicle.getGeneratePlate();
                    // read vehicle.driverNationalCode
                    vehicleDriverNationalCode = vehicle.getDriverNationalCode();
                    // read vehicle.submitDate
                    vehicleSubmitDate = vehicle.getSubmitDate();
                    // read vehicle.vehicleCardNo
                    vehicleVehicleCardNo = vehicle.getVehicleCardNo();
                }

                // read vehicle != null
                vehicleNotNull = (vehicle) != (null);
                // Marks 0x20 and 0x200 only for a non-null vehicle. This gates the two isEmpty
                // checks below, so they never run on values from a missing vehicle.
                if ((dirtyFlags & 0x9L) != 0) {
                    if(vehicleNotNull) {
                            dirtyFlags |= 0x20L;
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                            dirtyFlags |= 0x100L;
                    }
                }

                // read safeUnbox(vehicle.plateSerial)
                vehiclePlateSerialSafeUnbox = androidx.databinding.ViewDataBinding.safeUnbox(vehiclePlateSerial);
            }

        if ((dirtyFlags & 0xcL) != 0) {

                // read safeUnbox(available)
                Available = androidx.databinding.ViewDataBinding.safeUnbox(available);
            if((dirtyFlags & 0xcL) != 0) {
                if(Available) {
                        dirtyFlags |= 0x2000L;
                }
                else {
                        dirtyFlags |= 0x1000L;
                }
            }
                // read (available) ? (View.GONE) : (View.VISIBLE)
                availableViewGoneViewVisible = ((Available) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            }

        if ((dirtyFlags & 0x200L) != 0) {
                // read !TextUtils.isEmpty(vehicle.driverNationalCode)
                vehicleDriverNationalCodeIsNotEmpty = !android.text.TextUtils.isEmpty(vehicleDriverNationalCode);
        }
        if ((dirtyFlags & 0x20L) != 0) {
                // read !TextUtils.isEmpty(vehicle.driverName)
                vehicleDriverNameIsNotEmpty = !android.text.TextUtils.isEmpty(vehicleDriverName);
        }

        // Reselects both flags against vehicleNotNull. Example: a vehicle with driverName "" and
        // national code "123" gives name false and code true, so cardLayout is GONE and
        // driverLayout is VISIBLE.
        if ((dirtyFlags & 0x9L) != 0) {

                // read (vehicle != null) ? (!TextUtils.isEmpty(vehicle.driverName)) : (false)
                vehicleDriverNameIsNotEmpty = ((vehicleNotNull) ? (vehicleDriverNameIsNotEmpty) : (false));
                // read (vehicle != null) ? (!TextUtils.isEmpty(vehicle.driverNationalCode)) : (false)
                vehicleDriverNationalCodeIsNotEmpty = ((vehicleNotNull) ? (vehicleDriverNationalCodeIsNotEmpty) : (false));
            if ((dirtyFlags & 0x9L) != 0) {
                if(vehicleDriverNameIsNotEmpty) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }
            if ((dirtyFlags & 0x9L) != 0) {
                if(vehicleDriverNationalCodeIsNotEmpty) {
                        dirtyFlags |= 0x800L;
                }
                else {
                        dirtyFlags |= 0x400L;
                }
            }
                vehicleDriverNameViewVisibleViewGone = ((vehicleDriverNameIsNotEmpty) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                vehicleDriverNationalCodeViewVisibleViewGone = ((vehicleDriverNationalCodeIsNotEmpty) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }

        // Runs only on a full invalidation, so the listener and the default-font lookups happen
        // once per invalidateAll rather than on every vehicle change.
        if ((dirtyFlags & 0x8L) != 0) {

            this.addButton.setOnClickListener(clickListener);
            // The font name is read from string resources through each view's own Resources, and
            // BindingAdapters.bindTypeface applies it.
            BindingAdapters.bindTypeface(this.nationalCodeView, this.nationalCodeView.getResources().getString(StringIds.defaultFont));

            BindingAdapters.bindTypeface(this.driverNameView, this.driverNameView.getResources().getString(StringIds.defaultFont));

            BindingAdapters.bindTypeface(this.plateSerialView, this.plateSerialView.getResources().getString(StringIds.defaultFont));

            BindingAdapters.bindTypeface(this.generatePlateView, this.generatePlateView.getResources().getString(StringIds.defaultFont));

            BindingAdapters.bindTypeface(this.vehicleCardView, this.vehicleCardView.getResources().getString(StringIds.defaultFont));

            BindingAdapters.bindTypeface(this.companyNameView, this.companyNameView.getResources().getString(StringIds.defaultFont));

            BindingAdapters.bindTypeface(this.submitDateView, this.submitDateView.getResources().getString(StringIds.defaultFont));

            BindingAdapters.bindTypeface(this.titleView, this.titleView.getResources().getString(StringIds.defaultFont));
        }
        // Example: setAvailable(true) sets 0x4 and makes the add button, content layout and plate
        // layout all GONE. false or null shows them.
        if ((dirtyFlags & 0xcL) != 0) {

            this.addButton.setVisibility(availableViewGoneViewVisible);
            this.contentLayout.setVisibility(availableViewGoneViewVisible);
            this.plateLayout.setVisibility(availableViewGoneViewVisible);
        }
        if ((dirtyFlags & 0x9L) != 0) {

            // driverLayout follows the national-code check, while cardLayout, further down,
            // follows the driver-name check. Each section hides independently.
            this.driverLayout.setVisibility(vehicleDriverNationalCodeViewVisibleViewGone);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nationalCodeView, vehicleDriverNationalCode);
            BindingAdapters.bindIntToString(this.plateSerialView, vehiclePlateSerialSafeUnbox);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.generatePlateView, vehicleGeneratePlate);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.vehicleCardView, vehicleVehicleCardNo);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.companyNameView, vehicleCompanyName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.submitDateView, vehicleSubmitDate);
            this.cardLayout.setVisibility(vehicleDriverNameViewVisibleViewGone);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, vehicleDriverName);
        }
    }

    @Override
    public final void onClick(int sourceId, View view) {
        // The presenter is read into a local before the null check, so a null presenter makes the
        // click a no-op.
        CheckListPresenter presenter = this.presenter;
        if (presenter != null) {
            presenter.toggleSaveDialog();
        }
    }

}
