/*
 * Binds one report check-list row, putting the item's name into nameView. setItem stores the
 * ReportCheckListDetail, raises bit 0x1, notifies id 9 and requests a rebind; invalidateAll raises
 * 0x2; executeBindings copies and clears the bits under the lock and rewrites the text when either
 * is set.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ir.vtap.model.ReportCheckListDetail;

public class ReportCheckItemBinding extends ItemReportCheckBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * With no id map, both slots come from binding tags: slot 0 is the FrameLayout root and slot 1
     * the name view.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    /**
     * Every bit starts set, so the row counts as pending before its first pass.
     */
    private long mDirtyFlags = -1L;

    public ReportCheckItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent,root,mapBindings(bindingComponent,root,2,sIncludes,sViewsWithIds));
    }

    private ReportCheckItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (android.widget.FrameLayout) bindings[0]
                , (com.ir.vtap.customView.Tv) bindings[1]
        );
        container.setTag(null);
        nameView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ReportCheckListDetail item = this.item;
        java.lang.String itemName = null;

        // A null item leaves itemName null, so the name view is given null text rather than
        // keeping the previous row's name; with an item named "Front brake" the view shows "Front
        // brake".
        if ((dirtyFlags & 0x3L) != 0) {
                if (item != null) {
                    // read item.name
                    itemName = item.getName();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nameView, itemName);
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
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 9 is the id setItem notifies; other ids return false.
        if (9 == variableId) {
            setItem((ReportCheckListDetail) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable ReportCheckListDetail Item) {
        this.item = Item;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }
}
