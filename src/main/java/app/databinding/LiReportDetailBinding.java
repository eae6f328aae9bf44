/*
 * Binds one ReportCheckList to the report detail item and keeps the expandable state given to it.
 * Each setter stores its value, sets its own dirty bit under the instance lock, notifies the
 * property id and requests a rebind. executeBindings later takes and clears the bits in one locked
 * step and writes the check list's name into valueView. invalidateAll marks a full rebind, and the
 * constructor calls it so the first pass fills the views.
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
import com.ir.vtap.customView.Tv;
import com.ir.vtap.model.ReportCheckList;
import com.todkars.shimmer.ShimmerRecyclerView;
import net.cachapa.expandablelayout.ExpandableLayout;

/**
 * One check list of a report (li_report_detail): its name, with the expandable lists the
 * adapter fills. titleView is the adapter's empty-list message.
 */
public class LiReportDetailBinding extends ReportCheckListFragmentBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Indices 1 to 5 are the slots the private constructor casts; slot 0 holds the container,
        // which is not in this map.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.titleView, 1);
        sViewsWithIds.put(R.id.valueView, 2);
        sViewsWithIds.put(R.id.expandableLayout, 3);
        sViewsWithIds.put(R.id.recyclerView, 4);
        sViewsWithIds.put(R.id.secondRecyclerView, 5);
    }

    // dirty bits: 0x1 reportCheckList, 0x2 expandedState, 0x4 full rebind
    private long mDirtyFlags = -1L;

    public LiReportDetailBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots cover the container at 0 and the five mapped views up to index 5.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private LiReportDetailBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast must match that view's type in the layout. Slot 3 is the ExpandableLayout and
        // slots 4 and 5 are the two lists, passed in the order the superclass constructor
        // declares.
        super(bindingComponent, root, 0, (Tv) bindings[1], (Tv) bindings[2], (LinearLayout) bindings[0], (ShimmerRecyclerView) bindings[4], (ExpandableLayout) bindings[3], (ShimmerRecyclerView) bindings[5]);
        // Clears the tag that mapBindings matched on to find the container.
        this.container.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This is an assignment, not an OR. Bit 0x4 alone is inside executeBindings' 0x5 mask,
            // so the name is rewritten on the next pass.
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
        // Id 9 sets the check list and id 20 the expanded state. Any other id returns false, which
        // tells the caller this binding has no such variable.
        if (9 == variableId) {
            setReportCheckList((ReportCheckList) variable);
        } else if (20 == variableId) {
            setExpandedState((Boolean) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setReportCheckList(@Nullable ReportCheckList reportCheckList) {
        this.reportCheckList = reportCheckList;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    public void setExpandedState(@Nullable Boolean expandedState) {
        this.expandedState = expandedState;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(20);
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
        ReportCheckList reportCheckList = this.reportCheckList;
        String reportCheckListName = null;
        // The mask 0x5 covers a new reportCheckList (0x1) and a full rebind (0x4). A change only
        // to expandedState sets 0x2, which is outside this mask, so no view is written in that
        // pass.
        if ((dirtyFlags & 0x5L) != 0) {
            if (reportCheckList != null) {
                reportCheckListName = reportCheckList.getName();
            }
            // A null check list leaves the name null, and that null is passed to setText.
            TextViewBindingAdapter.setText(this.valueView, reportCheckListName);
        }
    }
}
