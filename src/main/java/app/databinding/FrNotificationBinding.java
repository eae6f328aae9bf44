/*
 * Binds the notification list layout: the list and swipe-refresh views go to the base class, and
 * two text views show a title and a description. setTitle and setDescription each store the value,
 * mark their own dirty bit, notify listeners and schedule a rebind. executeBindings then takes the
 * bits and rewrites only the texts whose own bit, or the full-rebind bit, is set.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.R;
import com.ir.vtap.customView.Tv;
import com.ir.vtap.customView.TvBold;

/**
 * The notification list (fr_notification) with its empty-state title and description.
 */
public class FrNotificationBinding extends NotificationListBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // These slot numbers must match the casts in the private constructor: 1 is the
        // swipe-refresh layout, 2 the list, 3 the title and 4 the description.
        sViewsWithIds.put(R.id.swipeRefresh, 1);
        sViewsWithIds.put(R.id.recyclerView, 2);
        sViewsWithIds.put(R.id.title, 3);
        sViewsWithIds.put(R.id.description, 4);
    }

    @NonNull
    private final LinearLayout mboundView0;

    @NonNull
    private final TvBold titleView;

    @NonNull
    private final Tv descriptionView;

    // dirty bits: 0x1 title, 0x2 description, 0x4 full rebind
    private long mDirtyFlags = -1L;

    public FrNotificationBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private FrNotificationBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The list comes from slot 2 and the refresh layout from slot 1, passed in the order the
        // base constructor expects.
        super(bindingComponent, root, 0, (RecyclerView) bindings[2], (SwipeRefreshLayout) bindings[1]);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.titleView = (TvBold) bindings[3];
        this.titleView.setTag(null);
        this.descriptionView = (Tv) bindings[4];
        this.descriptionView.setTag(null);
        setRootTag(root);
        // Replaces the initial all-ones flags with the full-rebind bit, so the first pass writes
        // both texts even if neither setter has run.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x4L;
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
        // Ids other than the two handled here return false, telling the caller the variable does
        // not belong to this layout.
        if (33 == variableId) {
            setTitle((String) variable);
        } else if (10 == variableId) {
            setDescription((String) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setTitle(@Nullable String title) {
        this.title = title;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(33);
        super.requestRebind();
    }

    @Override
    public void setDescription(@Nullable String description) {
        this.description = description;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(10);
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
            mDirtyFlags = 0;
        }
        // 0x5 means a title change or a full rebind. For example, if only setTitle ran, the flags
        // are 0x1: 0x1 & 0x5 is nonzero, so the title updates, while 0x1 & 0x6 is zero, so the
        // description is left as it is.
        if ((dirtyFlags & 0x5L) != 0) {
            TextViewBindingAdapter.setText(this.titleView, this.title);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            TextViewBindingAdapter.setText(this.descriptionView, this.description);
        }
    }
}
