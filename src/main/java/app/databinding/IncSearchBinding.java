/*
 * Binds the included search layout. mapBindings finds the root and five views by id, the private
 * constructor casts each slot and passes it to the superclass, and the root is kept here. With no
 * expressions, invalidateAll and executeBindings only set and clear a dirty flag, which
 * hasPendingBindings reports.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Binding with no variables. Its superclass receives the two inputs, their layouts and the icon.
 */
public class IncSearchBinding extends SearchInclude {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        // Slot 0 is left for the root layout, so only slots 1-5 are registered.
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 1-5 are passed to the superclass in the order 2, 1, 5, 4, 3. That order must
        // follow the superclass constructor's parameters.
        sViewsWithIds.put(res.ViewIds.topInputLayout, 1);
        sViewsWithIds.put(res.ViewIds.topInput, 2);
        sViewsWithIds.put(res.ViewIds.bottomInputLayout, 3);
        sViewsWithIds.put(res.ViewIds.bottomInput, 4);
        sViewsWithIds.put(res.ViewIds.inputIcon, 5);
    }

    @NonNull
    private final android.widget.LinearLayout rootLayout;
    /**
     * All bits are set at start, so hasPendingBindings is true until the first executeBindings.
     */
    private long dirtyFlags = -1L;

    public IncSearchBinding(
            @Nullable
                    androidx.databinding.DataBindingComponent root,
            @NonNull
                    View view) {
        // 6 slots, indices 0-5.
        this(root, view, androidx.databinding.ViewDataBinding.mapBindings(root, view, 6, sIncludes, sViewsWithIds));
    }

    @Override
    protected void executeBindings() {
        // There are no expressions, so clearing the flags is the whole pass and leaves
        // hasPendingBindings false.
        synchronized (this) {
            dirtyFlags = 0;
        }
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
    public void invalidateAll() {
        synchronized (this) {
            // Replaces the flag rather than ORing it, then asks the framework to schedule a pass.
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so no field change causes a rebind.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns true for any id and stores nothing.
        return true;
    }

    private IncSearchBinding(
            androidx.databinding.DataBindingComponent root,
            View view,
            Object[] bindings) {
        // The 0 says no local fields are observed. A cast fails with ClassCastException if a
        // mapped view is not the expected type.
        super(root, view, 0
                , (com.ir.vtap.customView.NormalEDT) bindings[2]
                , (com.google.android.material.textfield.TextInputLayout) bindings[1]
                , (android.widget.ImageView) bindings[5]
                , (com.ir.vtap.customView.NormalEDT) bindings[4]
                , (com.google.android.material.textfield.TextInputLayout) bindings[3]
        );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // Clearing the root's tag comes before setRootTag, which stores this binding on the view.
        this.rootLayout.setTag(null);
        setRootTag(view);
        // Sets the dirty flag so the first pass is requested at construction.
        invalidateAll();
    }
}
