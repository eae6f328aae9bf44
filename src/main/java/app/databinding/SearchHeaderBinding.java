/*
 * Binds a keyword string to a header layout that holds an included search layout, a swipe-refresh
 * view and a shimmer list. Setting the keyword marks a dirty bit and schedules a rebind.
 * executeBindings later shows or hides the search container and copies the keyword into the title.
 * The dirtyFlags field is shared by the setters, invalidateAll and executeBindings, and is only
 * touched under this object's lock. The included search binding is invalidated and rebound
 * together with this one.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.res.LayoutIds;
import res.ViewIds;

public class SearchHeaderBinding extends ShimmerListBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts INCLUDES;
    static {
        // The layout has seven binding slots (indexes 0 to 6). Slot 3, the empty container, hosts
        // the inc_search include, whose binding lands in slot 4 and is passed to the superclass as
        // the SearchInclude.
        INCLUDES = new androidx.databinding.ViewDataBinding.IncludedLayouts(7);
        INCLUDES.setIncludes(3, 
            new String[] {"inc_search"},
            new int[] {4},
            new int[] {LayoutIds.incSearch});
    }
    @Nullable
    private static final android.util.SparseIntArray VIEWS_WITH_IDS;
    static {
        // These views are found by id rather than by binding tag: refreshLayout fills slot 5 and
        // shimmerRecyclerView fills slot 6, matching the casts in the private constructor.
        VIEWS_WITH_IDS = new android.util.SparseIntArray();
        VIEWS_WITH_IDS.put(ViewIds.refreshLayout, 5);
        VIEWS_WITH_IDS.put(ViewIds.shimmerRecyclerView, 6);
    }

    /**
     * Bit 0x1 marks a change inside the included binding, 0x2 a new keyword and 0x4 a full
     * invalidation. Bits 0x8 and 0x10 record the null and non-null keyword branch. Starting at -1
     * leaves every bit set until invalidateAll narrows the flags to 0x4.
     */
    private long dirtyFlags = -1L;

    @NonNull
    private final android.widget.FrameLayout rootFrame;

    @NonNull
    private final android.widget.LinearLayout searchContainer;

    @NonNull
    private final com.ir.vtap.customView.TvBold titleView;

    @NonNull
    private final android.widget.LinearLayout emptyContainer;

    public SearchHeaderBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, INCLUDES, VIEWS_WITH_IDS));
    }
    private SearchHeaderBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the count of observed local fields. Field 0 is the included search binding,
        // which is why onFieldChange handles only case 0.
        super(bindingComponent, root, 1
            , (com.todkars.shimmer.ShimmerRecyclerView) bindings[6]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[5]
            , (SearchInclude) bindings[4]
            );
        this.rootFrame = (android.widget.FrameLayout) bindings[0];
        this.rootFrame.setTag(null);
        this.searchContainer = (android.widget.LinearLayout) bindings[1];
        this.searchContainer.setTag(null);
        this.titleView = (com.ir.vtap.customView.TvBold) bindings[2];
        this.titleView.setTag(null);
        this.emptyContainer = (android.widget.LinearLayout) bindings[3];
        this.emptyContainer.setTag(null);
        // Registers the include as local field 0, so its changes come back through onFieldChange.
        setContainedBinding(this.searchInclude);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The flags are assigned rather than ORed, because 0x4 alone already matches the
                // 0x6 mask and forces every view update.
                dirtyFlags = 0x4L;
        }
        searchInclude.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        if (searchInclude.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (24 == variableId) {
            setKeyword((String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setKeyword(@Nullable String Keyword) {
        this.keyword = Keyword;
        synchronized(this) {
            // Bit 0x2 falls inside mask 0x6, so a new keyword refreshes both the container
            // visibility and the title.
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(24);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.searchInclude.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeSearchInclude((SearchInclude) object, fieldId);
        }
        return false;
    }
    private boolean onChangeSearchInclude(SearchInclude SearchInclude, int fieldId) {
        // Only property id 0 from the include sets bit 0x1. That bit is outside mask 0x6, so it
        // changes no view here and only leads to the include being rebound at the end of
        // executeBindings.
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and cleared in one locked step, so a setter running during binding
        // sets fresh bits for the next pass instead of having them wiped.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.lang.String keyword = null;
        keyword = this.keyword;
        int searchContainerVisibility = 0;

        // Example: setKeyword("bus") sets 0x2, keywordNotNull is true, and the container becomes
        // VISIBLE with the title showing bus. setKeyword(null) gives GONE and a null title.
        if ((dirtyFlags & 0x6L) != 0) {
                boolean keywordNotNull = false;


                // read keyword != null
                keywordNotNull = (keyword) != (null);
                if ((dirtyFlags & 0x6L) != 0) {
                    if(keywordNotNull) {
                            dirtyFlags |= 0x10L;
                    }
                    else {
                            dirtyFlags |= 0x8L;
                    }
                }


                // read keyword != null ? View.VISIBLE : View.GONE
                searchContainerVisibility = ((keywordNotNull) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }

        if ((dirtyFlags & 0x6L) != 0) {

            this.searchContainer.setVisibility(searchContainerVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, keyword);
        }
        // Runs after this layout's own views, so the nested binding applies its pending changes in
        // the same pass.
        executeBindingsOn(searchInclude);
    }
}
