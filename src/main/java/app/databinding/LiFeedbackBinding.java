/*
 * Shows one feedback row: each binding pass sends its title to titleView and its type name to
 * statusView. The two text views are held here, while the root is passed to the superclass.
 * setFeedback stores the feedback variable, raises a dirty bit and requests a pass. invalidateAll
 * raises a separate full-rebind bit, and either bit makes the pass rewrite both texts.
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
import com.ir.vtap.customView.TvBold;
import com.ir.vtap.model.Feedback;

/**
 * One feedback in the list (li_feedback): its title and type.
 */
public class LiFeedbackBinding extends FeedbackBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.titleView, 1);
        // Slots 1 and 2 are the text views and slot 0 is the root, so mapBindings takes 3 slots.
        sViewsWithIds.put(R.id.statusView, 2);
    }

    /**
     * Kept private here rather than in the superclass; only executeBindings sets its text.
     */
    @NonNull
    private final TvBold titleView;

    /**
     * Shows the feedback's type name, not a separate status value.
     */
    @NonNull
    private final Tv statusView;

    // dirty bits: 0x1 feedback, 0x2 full rebind
    private long mDirtyFlags = -1L;

    public LiFeedbackBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private LiFeedbackBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (LinearLayout) bindings[0]);
        this.titleView = (TvBold) bindings[1];
        this.titleView.setTag(null);
        this.statusView = (Tv) bindings[2];
        this.statusView.setTag(null);
        this.rootLayout.setTag(null);
        setRootTag(root);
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
        // Id 9 is the only id accepted, and it is routed to setFeedback.
        if (9 == variableId) {
            setFeedback((Feedback) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setFeedback(@Nullable Feedback feedback) {
        this.feedback = feedback;
        synchronized (this) {
            // ORed in, so a pending full rebind from invalidateAll is not lost.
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
            mDirtyFlags = 0;
        }
        Feedback feedback = this.feedback;
        String feedbackTitle = null;
        String feedbackTypeName = null;
        // After setFeedback the flags are 0x1, and 0x1 & 0x3 = 1, so both texts are rewritten
        // together. There is no per-view bit.
        if ((dirtyFlags & 0x3L) != 0) {
            if (feedback != null) {
                feedbackTitle = feedback.getTitle();
            }
            if (feedback != null) {
                feedbackTypeName = feedback.getTypeName();
            }
            // A null feedback writes null to both views, which clears them.
            TextViewBindingAdapter.setText(this.titleView, feedbackTitle);
            TextViewBindingAdapter.setText(this.statusView, feedbackTypeName);
        }
    }
}
