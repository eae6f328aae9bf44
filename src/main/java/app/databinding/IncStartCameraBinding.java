/*
 * Binds the included upload header. The root, a label and an action icon are found by id, and the
 * label and icon go to the superclass. There are no variables or expressions, so a binding pass
 * only resets the dirty flags.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.R;
import com.ir.vtap.customView.Tv;

/**
 * The included upload header (inc_start_camera).
 */
public class IncStartCameraBinding extends CheckListHeaderBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.labelView, 1);
        // Slots 1 and 2 feed the superclass as Tv, then ImageView. Slot 0 is the root, which gives
        // 3 slots in mapBindings.
        sViewsWithIds.put(R.id.actionView, 2);
    }

    @NonNull
    private final LinearLayout mboundView0;

    // dirty bits: 0x1 full rebind
    private long mDirtyFlags = -1L;

    public IncStartCameraBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private IncStartCameraBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Swapping the two slots would fail the casts, since each cast must match the view found
        // under that id.
        super(bindingComponent, root, 0, (Tv) bindings[1], (ImageView) bindings[2]);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x1 is the only bit here, meaning a full rebind.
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
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // The snapshot and reset happen under the lock, so a concurrent invalidateAll is not lost
        // between the read and the clear.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
}
