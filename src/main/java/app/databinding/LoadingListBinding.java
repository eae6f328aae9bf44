/*
 * Switches a list screen between an included error layout and the list container according to a
 * loading flag. setLoading stores the Boolean and marks bit 4, while invalidateAll sets bit 8 and
 * also invalidates the included ErrorBinding. executeBindings updates the two visibilities when
 * either bit is set, then runs the included binding's pending work. The error binding is an
 * observed field at local field 0, and its changes mark bit 1. The swipe refresh and shimmer list
 * are only mapped and passed to FaqListBinding.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.todkars.shimmer.ShimmerRecyclerView;
import app.more.FaqPresenter;
import app.res.LayoutIds;
import res.ViewIds;

public class LoadingListBinding extends FaqListBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Five slots in total. The error layout is included under the view at slot 0, and its
        // binding is stored at slot 2.
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        String[] includeLayoutBindingList = new String[]{"inc_error"};
        int[] includeLayoutIdList = new int[]{2};
        int[] includeLayoutLayoutList = new int[]{LayoutIds.inc_error};
        sIncludes.setIncludes(0, includeLayoutBindingList, includeLayoutIdList, includeLayoutLayoutList);
        sViewsWithIds = new SparseIntArray();
        // The swipe refresh and shimmer list are located by id into slots 3 and 4; slots 0 and 1
        // are found through their tags.
        sViewsWithIds.put(ViewIds.swipeRefresh, 3);
        sViewsWithIds.put(ViewIds.shimmerList, 4);
    }

    private long mDirtyFlags = -1L;
    @NonNull
    private final FrameLayout frameContainer;
    @NonNull
    private final LinearLayout linearContainer;

    public LoadingListBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private LoadingListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the count of observed local fields, which is the included error binding at
        // local field 0.
        super(bindingComponent, root, 1, (ShimmerRecyclerView) bindings[4], (SwipeRefreshLayout) bindings[3], (ErrorBinding) bindings[2]);
        // Registers the error binding as a child of this binding, so the included layout is
        // handled as part of this one rather than independently.
        setContainedBinding(this.errorBinding);
        this.frameContainer = (FrameLayout) bindings[0];
        this.frameContainer.setTag(null);
        this.linearContainer = (LinearLayout) bindings[1];
        this.linearContainer.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void setLoading(@Nullable Boolean loading) {
        this.loading = loading;
        synchronized (this) {
            this.mDirtyFlags |= 4L;
        }
        // Id 17 matches the id that setVariable routes to setLoading.
        notifyPropertyChanged(17);
        super.requestRebind();
    }

    public void setViewModel(@Nullable FaqPresenter viewModel) {
        // Only stored: no dirty bit is set and no rebind is requested.
        this.viewModel = viewModel;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        Boolean localLoading;
        int errorVisibility = 0;
        int listVisibility = 0;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        localLoading = this.loading;
        // 12 is 4 | 8, meaning a new loading value or a full invalidate. Bit 1, set when the error
        // binding changes, is not part of this test.
        long dirtyFlags0 = dirtyFlags & 12L;
        if ((dirtyFlags0 != 0L)) {
            // read androidx.databinding.ViewDataBinding.safeUnbox(loading)
            boolean isLoading = ViewDataBinding.safeUnbox(localLoading);
            if ((dirtyFlags0 != 0L)) {
                if (isLoading) {
                    dirtyFlags |= 160L;
                } else {
                    dirtyFlags |= 80L;
                }
            }
            // When loading is true the error root is shown and the list hidden; when false it is
            // the reverse.
            errorVisibility = isLoading ? View.VISIBLE : View.GONE;
            // A null loading value unboxes to false here, so the list gets VISIBLE and the error
            // root gets GONE.
            listVisibility = isLoading ? View.GONE : View.VISIBLE;
        }
        if ((dirtyFlags & 12L) != 0) {
            // Visibility is set on the error layout's root view, so the whole included layout is
            // shown or hidden together.
            this.errorBinding.getRoot().setVisibility(errorVisibility);
            this.linearContainer.setVisibility(listVisibility);
        }
        // This runs on every pass, even when none of this binding's bits were set, so pending work
        // in the error layout is flushed along with the parent.
        executeBindingsOn(errorBinding);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Also returns true when only the included error binding has work, so a caller checking
        // for pending bindings covers both.
        if (errorBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces any pending bits with 8, which on its own drives the visibility writes.
            mDirtyFlags = 8;
        }
        // The included binding is invalidated as well, so both redraw in full on the next pass.
        errorBinding.invalidateAll();
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                // Local field 0 is the error binding registered through the super constructor;
                // every other local field id returns false.
                return onErrorBindingChanged((ErrorBinding) object, fieldId);
        }
        return false;
    }

    private boolean onErrorBindingChanged(ErrorBinding ErrorBinding, int fieldId) {
        switch (fieldId) {
            // Field id 0 marks bit 1 and returns true; any other field id is ignored and returns
            // false.
            case 0: {
                synchronized (this) {
                    this.mDirtyFlags |= 1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passes the same lifecycle owner to the included binding, so both layouts share one
        // owner.
        this.errorBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Id 16 sets the view model and id 17 sets loading; any other id returns false.
        if (16 == variableId) {
            setViewModel((FaqPresenter) variable);
        } else if (17 == variableId) {
            setLoading((Boolean) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

}
