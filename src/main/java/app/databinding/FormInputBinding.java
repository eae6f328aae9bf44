/*
 * Binds an input-field layout whose label, input container and edit text are reached through the
 * inherited fields. It binds no variables and applies no values. The library maps the layout into
 * a four-slot array, the constructor casts each slot to its view type, and the dirty-flag methods
 * only track whether a rebind is pending.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import res.ViewIds;

public class FormInputBinding extends InputFieldBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts =null;
    /**
     * Maps view ids to slots of the array that mapBindings returns: inputLayout to 1,
     * inputEditText to 2 and inputLabel to 3. Slot 0 holds the root, which is why the constructor
     * casts bindings[0] to LinearLayout.
     */
    @Nullable
    private static final android.util.SparseIntArray viewsIndex = new android.util.SparseIntArray();
    static {
            viewsIndex.put(ViewIds.inputLayout, 1);
            viewsIndex.put(ViewIds.inputEditText, 2);
            viewsIndex.put(ViewIds.inputLabel, 3);
    }
    /**
     * Every bit starts set, so hasPendingBindings reports true until the first executeBindings
     * clears the flags.
     */
    private long dirtyFlags = -1;
    @NonNull
    private final LinearLayout root;

    public FormInputBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, includedLayouts, viewsIndex));
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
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
                dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }
    private FormInputBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.ir.vtap.customView.NormalEDT) bindings[2]
            , (com.ir.vtap.customView.TextInputLayoutEDT) bindings[1]
            , (com.ir.vtap.customView.Tv) bindings[3]
            );
        this.root =  (LinearLayout) bindings[0];
        // Clears the tag the library placed on the root during mapping, and setRootTag then ties
        // this binding to that view.
        this.root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

}
