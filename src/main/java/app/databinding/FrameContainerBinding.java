/*
 * Binds a layout with two mapped views: the root FrameLayout at slot 0 is kept here, and the view
 * with id frameContent at slot 1 is handed to FrameBindingBase. It declares no variables, so a
 * binding pass has nothing to write and only clears the dirty state.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import res.ViewIds;

public class FrameContainerBinding extends FrameBindingBase {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIds.frameContent, 1);
    }

    private long mDirtyFlags = -1L;
    @NonNull
    private final FrameLayout frameView;

    /**
     * Maps the views under root into a two-slot array, with sViewsWithIds placing frameContent at
     * slot 1, then delegates to the private constructor.
     */
    public FrameContainerBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private FrameContainerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the number of observed local fields; there are none, which is why onFieldChange
        // always returns false.
        super(bindingComponent, root, 0, (View) bindings[1]);
        this.frameView = (FrameLayout) bindings[0];
        // Clears the binding marker tag now that the view has been found and stored.
        this.frameView.setTag(null);
        setRootTag(root);
        // Sets flag 1 and schedules a first pass; because executeBindings writes no views, that
        // pass only resets the flags.
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Nothing depends on the flags here, so a pass simply marks the binding clean.
            this.mDirtyFlags = 0L;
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
            mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // No variables exist here, so any id is reported as set and nothing is stored.
        boolean variableSet = true;
        return variableSet;
    }

}
