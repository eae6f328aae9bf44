/*
 * Concrete binding that shows a CheckListDetail's name in one Tv. setCheckListDetail stores the
 * object, sets bit 0x1 and requests a rebind, while invalidateAll sets the full-rebind bit 0x2.
 * executeBindings clears the flags and, when either bit is set, copies getName() into the text
 * view. No observables are registered, so changes inside the detail object show only after the
 * setter or invalidateAll runs again.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.ir.vtap.customView.Tv;
import com.ir.vtap.model.CheckListDetail;

public class CheckListDetailBindingImpl extends CheckListDetailBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // No view is found by id alone; the root and the name view are both tagged, which fills
        // the two slots.
        sViewsWithIds = null;
    }

    // views
    @NonNull
    private final FrameLayout rootLayout;
    @NonNull
    private final Tv nameView;
    // pending rebind flags
    private long dirtyFlags = -1L;

    public CheckListDetailBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private CheckListDetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
        );
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.nameView = (Tv) bindings[1];
        this.nameView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x2 is the full-rebind bit, and the mask 0x3 in executeBindings accepts it as well
            // as the detail bit.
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
        // Variable id 9 is the only id handled; any other id returns false.
        if (9 == variableId) {
            setCheckListDetail((CheckListDetail) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setCheckListDetail(@Nullable CheckListDetail CheckListDetail) {
        this.checkListDetail = CheckListDetail;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        // Tells property listeners on this binding about the change, using the same id as
        // setVariable.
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
            dirtyFlags = this.dirtyFlags;
            // Copy and reset under the lock, so a setter call made during the update sets bits for
            // the next pass.
            this.dirtyFlags = 0;
        }
        CheckListDetail checkListDetail = this.checkListDetail;
        String checkListDetailName = null;
        // Example: setCheckListDetail(null) leaves the flags at 0x1, 0x1 & 0x3 is nonzero, the
        // name stays null and the text view is set to null.
        if ((dirtyFlags & 0x3L) != 0) {
            if (checkListDetail != null) {
                // read checkListDetail.getName()
                checkListDetailName = checkListDetail.getName();
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.nameView, checkListDetailName);
        }
    }
}
