/*
 * Shows one Report in a list row. setReport stores the value, sets dirty bit 1 and requests a
 * rebind, and executeBindings later copies the plate, vehicle card, company, status and dates into
 * the views. Bit 2, which only invalidateAll sets, also re-applies the font to each text view.
 * Fonts are therefore set on construction or a full invalidate, not on each new report. Setters
 * and executeBindings share the dirty bits under the object's lock.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.ir.vtap.customView.Tv;
import com.ir.vtap.model.Report;

import res.ViewIds;
import app.R.string;

public class ReportItemBinding extends ReportBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    @Nullable
    private static final SparseIntArray viewIdMap = new SparseIntArray();

    static {
        // The report_list view lands in slot 9 of the mapped array, and the private constructor
        // passes it up as recyclerView.
        viewIdMap.put(ViewIds.report_list, 9);
    }

    // views
    @NonNull
    private final FrameLayout rootLayout;
    @NonNull
    private final Tv plateSerialView;
    @NonNull
    private final Tv plateView;
    @NonNull
    private final Tv vehicleCardView;
    @NonNull
    private final LinearLayout detailsLayout;
    @NonNull
    private final Tv companyView;
    @NonNull
    private final Tv statusView;
    @NonNull
    private final Tv submitDateView;
    @NonNull
    private final Tv inspectionDateView;

    // values
    private long dirtyFlags = -1L;

    public ReportItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a ten-slot array: slots 0 to 8 come from the views tagged for binding,
        // and slot 9 comes from viewIdMap. No included layouts are bound.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, includedLayouts, viewIdMap));
    }

    @Override
    public void setReport(@Nullable Report report) {
        this.report = report;
        synchronized (this) {
            dirtyFlags |= 1L;
        }
        // Id 9 is the same one setVariable maps to report. The rebind itself runs later, not here.
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Reads and clears the bits in one locked step. A setter that runs during this pass leaves
        // its bit for the next pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        Report report = this.report;
        String plateAlpha = null;
        String companyName = null;
        String vehicleCard = null;
        Integer plateSerial = null;
        String submitDate = null;
        String inspectionDate = null;
        int generateStatus = 0;
        boolean companyNameMissing = false;
        int detailsVisibility = 0;
        int safePlateSerial = 0;

        // Mask 3 means bit 1 or bit 2. A null report keeps every default: null texts, serial 0,
        // status 0 and the details hidden.
        if ((dirtyFlags & 3L) != 0L) {
            if (report != null) {
                companyName = report.getCompanyName();
                inspectionDate = report.getInspectionDate();
                plateSerial = report.getPlateSerial();
                plateAlpha = report.getGeneratePlate();
                generateStatus = report.getStatus();
                submitDate = report.getSubmitDate();
                vehicleCard = report.getVehicleCardNo();
            }

            // A missing company name hides the details layout.
            companyNameMissing = companyName == null;
            safePlateSerial = plateSerial != null ? plateSerial : 0;

            if ((dirtyFlags & 3L) != 0L) {
                // Records the branch on the local copy only: bit 8 for a missing company name, bit
                // 4 otherwise.
                dirtyFlags |= companyNameMissing ? 8L : 4L;
            }

            detailsVisibility = companyNameMissing ? View.GONE : View.VISIBLE;
        }

        // Any report change rewrites all eight views, including those whose values stayed the
        // same.
        if ((dirtyFlags & 3L) != 0L) {
            app.search.BindingAdapters.bindIntToString(this.plateSerialView, safePlateSerial);
            TextViewBindingAdapter.setText(this.plateView, plateAlpha);
            TextViewBindingAdapter.setText(this.vehicleCardView, vehicleCard);
            this.detailsLayout.setVisibility(detailsVisibility);
            TextViewBindingAdapter.setText(this.companyView, companyName);
            app.search.BindingAdapters.bindGenerateStatus(this.statusView, generateStatus);
            TextViewBindingAdapter.setText(this.submitDateView, submitDate);
            TextViewBindingAdapter.setText(this.inspectionDateView, inspectionDate);
        }

        // Example: after setReport alone the flags are 1, and 1 & 2 is 0, so fonts stay as they
        // were. After invalidateAll the flags are 2, so string.font_file is read and applied to
        // all seven text views.
        if ((dirtyFlags & 2L) != 0L) {
            app.search.BindingAdapters.bindTypeface(this.plateSerialView, this.plateSerialView.getResources().getString(string.font_file));
            app.search.BindingAdapters.bindTypeface(this.plateView, this.plateView.getResources().getString(string.font_file));
            app.search.BindingAdapters.bindTypeface(this.vehicleCardView, this.vehicleCardView.getResources().getString(string.font_file));
            app.search.BindingAdapters.bindTypeface(this.companyView, this.companyView.getResources().getString(string.font_file));
            app.search.BindingAdapters.bindTypeface(this.statusView, this.statusView.getResources().getString(string.font_file));
            app.search.BindingAdapters.bindTypeface(this.submitDateView, this.submitDateView.getResources().getString(string.font_file));
            app.search.BindingAdapters.bindTypeface(this.inspectionDateView, this.inspectionDateView.getResources().getString(string.font_file));
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, which drops a pending bit 1. Bit 2 still passes the mask-3
            // test, so report values are rebound along with fonts.
            this.dirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        boolean variableSet = true;
        // Any other id returns false. A value that is not a Report throws ClassCastException.
        if (9 == variableId) {
            setReport((Report) value);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    private ReportItemBinding(DataBindingComponent bindingComponent, View root, Object[] objects) {
        super(bindingComponent, root, 0,
                (RecyclerView) objects[9]);

        this.rootLayout = (FrameLayout) objects[0];
        this.rootLayout.setTag(null);
        this.plateSerialView = (Tv) objects[1];
        this.plateSerialView.setTag(null);
        this.plateView = (Tv) objects[2];
        this.plateView.setTag(null);
        this.vehicleCardView = (Tv) objects[3];
        this.vehicleCardView.setTag(null);
        this.detailsLayout = (LinearLayout) objects[4];
        this.detailsLayout.setTag(null);
        this.companyView = (Tv) objects[5];
        this.companyView.setTag(null);
        this.statusView = (Tv) objects[6];
        this.statusView.setTag(null);
        this.submitDateView = (Tv) objects[7];
        this.submitDateView.setTag(null);
        this.inspectionDateView = (Tv) objects[8];
        this.inspectionDateView.setTag(null);

        // setRootTag tags root with this binding so it can be found from the view. invalidateAll
        // then sets bit 2, so the first pass writes both values and fonts.
        setRootTag(root);
        invalidateAll();
    }
}
