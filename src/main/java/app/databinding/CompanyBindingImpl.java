/*
 * Concrete binding that writes a Company's name into one Tv inside a LinearLayout root. setCompany
 * records the object and ORs in bit 0x1, invalidateAll sets the full-rebind bit 0x2, and both call
 * requestRebind. executeBindings snapshots and clears the flags, then updates the text when either
 * bit is present. Nothing is observed, so edits made directly to the Company appear only after
 * another setCompany or invalidateAll.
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

import com.ir.vtap.customView.Tv;
import com.ir.vtap.model.Company;

public class CompanyBindingImpl extends CompanyBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    // views
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    private final Tv companyNameView;
    // pending rebind flags
    private long dirtyFlags = -1L;

    public CompanyBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Two slots: the tagged LinearLayout root at 0 and the name view at 1; no view is found by
        // id alone, so sViewsWithIds is null.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private CompanyBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
        );
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.companyNameView = (Tv) bindings[1];
        this.companyNameView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces the initial -1 with only the full-rebind bit, so the first pass still fills
            // the name view.
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Variable id 9 goes to setCompany; other ids return false.
        if (9 == variableId) {
            setCompany((Company) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setCompany(@Nullable Company Company) {
        this.company = Company;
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
        long dirtyFlags;
        synchronized (this) {
            // Copy and reset under the lock, so a setCompany that arrives during the update
            // schedules its own pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        Company company = this.company;
        String companyName = null;
        // Example: setCompany(null) gives flags 0x1, which passes the 0x3 mask, so the text is set
        // to null.
        if ((dirtyFlags & 0x3L) != 0) {
            if (company != null) {
                // read company.getName()
                companyName = company.getName();
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.companyNameView, companyName);
        }
    }
}
