/*
 * Binds a layout whose only mapped view is a LinearLayout and which has no variables or
 * expressions. invalidateAll sets a single dirty bit and executeBindings only clears it, so a
 * rebind changes no view and just ends the pending state.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class LinearContainerBinding extends PlainBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    @Nullable
    private static final SparseIntArray sparseIntArray = null;
    @NonNull
    private final LinearLayout container;

    /**
     * Starts at -1 so the binding counts as pending until the constructor's invalidateAll sets it
     * to 1.
     */
    private long dirtyFlags = -1L;

    public LinearContainerBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // One slot holds the container at index 0.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, includedLayouts, sparseIntArray));
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0L) return true;
            else return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1L;
        }

        this.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns true for any id and value without storing either.
        return true;
    }

    private LinearContainerBinding(@Nullable DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.container = (LinearLayout) bindings[0];
        this.container.setTag(null);

        this.setRootTag(root);

        this.invalidateAll();
    }
}
