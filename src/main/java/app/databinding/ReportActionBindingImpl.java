/*
 * Fills one report row from a Report and routes two clicks to the row's ReportAdapter. setReport
 * sets bit 0, setItemModel sets bit 1, and invalidateAll sets bit 2 for a full pass.
 * executeBindings takes and clears the flags and works out texts and visibilities from the report
 * when bit 0 or 2 is set. It attaches listeners and fonts only on bit 2, then writes to the views.
 * onClick reads itemModel and report at click time, so neither setter has to reattach the
 * listeners.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.adapter.ReportAdapter;
import callback.ClickDispatcher;
import app.res.StringIds;
import app.search.BindingAdapters;

import com.ir.vtap.customView.Tv;
import com.ir.vtap.model.Report;

/**
 * Binds one report row and routes its two clicks to whatever itemModel is current.
 */
public class ReportActionBindingImpl extends ReportActionBinding implements ClickDispatcher.ClickCallback {

    /**
     * There are no includes and no id lookups, so all ten views are found by their binding tags.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts =null;
    @Nullable
    private static final android.util.SparseIntArray viewsIndex =null;
    /**
     * Bit 0 is the report, bit 1 the itemModel and bit 2 a full rebind. Higher bits are set only
     * on the local copy in executeBindings.
     */
    private long dirtyFlags = -1;
    /**
     * The root row layout in slot 0. Only its tag is cleared.
     */
    @NonNull
    private final LinearLayout root;
    @NonNull
    private final Tv plateSerialView;
    @NonNull
    private final Tv plateView;
    @NonNull
    private final Tv vehicleCardView;
    @NonNull
    private final LinearLayout detailsContainer;
    @NonNull
    private final Tv companyView;
    @NonNull
    private final Tv statusView;
    @NonNull
    private final Tv dateView;

    /**
     * Attached to actionButton and built with source id 2.
     */
    @Nullable
    private final View.OnClickListener clickListener;
    /**
     * Attached to icon and built with source id 1.
     */
    @Nullable
    private final View.OnClickListener secondClickListener;

    public ReportActionBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 10 views, indices 0 to 9, as cast in the private constructor.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, includedLayouts, viewsIndex));
    }

    @Override
    public final void onClick(int sourceId, View view) {
            // 1 comes from the icon listener and 2 from the action button listener, as wired in
            // the constructor.
            if (sourceId == 1) {

                    // Both values are read into locals once, so a setter running during the click
                    // cannot change them between the null check and the call.
                    ReportAdapter adapter = itemModel;
                    Report item = report;

                    // With no itemModel the click is dropped; a null report is still passed
                    // through.
                    if (adapter != null) {
                        adapter.showDriverNotice(item);
                    }
            }
            else if (sourceId == 2) {

                    ReportAdapter adapter = itemModel;
                    Report item = report;

                    if (adapter != null) {
                        // Follows the same rules as the icon click: it needs an itemModel and
                        // passes the report even if it is null.
                        adapter.loadCheckList(item);
                    }
            }
    }

    @Override
    public void setReport(@Nullable Report report) {
        // The report is stored before bit 0 is set, so the scheduled pass reads the new report.
        this.report = report;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        // 9 is the report's id in setVariable, so property listeners learn which variable changed.
        notifyPropertyChanged(9);
        super.requestRebind();
    }
    @Override
    public void setItemModel(@Nullable ReportAdapter itemModel) {
        this.itemModel = itemModel;
        synchronized (this) {
            // 0x2 lies outside the 0x5 mask in executeBindings, so a new itemModel redraws nothing
            // because onClick reads it at click time. It still counts as pending until the next
            // pass clears it.
            dirtyFlags |= 0x2L;
        }
        // 16 is the itemModel's id in setVariable.
        notifyPropertyChanged(16);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // A local copy, so the whole pass works from one report even if setReport runs meanwhile.
        Report report = this.report;
        String reportGeneratePlate = null;
        // The icon starts visible and is hidden only when the driver national code is null.
        int iconVisibility = View.VISIBLE;
        // 0x5 is bit 0 (report) plus bit 2 (full rebind). Either one means the row must be worked
        // out again.
        long reportDirty = dirtyFlags & 0x5L;
        int reportStatus;
        String reportVehicleCardNo;
        int detailsVisibility;
        int reportPlateSerialValue;
        String reportInspectionDate;
        String reportCompanyName;

        if (reportDirty != 0) {
            String companyName;
            Integer reportPlateSerial;
            String reportDriverNationalCode;
            // With a null report every text becomes null and the status 0, so the views are
            // overwritten with these empty values rather than kept.
            if (report != null) {
                companyName = report.getCompanyName();
                reportInspectionDate = report.getInspectionDate();
                reportPlateSerial = report.getPlateSerial();
                reportGeneratePlate = report.getGeneratePlate();
                reportDriverNationalCode = report.getDriverNationalCode();
                reportStatus = report.getStatus();
                reportVehicleCardNo = report.getVehicleCardNo();
            }
            else {
                companyName = null;
                reportVehicleCardNo = null;
                reportInspectionDate = null;
                reportPlateSerial = null;
                reportDriverNationalCode = null;
                // reportGeneratePlate keeps its initial null in this branch.
                reportStatus = 0;
            }
            boolean companyNameMissing = companyName == null;
            boolean hasDriverNationalCode = reportDriverNationalCode != null;
            // A null plate serial binds as 0.
            reportPlateSerialValue = ViewDataBinding.safeUnbox(reportPlateSerial);
            // These bits go only into the local copy, after the instance flags were already
            // cleared.
            if (reportDirty != 0) {
                dirtyFlags |= companyNameMissing ? 0x40L : 0x20L;
            }
            if ((dirtyFlags & 0x5L) != 0) {
                dirtyFlags |= hasDriverNationalCode ? 0x10L : 0x8L;
            }
            // The details container is hidden when the company name is null.
            detailsVisibility = companyNameMissing ? View.GONE : View.VISIBLE;
            // Example: a report with a company name and a null driver code gives details VISIBLE
            // and the icon GONE.
            if (!hasDriverNationalCode) {
                iconVisibility = View.GONE;
            }
            reportCompanyName = companyName;
        }
        else {
            // With neither bit 0 nor bit 2 set, the view-writing block below is skipped, so these
            // values are never applied.
            reportVehicleCardNo = null;
            reportCompanyName = null;
            reportInspectionDate = null;
            reportPlateSerialValue = 0;
            detailsVisibility = 0;
            reportStatus = 0;
        }
        // Listeners and fonts change only on a full rebind; the listener objects are fixed for the
        // binding's lifetime.
        if ((dirtyFlags & 0x4L) != 0) {
                this.actionButton.setOnClickListener(clickListener);
                this.icon.setOnClickListener(secondClickListener);
                // Each font name is read from the view's own resources, using one string id for
                // all five views. dateView gets no font here.
                BindingAdapters.setFont(this.plateSerialView, this.plateSerialView.getResources().getString(StringIds.fontName));
                BindingAdapters.setFont(this.plateView, this.plateView.getResources().getString(StringIds.fontName));
                BindingAdapters.setFont(this.vehicleCardView, this.vehicleCardView.getResources().getString(StringIds.fontName));
                BindingAdapters.setFont(this.companyView, this.companyView.getResources().getString(StringIds.fontName));
                BindingAdapters.setFont(this.statusView, this.statusView.getResources().getString(StringIds.fontName));
        }
        // In every report or full pass all row fields are written together, so a reused row keeps
        // no field from its earlier report.
        if ((dirtyFlags & 0x5L) != 0) {
                this.icon.setVisibility(iconVisibility);
                BindingAdapters.setNumber(this.plateSerialView, reportPlateSerialValue);
                TextViewBindingAdapter.setText(this.plateView, reportGeneratePlate);
                TextViewBindingAdapter.setText(this.vehicleCardView, reportVehicleCardNo);
                this.detailsContainer.setVisibility(detailsVisibility);
                TextViewBindingAdapter.setText(this.companyView, reportCompanyName);
                // The status is passed as an int, and BindingAdapters.setStatus decides what the
                // view shows.
                BindingAdapters.setStatus(this.statusView, reportStatus);
                TextViewBindingAdapter.setText(this.dateView, reportInspectionDate);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        // Reads the flags under the same lock as the setters and executeBindings.
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // This assigns rather than ORs, replacing the initial -1 with 0x4.
                dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observables are registered because localFieldCount is 0, so there is nothing to
        // handle.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
            // 9 and 16 match the ids sent by setReport and setItemModel; other ids return false.
            if (9 == variableId) {
                setReport((Report) variable);
            }
            else if (16 == variableId) {
                setItemModel((ReportAdapter) variable);
            }
        else {
            variableSet = false;
        }

            return variableSet;
    }
    /**
     * localFieldCount is 0 because the row binds plain variables only. The Button and ImageView go
     * to the superclass as actionButton and icon.
     */
    private ReportActionBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.ir.vtap.customView.Button) bindings[9]
            , (android.widget.ImageView) bindings[1]
            );
        this.actionButton.setTag(null);
        this.icon.setTag(null);
        this.root =  (LinearLayout) bindings[0];
        this.root.setTag(null);
        this.plateSerialView =  (Tv) bindings[2];
        this.plateSerialView.setTag(null);
        this.plateView =  (Tv) bindings[3];
        this.plateView.setTag(null);
        this.vehicleCardView =  (Tv) bindings[4];
        this.vehicleCardView.setTag(null);
        this.detailsContainer =  (LinearLayout) bindings[5];
        this.detailsContainer.setTag(null);
        this.companyView =  (Tv) bindings[6];
        this.companyView.setTag(null);
        this.statusView =  (Tv) bindings[7];
        this.statusView.setTag(null);
        this.dateView =  (Tv) bindings[8];
        this.dateView.setTag(null);
        setRootTag(root);
        // listeners
        this.clickListener = new ClickDispatcher(this, 2);
        this.secondClickListener = new ClickDispatcher(this, 1);
        invalidateAll();
    }

}
