/*
 * Binds a technical inspection row: plate number and company name come from an observed LiveData,
 * question and response come from a TechnicalInspection, and a button click calls the presenter.
 * Each setter stores its variable, sets that variable's bit in dirtyFlags and requests a rebind.
 * executeBindings later copies and clears those bits and updates only the views whose inputs
 * changed. Bit 0x1 marks plate data, 0x2 the inspection, 0x4 the presenter, and 0x8 a full
 * invalidation, which also applies typefaces and the click listener. LiveData updates reach the
 * binding through onFieldChange, which sets bit 0x1.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import callback.ClickDispatcher;
import res.ViewIds;

import com.ir.vtap.customView.Button;
import com.ir.vtap.customView.Tv;

public class TechnicalInspectionBinding extends InspectionBinding implements ClickDispatcher.ClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Views 10 to 12 have ids but no expressions, and the numbers are their slots in a
        // 13-entry bindings array whose slots 0 to 9 hold the bound views.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIds.contentLayout, 10);
        sViewsWithIds.put(ViewIds.listContainer, 11);
        sViewsWithIds.put(ViewIds.inspectionList, 12);
    }

    @NonNull
    private final LinearLayout rootLayout;

    @NonNull
    private final Tv plateSerialView;

    @NonNull
    private final Tv plateFirstView;

    @NonNull
    private final Tv plateTitleView;

    @NonNull
    private final Tv plateSecondView;

    @NonNull
    private final Tv companyNameView;

    @NonNull
    private final Tv responseView;

    @NonNull
    private final Tv questionView;

    @NonNull
    private final Button actionButton;

    @NonNull
    private final Tv statusView;
    /**
     * Routes button clicks to onClick through ClickDispatcher with source id 1, and is created
     * once in the constructor.
     */
    @Nullable
    private final android.view.View.OnClickListener clickListener;
    /**
     * Starts with all bits set, but the constructor's invalidateAll replaces this with 0x8 before
     * any pass.
     */
    private long dirtyFlags = -1L;

    public TechnicalInspectionBinding(
            @Nullable
                    DataBindingComponent root,
            @NonNull
                    View view) {
        this(root, view, ViewDataBinding.mapBindings(root, view, 13, sIncludes, sViewsWithIds));
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and cleared under the lock, so a setter that runs during this pass
        // sets fresh bits for another pass and is not lost.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.lang.String questionViewQuestion = null;
        java.lang.String responseViewResponse = null;
        java.lang.Integer plateDataPlateNoFirst = null;
        java.lang.Integer plateDataPlateSerialNo = null;
        java.lang.Integer plateDataPlateSecond = null;
        int plateNoFirst = 0;
        int plateSerialNo = 0;
        int plateSecond = 0;
        java.lang.String plateDataActiveTICompanyName = null;
        com.ir.vtap.model.TechnicalInspection inspection = this.inspection;
        com.ir.vtap.model.AddTechnicalInspection plateDataValue = null;
        androidx.lifecycle.LiveData<com.ir.vtap.model.AddTechnicalInspection> plateData = this.plateData;

        // 0x2: inspection changed, 0x8: full invalidation
        if ((dirtyFlags & 0xaL) != 0) {


            // A null inspection leaves both strings null, so the question and response views are
            // cleared.
            if (inspection != null) {
                // read inspection.question
                questionViewQuestion = inspection.getQuestion();
                // read inspection.response
                responseViewResponse = inspection.getResponse();
            }
        }
        // 0x1: plate data changed, 0x8: full invalidation
        if ((dirtyFlags & 0x9L) != 0) {


            // A null LiveData, or one holding no value yet, leaves every plate field null.
            if (plateData != null) {
                // read plateData.getValue()
                plateDataValue = plateData.getValue();
            }


            if (plateDataValue != null) {
                // read plateData.getValue().getPlateNoFirst()
                plateDataPlateNoFirst = plateDataValue.getPlateNoFirst();
                // read plateData.getValue().getActiveTICompanyName()
                plateDataActiveTICompanyName = plateDataValue.getActiveTICompanyName();
                // read plateData.getValue().getPlateSecond()
                plateDataPlateSecond = plateDataValue.getPlateSecond();
                // read plateData.getValue().getPlateSerialNo()
                plateDataPlateSerialNo = plateDataValue.getPlateSerialNo();
            }


            // safeUnbox turns a null Integer into 0, so with no plate data all three plate views
            // are bound from 0 instead of throwing.
            plateNoFirst = ViewDataBinding.safeUnbox(plateDataPlateNoFirst);
            plateSerialNo = ViewDataBinding.safeUnbox(plateDataPlateSerialNo);
            plateSecond = ViewDataBinding.safeUnbox(plateDataPlateSecond);
        }
        if ((dirtyFlags & 0x9L) != 0) {

            // Uses the same mask as the reads above, so these views get the values just computed;
            // bit 0x2 alone leaves them untouched.
            app.search.BindingAdapters.bindIntToString(this.plateSerialView, plateSerialNo);
            app.search.BindingAdapters.bindIntToString(this.plateFirstView, plateNoFirst);
            app.search.BindingAdapters.bindIntToString(this.plateSecondView, plateSecond);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.companyNameView, plateDataActiveTICompanyName);
        }
        if ((dirtyFlags & 0x8L) != 0) {

            // Typefaces and the click listener depend on no variable, so they are applied only on
            // a full invalidation, which the constructor triggers.
            app.search.BindingAdapters.bindTypeface(this.plateSerialView, this.plateSerialView.getResources().getString(app.res.StringIds.typeface));
            app.search.BindingAdapters.bindTypeface(this.plateFirstView, this.plateFirstView.getResources().getString(app.res.StringIds.typeface));
            app.search.BindingAdapters.bindTypeface(this.plateTitleView, this.plateTitleView.getResources().getString(app.res.StringIds.typeface));
            app.search.BindingAdapters.bindTypeface(this.plateSecondView, this.plateSecondView.getResources().getString(app.res.StringIds.typeface));
            app.search.BindingAdapters.bindTypeface(this.companyNameView, this.companyNameView.getResources().getString(app.res.StringIds.typeface));
            app.search.BindingAdapters.bindTypeface(this.responseView, this.responseView.getResources().getString(app.res.StringIds.typeface));
            app.search.BindingAdapters.bindTypeface(this.questionView, this.questionView.getResources().getString(app.res.StringIds.typeface));
            this.actionButton.setOnClickListener(clickListener);
            app.search.BindingAdapters.bindTypeface(this.statusView, this.statusView.getResources().getString(app.res.StringIds.typeface));
        }
        if ((dirtyFlags & 0xaL) != 0) {

            // Only the inspection bit or a full invalidation reaches here, so a plate change alone
            // leaves the question and response text as it is.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.responseView, responseViewResponse);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.questionView, questionViewQuestion);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit counts as pending work, including presenter bit 0x4, which no branch of
            // executeBindings reads.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns instead of OR-ing, so earlier partial bits are dropped; 0x8 alone still
            // passes every mask tested in executeBindings (0xa, 0x9 and 0x8).
            dirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field id 0 is the plateData LiveData registered in setPlateData, and any other id
        // reports no change.
        switch (localFieldId) {
            case 0:
                return onPlateDataChanged((androidx.lifecycle.MutableLiveData<com.ir.vtap.model.AddTechnicalInspection>) object, fieldId);
        }
        return false;
    }

    private boolean onPlateDataChanged(androidx.lifecycle.MutableLiveData<com.ir.vtap.model.AddTechnicalInspection> PlateData, int fieldId) {
        // Field id 0 means the LiveData value itself changed, so bit 0x1 is set and true reports
        // that the binding became dirty.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setInspection(@Nullable com.ir.vtap.model.TechnicalInspection Inspection) {
        this.inspection = Inspection;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        // The ids sent to notifyPropertyChanged match those setVariable dispatches on: 8 here, 9
        // for plate data and 16 for the presenter.
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    public void setPlateData(@Nullable androidx.lifecycle.MutableLiveData<com.ir.vtap.model.AddTechnicalInspection> PlateData) {
        // Registers the LiveData at local field id 0, the id onFieldChange switches on, so value
        // updates set bit 0x1.
        updateLiveDataRegistration(0, PlateData);
        this.plateData = PlateData;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    public void setActions(@Nullable home.TechnicalInspectionPresenter Actions) {
        this.presenter = Actions;
        synchronized (this) {
            // Bit 0x4 drives no view update, because the presenter is read only when a click
            // arrives.
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(16);
        super.requestRebind();
    }

    @Override
    public final void onClick(int sourceId, View v) {
        // Reads the presenter into a local at click time, so a click with no presenter set does
        // nothing; sourceId goes unused because this binding has one clickable view.
        home.TechnicalInspectionPresenter presenter = this.presenter;

        if (presenter != null) {
            presenter.openNextScreen();
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Returns false for any id other than 8, 9 and 16, which tells the caller this layout has
        // no such variable.
        if (8 == variableId) {
            setInspection((com.ir.vtap.model.TechnicalInspection) variable);
        } else if (9 == variableId) {
            setPlateData((androidx.lifecycle.MutableLiveData<com.ir.vtap.model.AddTechnicalInspection>) variable);
        } else if (16 == variableId) {
            setActions((home.TechnicalInspectionPresenter) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    private TechnicalInspectionBinding(
            DataBindingComponent root,
            View view,
            Object[] bindings) {
        // Field count 1 reserves one observable slot, used by the plateData LiveData at local id
        // 0, and slots 10 to 12 go to the superclass views.
        super(root, view, 1
                , (com.todkars.shimmer.ShimmerRecyclerView) bindings[12]
                , (android.widget.FrameLayout) bindings[11]
                , (android.widget.LinearLayout) bindings[10]
        );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // Clearing the tags removes the binding markers that inflation left on the views.
        this.rootLayout.setTag(null);
        this.plateSerialView = (com.ir.vtap.customView.Tv) bindings[1];
        this.plateSerialView.setTag(null);
        this.plateFirstView = (com.ir.vtap.customView.Tv) bindings[2];
        this.plateFirstView.setTag(null);
        this.plateTitleView = (com.ir.vtap.customView.Tv) bindings[3];
        this.plateTitleView.setTag(null);
        this.plateSecondView = (com.ir.vtap.customView.Tv) bindings[4];
        this.plateSecondView.setTag(null);
        this.companyNameView = (com.ir.vtap.customView.Tv) bindings[5];
        this.companyNameView.setTag(null);
        this.responseView = (com.ir.vtap.customView.Tv) bindings[6];
        this.responseView.setTag(null);
        this.questionView = (com.ir.vtap.customView.Tv) bindings[7];
        this.questionView.setTag(null);
        this.actionButton = (com.ir.vtap.customView.Button) bindings[8];
        this.actionButton.setTag(null);
        this.statusView = (com.ir.vtap.customView.Tv) bindings[9];
        this.statusView.setTag(null);
        setRootTag(view);
        // listeners
        clickListener = new ClickDispatcher(this, 1);
        // The listener is created before invalidateAll, so the full-invalidation pass has a
        // listener to attach to the button.
        invalidateAll();
    }
}
