/*
 * Binds one company-history row, showing the model's name in a text view inside a linear
 * container. setCompanyHistory stores the model and marks bit 0. invalidateAll marks bit 1.
 * executeBindings clears the flags under the lock and rewrites the name when either bit is set.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.ir.vtap.customView.Tv;
import com.ir.vtap.model.CompanyHistory;

public class CompanyHistoryItemBinding extends CompanyHistoryBinding {

    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // With no id-mapped views, both binding slots come from the layout's own bound views.
        sViewsWithIds = null;
    }

    @NonNull
    private final LinearLayout container;
    @NonNull
    private final Tv nameView;
    // bit 0: company history, bit 1: full rebind
    private long mDirtyFlags = -1L;

    public CompanyHistoryItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Two slots: index 0 is the container and index 1 is the name view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private CompanyHistoryItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.container = (LinearLayout) bindings[0];
        this.container.setTag(null);
        this.nameView = (Tv) bindings[1];
        this.nameView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // 9 is the same id this class passes to notifyPropertyChanged. Any other id leaves the
        // binding unchanged and returns false.
        if (9 == variableId) {
            setCompanyHistory((CompanyHistory) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setCompanyHistory(@Nullable CompanyHistory companyHistory) {
        // The model is assigned before the dirty bit, so the bind it triggers reads the new value.
        this.mCompanyHistory = companyHistory;
        synchronized (this) {
            this.mDirtyFlags |= 0x1L;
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
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        CompanyHistory companyHistory = mCompanyHistory;
        String companyHistoryName = null;

        // A null model leaves the name null. For example, setCompanyHistory(null) sets flags to
        // 0x1, 0x1 & 0x3 is nonzero, and setText receives null, which empties the text view.
        if ((dirtyFlags & 0x3L) != 0) {
            if (companyHistory != null) {
                companyHistoryName = companyHistory.getName();
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.nameView, companyHistoryName);
        }
    }
}
