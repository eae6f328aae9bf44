/*
 * Binding for the screen of vehicles awaiting loading: an optional message, an included search bar
 * and a refreshable list. setKeyword stores the message, sets bit 0x1 and requests a rebind, and
 * the next executeBindings sets the message text and hides the view when the keyword is null
 * before running the search bar's bindings. Full invalidation, the pending check and the lifecycle
 * owner all reach the included search binding too, so the parent never reports idle while the bar
 * still has work.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.R;
import com.todkars.shimmer.ShimmerRecyclerView;
import app.res.LayoutIds;

/**
 * The vehicles awaiting loading (fr_before_loading): the included search bar and a refreshable list.
 */
public class FrBeforeLoadingBinding extends BeforeLoadingBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Five slots: the search layout is included from the root at 0 into slot 1, and the id map
        // places the refresh layout, list and message view in slots 2, 3 and 4.
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(0,
            new String[] {"inc_search"},
            new int[] {1},
            new int[] {LayoutIds.INC_SEARCH});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.BeforeTransportLoadingSwp, 2);
        sViewsWithIds.put(R.id.BeforeTransportLoadingRcy, 3);
        sViewsWithIds.put(R.id.messageView, 4);
    }

    @NonNull
    private final LinearLayout mboundView0;
    /** The message shown in place of the list (keyword), e.g. that there are no vehicles. */
    @NonNull
    private final TextView messageView;

    // dirty bits: 0x1 keyword, 0x2 full rebind
    private long mDirtyFlags = -1L;

    public FrBeforeLoadingBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private FrBeforeLoadingBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (SearchInclude) bindings[1], (ShimmerRecyclerView) bindings[3], (SwipeRefreshLayout) bindings[2]);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.messageView = (TextView) bindings[4];
        // Makes the search binding a child of this one, before the root is tagged and the first
        // pass is scheduled.
        setContainedBinding(this.search);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        // Invalidating the search bar here means a full rebind reaches both bindings.
        search.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending bindings in the search bar make this return true, even with this binding's own
        // bits clear.
        if (search.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (24 == variableId) {
            setKeyword((String) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setKeyword(@Nullable String keyword) {
        this.keyword = keyword;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(24);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The search bar gets the same owner, so it follows the same lifecycle as this screen.
        search.setLifecycleOwner(lifecycleOwner);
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
            mDirtyFlags = 0;
        }
        // Mask 0x3 is hit by a new keyword or a full rebind. Example: after setKeyword(null) the
        // bits are 0x1, so the text is cleared and the view becomes GONE.
        if ((dirtyFlags & 0x3L) != 0) {
            this.messageView.setText(keyword);
            this.messageView.setVisibility(keyword == null ? View.GONE : View.VISIBLE);
        }
        // Always runs after the message view is updated, on every pass regardless of the bits.
        executeBindingsOn(search);
    }
}
