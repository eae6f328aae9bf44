/*
 * Binds the check-list details sheet with one variable, checkLists. Setting it marks bit 0x1,
 * notifies observers of property 9 and requests a rebind; executeBindings then writes the item's
 * name into the title view, or clears it when no item is set. The switch, list and description
 * views are only mapped and passed to CheckListDetailView, so nothing here writes to them.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.R;
import com.ir.vtap.customView.NormalEDT;
import com.ir.vtap.customView.TvBold;
import com.ir.vtap.model.VtapCheckLists;
import com.kyleduo.switchbutton.SwitchButton;
import com.todkars.shimmer.ShimmerRecyclerView;

/**
 * The check-list details sheet (btm_check_list_details). The title shows the item's name.
 */
public class BtmCheckListDetailsBinding extends CheckListDetailView {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Positions the constructor casts by: the title at 1 stays here, while 2 to 4 go to the
        // parent class.
        sViewsWithIds.put(R.id.titleView, 1);
        sViewsWithIds.put(R.id.switchView, 2);
        sViewsWithIds.put(R.id.recyclerView, 3);
        sViewsWithIds.put(R.id.descriptionView, 4);
    }

    @NonNull
    private final LinearLayout mboundView0;

    @NonNull
    private final TvBold titleView;

    // dirty bits: 0x1 checkLists, 0x2 full rebind
    private long mDirtyFlags = -1L;

    public BtmCheckListDetailsBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Five entries: the root at 0 and the four mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private BtmCheckListDetailsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (SwitchButton) bindings[2], (ShimmerRecyclerView) bindings[3], (NormalEDT) bindings[4]);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.titleView = (TvBold) bindings[1];
        this.titleView.setTag(null);
        setRootTag(root);
        // Starts with the full-rebind bit, so the first pass writes the title even when no item is
        // set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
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
        // 9 is the id this binding maps to checkLists; other ids return false.
        if (9 == variableId) {
            setCheckLists((VtapCheckLists) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setCheckLists(@Nullable VtapCheckLists checkLists) {
        // Only the reference is stored; changes inside the item are not observed, so a new name
        // shows only after setCheckLists is called again.
        this.checkLists = checkLists;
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
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Swapping under the lock means a setter running during this pass leaves its bit for
            // the next one.
            mDirtyFlags = 0;
        }
        VtapCheckLists checkLists = this.checkLists;
        String checkListsName = null;
        // 0x3 covers the item bit and the full rebind; right after construction dirtyFlags is 0x2,
        // so the title is written, as null when no item is set.
        if ((dirtyFlags & 0x3L) != 0) {
            if (checkLists != null) {
                checkListsName = checkLists.getName();
            }
            TextViewBindingAdapter.setText(this.titleView, checkListsName);
        }
    }
}
