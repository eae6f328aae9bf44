/*
 * Binds one checklist row. A VtapCheckLists value picks the row background, a CheckListDetail
 * fills the title, the error text and the error text's visibility, and the expanded flag picks the
 * chevron icon. A tap on the included header calls the adapter's toggleCameraDialog. Each setter
 * stores its value, ORs one bit into dirtyFlags and requests a rebind. executeBindings later takes
 * and clears those bits under the object lock and rewrites only the views whose mask matches, then
 * binds the included header binding, which is also invalidated and given the lifecycle owner along
 * with this one.
 */
package app.databinding;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.DataBindingComponent;
import androidx.lifecycle.LifecycleOwner;

import app.adapter.CheckListDetailsAdapter;
import callback.ClickDispatcher;
import app.R;
import app.res.LayoutIds;
import app.res.StringIds;
import res.ViewIds;
import app.model.CheckState;
import app.search.BindingAdapters;

public class CheckListItemBinding extends CheckListFragmentBinding implements ClickDispatcher.ClickCallback {
    
    /**
     * mapBindings walks the root into a 10-slot array, putting the included header in slot 6 as
     * sIncludes directs and the views found by id in slots 7 to 9; the private constructor then
     * casts each slot to its view type.
     */
    public CheckListItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root,
            mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private CheckListItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 reserves one observed local field, the header binding, which onFieldChange
        // receives as local field id 0.
        super(bindingComponent, root, 1
            , (com.kyleduo.switchbutton.SwitchButton) bindings[2]
            , (net.cachapa.expandablelayout.ExpandableLayout) bindings[7]
            , (com.ir.vtap.customView.Tv) bindings[8]
            , (CheckListHeaderBinding) bindings[6]
            , (android.widget.LinearLayout) bindings[0]
            , (com.todkars.shimmer.ShimmerRecyclerView) bindings[9]
            );
        this.switchView.setTag(null);
        setContainedBinding(this.headerBinding);
        this.container.setTag(null);
        this.titleText = (com.ir.vtap.customView.Tv) bindings[1];
        this.titleText.setTag(null);
        this.iconView = (android.widget.ImageView) bindings[3];
        this.iconView.setTag(null);
        this.errorText = (com.ir.vtap.customView.Tv) bindings[4];
        this.errorText.setTag(null);
        this.errorLayout = (android.widget.LinearLayout) bindings[5];
        this.errorLayout.setTag(null);
        setRootTag(root);
        // The dispatcher calls onClick with source id 1; it is attached to the header root during
        // a full bind pass.
        clickListener = new ClickDispatcher(this, 1);
        // Schedules the first bind pass so the row is drawn even before any variable is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns instead of ORing: 0x40 lies inside every mask tested in executeBindings
                // (0x42, 0x44, 0x60 and 0x40), so this one bit forces a full rebind and narrower
                // pending bits add nothing.
                dirtyFlags = 0x40L;
        }
        // The header keeps its own flags, so it has to be invalidated separately.
        headerBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        if (headerBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    // Variable ids: 36 check list, 11 detail, 16 adapter, 18 view holder, 20 expanded.
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (36 == variableId) {
            setCheckListItemValue((com.ir.vtap.model.VtapCheckLists) variable);
        }
        else if (11 == variableId) {
            setCheckListDetail((com.ir.vtap.model.CheckListDetail) variable);
        }
        else if (16 == variableId) {
            setCheckListInfo((CheckListDetailsAdapter) variable);
        }
        else if (18 == variableId) {
            setCheckListItem((CheckListDetailsAdapter.DetailViewHolder) variable);
        }
        else if (20 == variableId) {
            // The cast unboxes the object, so a null value for id 20 throws NullPointerException.
            setExpanded((boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setCheckListItemValue(@Nullable com.ir.vtap.model.VtapCheckLists CheckListItemValue) {
        this.mCheckListItemValue = CheckListItemValue;
        synchronized(this) {
            // Bit 0x2 falls in the 0x42 mask, so a new value only recomputes the row background.
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(36);
        super.requestRebind();
    }
    @Override
    public void setCheckListDetail(@Nullable com.ir.vtap.model.CheckListDetail CheckListDetail) {
        this.mCheckListDetail = CheckListDetail;
        synchronized(this) {
            // Bit 0x4 falls in the 0x44 mask, which refreshes the title, the error message and its
            // visibility.
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }
    @Override
    public void setCheckListInfo(@Nullable CheckListDetailsAdapter CheckListInfo) {
        this.mCheckListInfo = CheckListInfo;
        synchronized(this) {
            // No mask in executeBindings tests 0x8; the adapter is read only in onClick when the
            // header is tapped.
            dirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(16);
        super.requestRebind();
    }
    @Override
    public void setCheckListItem(@Nullable CheckListDetailsAdapter.DetailViewHolder CheckListItem) {
        this.mCheckListItem = CheckListItem;
        synchronized(this) {
            // Bit 0x10 also matches no bind mask; the holder is only handed to toggleCameraDialog
            // on a click.
            dirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(18);
        super.requestRebind();
    }
    @Override
    public void setExpanded(boolean Expanded) {
        this.mExpanded = Expanded;
        synchronized(this) {
            // Bit 0x20 falls in the 0x60 mask, which swaps the chevron drawable.
            dirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(20);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The header binding gets the same owner so both observe under one lifecycle.
        headerBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeHeaderBinding((CheckListHeaderBinding) object, fieldId);
        }
        return false;
    }
    /**
     * Only field id 0 of the header is handled: it sets bit 0x1 and returns true so a rebind is
     * requested, while other ids return false. Bit 0x1 matches no local mask; the header itself is
     * bound by executeBindingsOn at the end of each pass.
     */
    private boolean onChangeHeaderBinding(CheckListHeaderBinding HeaderBinding, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    dirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing in one locked step means a setter running during this pass leaves
        // its bit for the next pass instead of losing it.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        com.ir.vtap.model.VtapCheckLists checkListItemValue = mCheckListItemValue;
        com.ir.vtap.model.CheckListDetail checkListDetail = mCheckListDetail;
        boolean expanded = mExpanded;
        Drawable iconViewDrawable = null;
        Drawable containerBackground = null;
        java.lang.String checkListDetailErrorMessage = null;
        java.lang.String checkListDetailName = null;
        int errorTextVisibility = 0;

        // Runs on a new item value (0x2) or a full invalidate (0x40). A null item value yields a
        // null state, which is not CheckState.Default, so it gets the checked background; only a
        // non-null value in the Default state gets the unchecked one.
        if ((dirtyFlags & 0x42L) != 0) {

                // read checkListItemValue.checkState != CheckState.Default
                boolean checkListItemChecked = (checkListItemValue != null ? checkListItemValue.getCheckState() : null) != CheckState.Default;
            if((dirtyFlags & 0x42L) != 0) {
                if(checkListItemChecked) {
                        dirtyFlags |= 0x400L;
                }
                else {
                        dirtyFlags |= 0x200L;
                }
            }

                // read checkListItemChecked ? @drawable/bg_checklist_checked_item : @drawable/bg_checklist_unchecked_item
                if(checkListItemChecked) {
                        containerBackground = AppCompatResources.getDrawable(container.getContext(), R.drawable.bg_checklist_checked_item);
                }
                else {
                        containerBackground = AppCompatResources.getDrawable(container.getContext(), R.drawable.bg_checklist_unchecked_item);
                }
        }
        // Runs on a new detail (0x4) or a full invalidate. With a null detail every value stays
        // null, and a null error image is not CheckState.Default, so the title is cleared while
        // the error text is shown with no message.
        if ((dirtyFlags & 0x44L) != 0) {
                CheckState checkListDetailErrorImage = null;

                if (checkListDetail != null) {
                    // read checkListDetail.errorMessage
                    checkListDetailErrorMessage = checkListDetail.getErrorMessage();
                    // read checkListDetail.errorImage
                    checkListDetailErrorImage = checkListDetail.getErrorImage();
                    // read checkListDetail.name
                    checkListDetailName = checkListDetail.getName();
                }

                // read checkListDetail.errorImage != CheckState.Default
                boolean checkListDetailHasError = (checkListDetailErrorImage) != (CheckState.Default);
            if((dirtyFlags & 0x44L) != 0) {
                if(checkListDetailHasError) {
                        dirtyFlags |= 0x1000L;
                }
                else {
                        dirtyFlags |= 0x800L;
                }
            }

                // Example: errorImage Default gives GONE; any other value, null included, gives
                // VISIBLE.
                errorTextVisibility = checkListDetailHasError ? android.view.View.VISIBLE : android.view.View.GONE;
        }
        // Runs on 0x20 or 0x40: expanded true shows the up chevron, false the down one.
        if ((dirtyFlags & 0x60L) != 0) {

            if((dirtyFlags & 0x60L) != 0) {
                if(expanded) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }

                // read expanded ? @drawable/ic_chev_up : @drawable/ic_chev_down
                if(expanded) {
                        iconViewDrawable = AppCompatResources.getDrawable(iconView.getContext(), R.drawable.ic_chev_up);
                }
                else {
                        iconViewDrawable = AppCompatResources.getDrawable(iconView.getContext(), R.drawable.ic_chev_down);
                }
        }

        // Only invalidateAll sets 0x40 by itself, so the switch typeface and the header click
        // listener are applied once per full invalidation, not on each variable change.
        if ((dirtyFlags & 0x40L) != 0) {

            BindingAdapters.bindTypefaceSwitch(this.switchView, this.switchView.getResources().getString(StringIds.switch_typeface));
            this.headerBinding.getRoot().setOnClickListener(clickListener);
        }
        if ((dirtyFlags & 0x42L) != 0) {

            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.container, containerBackground);
        }
        if ((dirtyFlags & 0x44L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, checkListDetailName);
            this.errorText.setVisibility(errorTextVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.errorText, checkListDetailErrorMessage);
        }
        if ((dirtyFlags & 0x60L) != 0) {

            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.iconView, iconViewDrawable);
        }
        // Runs on every pass, so pending changes in the included header are bound even when no
        // local bit was set.
        executeBindingsOn(headerBinding);
    }
    @Override
    public final void onClick(int sourceId , android.view.View view) {
        // localize variables for thread safety
        com.ir.vtap.model.CheckListDetail checkListDetail = mCheckListDetail;
        CheckListDetailsAdapter checkListInfo = mCheckListInfo;
        com.ir.vtap.model.VtapCheckLists checkListItemValue = mCheckListItemValue;
        CheckListDetailsAdapter.DetailViewHolder checkListItem = mCheckListItem;
        boolean checkListInfoNotNull = false;

        checkListInfoNotNull = (checkListInfo) != (null);
        // Without an adapter a tap does nothing; the item value, holder and detail may each be
        // null and are passed on as they are.
        if (checkListInfoNotNull) {

            checkListInfo.toggleCameraDialog(checkListItemValue, checkListItem, checkListDetail);
        }
    }
    /**
     * Starts with every bit set, but the constructor's invalidateAll replaces it with 0x40 before
     * any bind pass.
     */
    private  long dirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): headerBinding
        flag 1 (0x2L): checkListItemValue
        flag 2 (0x4L): checkListDetail
        flag 3 (0x8L): checkListInfo
        flag 4 (0x10L): checkListItem
        flag 5 (0x20L): expanded
        flag 6 (0x40L): null
        flag 7 (0x80L): !expanded
        flag 8 (0x100L): expanded
        flag 9 (0x200L): checkListItemValue.checkState == CheckState.Default
        flag 10 (0x400L): checkListItemValue.checkState != CheckState.Default
        flag 11 (0x800L): checkListDetail.errorImage == CheckState.Default
        flag 12 (0x1000L): checkListDetail.errorImage != CheckState.Default
    flag mapping end*/
    @NonNull
    private final com.ir.vtap.customView.Tv titleText;
    @NonNull
    private final android.widget.ImageView iconView;
    @NonNull
    private final com.ir.vtap.customView.Tv errorText;
    @NonNull
    private final android.widget.LinearLayout errorLayout;
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    @Nullable
    private final android.view.View.OnClickListener clickListener;
    static {
        // Ten entries match the array size given to mapBindings; the error layout in slot 5 hosts
        // the inc_start_camera include, whose binding fills slot 6 and becomes the header passed
        // to the super constructor.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(10);
        sIncludes.setIncludes(5, 
            new String[] {"inc_start_camera"},
            new int[] {6},
            new int[] {LayoutIds.inc_start_camera});
        sViewsWithIds = new android.util.SparseIntArray();
        // These three views are located by id: the container id fills slot 7 (the
        // ExpandableLayout), btn_close slot 8 and layout_shimmer slot 9.
        sViewsWithIds.put(ViewIds.container, 7);
        sViewsWithIds.put(ViewIds.btn_close, 8);
        sViewsWithIds.put(ViewIds.layout_shimmer, 9);
    }
}
