/*
 * Binds a title header above a refreshable shimmer list. A single string variable fills the bold
 * title, and a null string hides the whole content layout. setText stores the string, sets bit 0x1
 * and requests a rebind; executeBindings takes and clears the flags under the lock and applies
 * visibility and text together. The recycler and refresh layout are found by id and passed to the
 * superclass.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import res.ViewIds;

public class TitleBinding extends FrLearnBinding {
    
    public TitleBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root,
            mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private TitleBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 means no observed local fields, so onFieldChange has nothing to report.
        super(bindingComponent, root, 0
            , (com.todkars.shimmer.ShimmerRecyclerView) bindings[3]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[4]
            );
        this.rootFrame = (android.widget.FrameLayout) bindings[0];
        this.rootFrame.setTag(null);
        this.contentLayout = (android.widget.LinearLayout) bindings[1];
        this.contentLayout.setTag(null);
        this.titleText = (com.ir.vtap.customView.TvBold) bindings[2];
        this.titleText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 lies inside the 0x3 mask, so the first pass applies the title even before
                // setText is called.
                dirtyFlags = 0x2L;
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

    // Variable id 24 is the title text.
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (24 == variableId) {
            setText((String) variable);
        }
        else {
            // Any other id returns false and changes nothing.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setText(@Nullable String Text) {
        this.mText = Text;
        synchronized(this) {
            // 0x1 is also inside the 0x3 mask, so every setText updates both the visibility and
            // the text.
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(24);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copy and clear happen under the lock so a concurrent setText leaves its bit for the
            // next pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.lang.String text = mText;
        int contentLayoutVisibility = 0;
        boolean textNull = false;

        // Example: setText(null) gives GONE for the content layout, while setText("") gives
        // VISIBLE with an empty title, since only null hides it.
        if ((dirtyFlags & 0x3L) != 0) {

                // read text == null
                textNull = (text) == (null);
            if((dirtyFlags & 0x3L) != 0) {
                if(textNull) {
                        dirtyFlags |= 0x4L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }

                // read (text == null) ? View.GONE : View.VISIBLE
                contentLayoutVisibility = ((textNull) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        if ((dirtyFlags & 0x3L) != 0) {

            this.contentLayout.setVisibility(contentLayoutVisibility);
            // The title is written even when null, so the hidden view holds no stale text.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, text);
        }
    }
    /**
     * Overwritten by invalidateAll in the constructor before any pass.
     */
    private  long dirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): text
        flag 1 (0x2L): null
        flag 2 (0x4L): text == null
        flag 3 (0x8L): text != null
    flag mapping end*/
    @NonNull
    private final android.widget.FrameLayout rootFrame;
    @NonNull
    private final android.widget.LinearLayout contentLayout;
    @NonNull
    private final com.ir.vtap.customView.TvBold titleText;
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 3 and 4 come from view ids; slots 0 to 2 are the bound root, content layout and
        // title.
        sViewsWithIds.put(ViewIds.recycler_shimmer, 3);
        sViewsWithIds.put(ViewIds.refresh_layout, 4);
    }
}
