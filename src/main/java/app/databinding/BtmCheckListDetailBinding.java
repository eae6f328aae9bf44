/*
 * Binds the check-list item sheet, which holds the upload header as a child binding. The
 * checkLists, selectedPosition and listener setters each set a dirty bit and request a rebind.
 * executeBindings then writes the item's name into the title and rewires the header's action
 * button to call the listener's showCameraDialog with the current item and position. The child
 * binding is invalidated, checked for pending work, given the lifecycle owner and executed
 * together with this one, so the two stay in step.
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
import androidx.lifecycle.LifecycleOwner;

import app.R;
import app.adapter.CheckListAdapter;
import com.ir.vtap.customView.Button;
import com.ir.vtap.customView.NormalEDT;
import com.ir.vtap.customView.TvBold;
import com.ir.vtap.model.VtapCheckLists;
import com.kyleduo.switchbutton.SwitchButton;
import com.todkars.shimmer.ShimmerRecyclerView;
import app.res.LayoutIds;

/**
 * The check-list item sheet (btm_check_list_detail); the upload header is included in the tyre
 * section. The title shows the item's name.
 */
public class BtmCheckListDetailBinding extends ImageDialogBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // The header layout is included inside the view at position 3, and its binding lands at
        // position 4 of the bindings array.
        sIncludes = new ViewDataBinding.IncludedLayouts(9);
        sIncludes.setIncludes(3,
            new String[] {"inc_start_camera"},
            new int[] {4},
            new int[] {LayoutIds.INC_START_CAMERA});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.titleView, 1);
        sViewsWithIds.put(R.id.switchView, 2);
        sViewsWithIds.put(R.id.tireSection, 3);
        sViewsWithIds.put(R.id.recyclerView, 5);
        sViewsWithIds.put(R.id.descriptionView, 6);
        sViewsWithIds.put(R.id.buttonView, 7);
    }

    @NonNull
    private final LinearLayout mboundView0;

    @NonNull
    private final TvBold titleView;

    // dirty bits: 0x1 checkLists, 0x2 selectedPosition, 0x4 listener, 0x8 full rebind
    private long mDirtyFlags = -1L;

    public BtmCheckListDetailBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private BtmCheckListDetailBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // bindings[4] holds the included header's binding rather than a view, as the include table
        // above sets up.
        super(bindingComponent, root, 0, (SwitchButton) bindings[2], (LinearLayout) bindings[3], (CheckListHeaderBinding) bindings[4], (ShimmerRecyclerView) bindings[5], (NormalEDT) bindings[6], (Button) bindings[7]);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.titleView = (TvBold) bindings[1];
        this.titleView.setTag(null);
        // Registers the header as a child so the base binding treats it as part of this one.
        setContainedBinding(this.uploadSection);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x8 is the full-rebind bit; the child is invalidated too, so both refresh on the
            // next pass.
            mDirtyFlags = 0x8L;
        }
        uploadSection.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Work pending in the child counts as pending here, even when this binding's own bits are
        // clear.
        if (uploadSection.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (9 == variableId) {
            setCheckLists((VtapCheckLists) variable);
        } else if (29 == variableId) {
            // The cast unboxes the value, so this id needs a non-null Integer.
            setSelectedPosition((int) variable);
        } else if (16 == variableId) {
            setListener((CheckListAdapter) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setCheckLists(@Nullable VtapCheckLists checkLists) {
        this.checkLists = checkLists;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(29);
        super.requestRebind();
    }

    @Override
    public void setListener(@Nullable CheckListAdapter listener) {
        this.listener = listener;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(16);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passes the same owner on to the header binding.
        uploadSection.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // None of the three variables is observed, so changes inside them show only after a setter
        // is called again.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        VtapCheckLists checkLists = this.checkLists;
        String checkListsName = null;
        // 0x9 is checkLists (0x1) or a full rebind (0x8); a change to only the position or the
        // listener leaves the title alone.
        if ((dirtyFlags & 0x9L) != 0) {
            if (checkLists != null) {
                checkListsName = checkLists.getName();
            }
            TextViewBindingAdapter.setText(this.titleView, checkListsName);
        }
        // Copied into locals so the click lambda captures this pass's item, listener and position;
        // a null listener clears the click handler.
        CheckListAdapter listener = this.listener;
        int position = this.selectedPosition;
        // 0xf matches any bit, so the handler is rebuilt on every pass; after
        // setSelectedPosition(2) alone dirtyFlags is 0x2, and the new lambda captures position 2.
        if ((dirtyFlags & 0xfL) != 0) {
            // The upload header's button opens the camera for this item.
            this.uploadSection.actionView.setOnClickListener(listener == null ? null : v -> listener.showCameraDialog(checkLists, position));
        }
        // Runs the child's pending bindings after the click handler has been set.
        executeBindingsOn(uploadSection);
    }
}
