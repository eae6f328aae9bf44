/*
 * Turns two variables, a VtapCheckLists and a Boolean checked, into a check-list row. Each setter
 * stores its value, ORs its dirty bit (0x1 or 0x2) under the lock, notifies its property id and
 * requests a rebind. executeBindings then snapshots and clears the flags. It recomputes the status
 * label, colour, title, description and container visibility when 0x1 or the full-rebind bit 0x4
 * is set, and the line limit and chevron when 0x2 or 0x4 is set. mapBindings locates the views,
 * which go partly to the base class and partly into private fields.
 */
package app.databinding;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.ir.vtap.customView.Tv;
import com.ir.vtap.customView.TvBold;
import com.ir.vtap.model.VtapCheckLists;
import com.todkars.shimmer.ShimmerRecyclerView;

import net.cachapa.expandablelayout.ExpandableLayout;

import app.util.TextChecks;
import app.R;
import app.res.StringIds;
import res.ViewIds;

/**
 * Binds a check list item: a status label and colour, the title, an optional description, and the
 * expand icon and line limit.
 */
public class CheckListBindingImpl extends CheckListBinding {

    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Slots 6 to 8 are found by id. The others, including the root at slot 0, are found by
        // their tags.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIds.expandableLayout, 6);
        sViewsWithIds.put(ViewIds.shimmerList, 7);
        sViewsWithIds.put(ViewIds.otherShimmerList, 8);
    }

    /**
     * The base has no fields for slots 1, 2 and 5, so they are kept here: slot 1 shows the item
     * title, slot 2 the chevron and slot 5 the description.
     */
    @NonNull
    private final TvBold mboundView1;
    @NonNull
    private final ImageView mboundView2;
    @NonNull
    private final Tv mboundView5;
    // bit 0: check list, bit 1: checked, bit 2: full rebind
    private long mDirtyFlags = -1L;

    public CheckListBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 9 is the size of the bindings array, slots 0 to 8.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private CheckListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The root view (slot 0) is passed as footer. The base field named title is slot 3, which
        // receives the status label.
        super(bindingComponent, root, 0, (Tv) bindings[3], (LinearLayout) bindings[4],
                (ShimmerRecyclerView) bindings[7], (ExpandableLayout) bindings[6],
                (ShimmerRecyclerView) bindings[8], (LinearLayout) bindings[0]);
        this.title.setTag(null);
        this.container.setTag(null);
        this.mboundView1 = (TvBold) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (ImageView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView5 = (Tv) bindings[5];
        this.mboundView5.setTag(null);
        // footer is slot 0, the root. Its tag is cleared here, and setRootTag then records this
        // binding on it.
        this.footer.setTag(null);
        setRootTag(root);
        // Setting the flags to 4 makes the first pass run both blocks even with null variables.
        // For example, a null list and a null checked show the pending label and colour, a
        // one-line title and ic_chev_down.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // After construction the field holds only 0x1, 0x2 and 0x4. The larger bits exist only
            // in the local copy inside executeBindings.
            if (this.mDirtyFlags != 0) return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 2 is the full-rebind bit. Masks 0x5 and 0x6 both include it.
            this.mDirtyFlags = 4;
        }
        requestRebind();
    }

    /**
     * There is no equality check, so setting the same list again still marks 0x1 and triggers a
     * rebind.
     */
    public void setCheckLists(@Nullable VtapCheckLists checkLists) {
        this.mCheckLists = checkLists;
        synchronized (this) {
            this.mDirtyFlags |= 0x1L;
        }
        // 9 and 20 are the ids setVariable routes to setCheckLists and setChecked.
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    public void setChecked(@Nullable Boolean checked) {
        // checked may be null, and executeBindings treats null as false.
        this.mChecked = checked;
        synchronized (this) {
            this.mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(20);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (9 == variableId) {
            setCheckLists((VtapCheckLists) variable);
        } else if (20 == variableId) {
            setChecked((Boolean) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The snapshot and the clear happen under one lock. A setter that runs during the pass
        // sets its bit again and requests another pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        VtapCheckLists checkLists = mCheckLists;
        Boolean checked = mChecked;
        Drawable iconDrawable = null;
        int titleViewMaxLines = 0;
        String checkListsDescription;
        String checkListsTitle;
        String statusText;
        int statusColor;
        int containerVisibility;

        // 0x5 is the check list bit plus the full-rebind bit.
        if ((dirtyFlags & 0x5L) != 0) {
            boolean completed;
            // A null check list counts as not completed, so it shows the pending label and colour
            // with no title or description.
            if (checkLists != null) {
                completed = checkLists.isCompleted();
                checkListsDescription = checkLists.getDescription();
                checkListsTitle = checkLists.getTitle();
            } else {
                checkListsTitle = null;
                checkListsDescription = null;
                completed = false;
            }
            if ((dirtyFlags & 0x5L) != 0) {
                if (completed) {
                    dirtyFlags |= 0x1100L;
                } else {
                    dirtyFlags |= 0x880L;
                }
            }
            // The status label and colour both follow completed and are written to the title view.
            statusText = this.title.getResources().getString(completed ? StringIds.completedLabel : StringIds.pendingLabel);
            // getColorFromResource resolves the colour with the title view's context, so the
            // label's theme applies.
            statusColor = ViewDataBinding.getColorFromResource(this.title,
                    completed ? R.color.completedColor : R.color.pendingColor);
            // For example, a completed list whose description hasText accepts gets the completed
            // label and colour on title and a VISIBLE container.
            boolean hasDescription = TextChecks.hasText(checkListsDescription);
            if ((dirtyFlags & 0x5L) != 0) {
                if (hasDescription) {
                    dirtyFlags |= 0x40L;
                } else {
                    dirtyFlags |= 0x20L;
                }
            }
            // The description container is shown only when TextChecks.hasText accepts the
            // description.
            containerVisibility = hasDescription ? View.VISIBLE : View.GONE;
        } else {
            // These defaults are never written to views, because the 0x5 block below is skipped
            // when only checked changed.
            checkListsTitle = null;
            checkListsDescription = null;
            statusText = null;
            statusColor = 0;
            containerVisibility = 0;
        }
        // 0x6 is the checked bit plus the full-rebind bit. For example, setChecked(true) alone
        // sets 0x2, so only this block and the last one run. That gives 3 lines and ic_chev_up,
        // while the label, title and description keep their last values.
        if ((dirtyFlags & 0x6L) != 0) {
            // safeUnbox maps a null Boolean to false, so an unset checked shows the collapsed
            // state.
            boolean checkedBoolean = ViewDataBinding.safeUnbox(checked);
            if ((dirtyFlags & 0x6L) != 0) {
                if (checkedBoolean) {
                    dirtyFlags |= 0x410L;
                } else {
                    dirtyFlags |= 0x208L;
                }
            }
            // A checked item shows up to 3 title lines, and an unchecked item shows 1.
            titleViewMaxLines = checkedBoolean ? 3 : 1;
            // The chevron drawable is resolved through AppCompatResources with the chevron view's
            // own context.
            Context context = this.mboundView2.getContext();
            int iconId = checkedBoolean ? R.drawable.ic_chev_up : R.drawable.ic_chev_down;
            iconDrawable = AppCompatResources.getDrawable(context, iconId);
        }
        if ((dirtyFlags & 0x5L) != 0) {
            // Colour and text are set together, so the label never shows one state's text in the
            // other state's colour.
            this.title.setTextColor(statusColor);
            TextViewBindingAdapter.setText(this.title, statusText);
            // mboundView5 receives the description whether or not its container is visible.
            this.container.setVisibility(containerVisibility);
            TextViewBindingAdapter.setText(this.mboundView1, checkListsTitle);
            TextViewBindingAdapter.setText(this.mboundView5, checkListsDescription);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            // The line limit goes to mboundView1, the item title, and not to the status label in
            // the base title field.
            this.mboundView1.setMaxLines(titleViewMaxLines);
            ImageViewBindingAdapter.setImageDrawable(this.mboundView2, iconDrawable);
        }
    }
}
