/*
 * Binds one ImageCheckList to a photo slot that holds an image, a loading animation and a status
 * icon. setImageCheck stores the item, sets dirty bit 0x1 under the lock, notifies the property id
 * and requests a rebind. executeBindings only takes and clears the dirty bits, so a pass ends the
 * pending state without changing any view.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.R;
import com.aghajari.rlottie.AXrLottieImageView;
import com.ir.vtap.model.ImageCheckList;

/**
 * One check-list photo slot (li_set_check_list_image); ImageCheckAdapter loads the photo.
 */
public class LiSetCheckListImageBinding extends ImageCheckBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.image, 1);
        sViewsWithIds.put(R.id.loadingView, 2);
        sViewsWithIds.put(R.id.statusIcon, 3);
    }

    @NonNull
    private final FrameLayout mboundView0;

    // dirty bits: 0x1 imageCheck, 0x2 full rebind
    private long mDirtyFlags = -1L;

    public LiSetCheckListImageBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: the FrameLayout root at 0, and the image, loading view and status icon at 1
        // to 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private LiSetCheckListImageBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts must match the layout's view types. The superclass receives the image, the
        // animation view and the status icon in that order.
        super(bindingComponent, root, 0, (ImageView) bindings[1], (AXrLottieImageView) bindings[2], (ImageView) bindings[3]);
        // The root is kept here only so its tag can be cleared.
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // The assignment replaces any pending bits with 0x2, so hasPendingBindings stays true
            // until the next pass.
            mDirtyFlags = 0x2L;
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
        boolean variableSet = true;
        // Only id 9 is accepted, and any other id returns false. The cast throws
        // ClassCastException if an object of another type is passed with id 9.
        if (9 == variableId) {
            setImageCheck((ImageCheckList) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setImageCheck(@Nullable ImageCheckList imageCheck) {
        this.imageCheck = imageCheck;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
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
        // The whole pass is this locked read-and-clear. After it, hasPendingBindings returns false
        // until a setter or invalidateAll sets a bit again.
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
}
