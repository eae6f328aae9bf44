/*
 * Binds a settings layout that declares no variables. It maps the root and six views found by id
 * into a 7-slot array, keeps slot 0 as the root layout and hands slots 1 to 6 to the superclass. A
 * bind pass only clears the dirty flags, so invalidating or rebinding changes no view.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import res.ViewIds;

public class SwitchListBinding extends SwitchSettingBinding {
    
    public SwitchListBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root,
            mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private SwitchListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 means no observed local fields, which is why onFieldChange returns false.
        super(bindingComponent, root, 0
            , (com.kyleduo.switchbutton.SwitchButton) bindings[3]
            , (android.widget.LinearLayout) bindings[1]
            , (com.kyleduo.switchbutton.SwitchButton) bindings[2]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[5]
            , (com.ir.vtap.customView.TvBold) bindings[6]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only flag used; it marks a pending bind pass until executeBindings
                // clears it.
                dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    // This layout has no variables; every id is accepted.
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // No view depends on data, so the pass just resets the flags that make hasPendingBindings
        // report true.
        synchronized(this) {
            dirtyFlags = 0;
        }
    }
    /**
     * Starts with all bits set, then the constructor's invalidateAll replaces it with 0x1.
     */
    private  long dirtyFlags = 0xffffffffffffffffL;
    @NonNull
    private final android.widget.LinearLayout rootLayout;
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 1 to 6 are located by view id; slot 0 is the bound root layout.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(ViewIds.view_main, 1);
        sViewsWithIds.put(ViewIds.view_arrow, 2);
        sViewsWithIds.put(ViewIds.layout_radio_options, 3);
        sViewsWithIds.put(ViewIds.layout_options, 4);
        sViewsWithIds.put(ViewIds.layout_list_arrow, 5);
        sViewsWithIds.put(ViewIds.txt_list_arrow, 6);
    }
}
