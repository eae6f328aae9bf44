/*
 * Binds a tire-number form that has no expressions: the constructor maps its three views into the
 * superclass fields, and executeBindings only clears the dirty bits, so a rebind never changes the
 * views.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import res.ViewIds;

public class TireFormBinding extends TireNumberBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // Slots 1 and 2 are found by these ids; slot 0, the root LinearLayout, comes from its
        // binding tag, which the constructor clears.
        sViewsWithIds.put(ViewIds.tireInputLayout, 1);
        sViewsWithIds.put(ViewIds.tireInput, 2);
    }

    /**
     * Every bit starts set; invalidateAll then sets 0x1, the only bit this class uses.
     */
    private long mDirtyFlags = -1L;

    public TireFormBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent,root,mapBindings(bindingComponent,root,3,sIncludes,sViewsWithIds));
    }

    private TireFormBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (com.ir.vtap.customView.TireEDT) bindings[2]
                , (com.ir.vtap.customView.TextInputLayoutEDT) bindings[1]
                , (android.widget.LinearLayout) bindings[0]
        );
        rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        // Clearing the bits under the lock is what makes hasPendingBindings return false after a
        // pass.
        synchronized (this) {
            mDirtyFlags = 0;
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
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true for any id and stores nothing, as no setter exists here to receive the
        // value.
        boolean variableSet = true;
        return variableSet;
    }

}
