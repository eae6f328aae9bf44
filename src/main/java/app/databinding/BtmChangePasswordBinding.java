/*
 * Binds the change-password sheet, which has no variables. The constructor maps six views by id
 * into InputFieldsBinding's fields, keeps the root and invalidates once. setVariable rejects every
 * id, onFieldChange observes nothing, and executeBindings only clears the dirty bits, so after the
 * first pass hasPendingBindings stays false until invalidateAll is called again.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.R;
import com.google.android.material.textfield.TextInputLayout;
import com.ir.vtap.customView.NormalEDT;
import com.ir.vtap.customView.TextInputLayoutEDT;

/**
 * The change-password sheet (btm_change_password): three password fields.
 */
public class BtmChangePasswordBinding extends InputFieldsBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Positions 1 to 3 hold the three inputs, 4 the wrapping input layout, 5 and 6 two text
        // input layouts; the constructor casts by these numbers, so the table and the casts must
        // change together.
        sViewsWithIds.put(R.id.firstInput, 1);
        sViewsWithIds.put(R.id.secondInput, 2);
        sViewsWithIds.put(R.id.thirdInput, 3);
        sViewsWithIds.put(R.id.inputLayout, 4);
        sViewsWithIds.put(R.id.firstLayout, 5);
        sViewsWithIds.put(R.id.secondLayout, 6);
    }

    @NonNull
    private final LinearLayout mboundView0;

    // dirty bits: 0x1 full rebind
    private long mDirtyFlags = -1L;

    public BtmChangePasswordBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 7 is the array size: the root at 0 plus the six mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private BtmChangePasswordBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observed fields, since the layout binds no observable data.
        super(bindingComponent, root, 0, (NormalEDT) bindings[1], (NormalEDT) bindings[2], (NormalEDT) bindings[3], (TextInputLayoutEDT) bindings[4], (TextInputLayout) bindings[5], (TextInputLayout) bindings[6]);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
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
        // No variables exist here, so every id is rejected and the caller may offer it to another
        // binding.
        return false;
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
            // Clearing the flags is the whole pass; there is nothing to write into the views.
            mDirtyFlags = 0;
        }
    }
}
