/*
 * Binds one TechnicalInspection to a history row and writes its submit date and final status title
 * into two text views. setInspection stores the inspection, sets dirty bit 0x1 under the lock,
 * notifies the property id and requests a rebind; invalidateAll sets bit 0x2. executeBindings
 * takes and clears the bits in one step. When either bit is set, it reads both strings from the
 * inspection and writes them. The detail button goes to the superclass and is not written here.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.R;
import com.ir.vtap.customView.Button;
import com.ir.vtap.customView.Tv;
import com.ir.vtap.model.TechnicalInspection;

/**
 * One past technical inspection (li_ti_history): its date and final status.
 */
public class LiTiHistoryBinding extends TiHistoryBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 1 and 2 are the two text views kept in this class. Slot 3 is the detail button
        // passed to the superclass.
        sViewsWithIds.put(R.id.questionView, 1);
        sViewsWithIds.put(R.id.responseView, 2);
        sViewsWithIds.put(R.id.detailButton, 3);
    }

    @NonNull
    private final LinearLayout mboundView0;

    @NonNull
    private final Tv questionView;

    @NonNull
    private final Tv responseView;

    // dirty bits: 0x1 inspection, 0x2 full rebind
    private long mDirtyFlags = -1L;

    public LiTiHistoryBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: the LinearLayout root at 0 and the three mapped views at 1 to 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private LiTiHistoryBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Only the button goes to the superclass. The root and the two text views are cast and
        // stored below.
        super(bindingComponent, root, 0, (Button) bindings[3]);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Each stored view has its tag cleared after the cast, and each cast must match the
        // layout's type.
        this.questionView = (Tv) bindings[1];
        this.questionView.setTag(null);
        this.responseView = (Tv) bindings[2];
        this.responseView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x2 alone is inside executeBindings' 0x3 mask, so both texts are rewritten on
            // the next pass.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Any id other than 9 returns false and leaves the binding unchanged.
        if (9 == variableId) {
            setInspection((TechnicalInspection) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setInspection(@Nullable TechnicalInspection inspection) {
        this.inspection = inspection;
        synchronized (this) {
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
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        TechnicalInspection inspection = this.inspection;
        String inspectionSubmitDate = null;
        String inspectionFinalStatusTitle = null;
        // The mask 0x3 covers both bits, so a new inspection and a full rebind take the same path.
        // With a null inspection both strings stay null.
        if ((dirtyFlags & 0x3L) != 0) {
            if (inspection != null) {
                inspectionSubmitDate = inspection.getSubmitDate();
            }
            if (inspection != null) {
                inspectionFinalStatusTitle = inspection.getFinalStatusTitle();
            }
            // questionView receives the submit date and responseView the final status title. Null
            // values are passed to setText as they are.
            TextViewBindingAdapter.setText(this.questionView, inspectionSubmitDate);
            TextViewBindingAdapter.setText(this.responseView, inspectionFinalStatusTitle);
        }
    }
}
