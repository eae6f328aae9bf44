/*
 * Binds the feedback screen. It has a radio choice; a form with type, title and message inputs and
 * a send button; and a list section with an included error view, swipe refresh, feedback list and
 * load-more progress. The presenter and a showError flag are the variables. Setters mark dirty
 * bits and request a rebind. executeBindings attaches the send listener on a full rebind and shows
 * or hides the error view. Invalidation, pending checks, the lifecycle owner and binding passes
 * are all passed on to the included error binding.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.R;
import app.more.FeedbackPresenter;
import app.res.LayoutIds;
import com.ir.vtap.customView.AutoCompleteView;
import com.ir.vtap.customView.Button;
import com.ir.vtap.customView.NormalEDT;
import com.ir.vtap.customView.TextInputLayoutEDT;
import com.todkars.shimmer.ShimmerRecyclerView;

/**
 * The feedback screen (fragment_empty). The send button submits the form through the presenter;
 * showError shows the included error view.
 */
public class FragmentEmptyBinding extends RequestFeedBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // There are sixteen slots in all. The error layout is included inside the list section at
        // slot 11 and its binding takes slot 12, which is why slot 12 has no id entry below.
        sIncludes = new ViewDataBinding.IncludedLayouts(16);
        sIncludes.setIncludes(11,
            new String[] {"inc_error"},
            new int[] {12},
            new int[] {LayoutIds.INC_ERROR});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.optionGroup, 1);
        sViewsWithIds.put(R.id.radioForm, 2);
        sViewsWithIds.put(R.id.formSection, 3);
        sViewsWithIds.put(R.id.typeLayout, 4);
        sViewsWithIds.put(R.id.typeInput, 5);
        sViewsWithIds.put(R.id.titleLayout, 6);
        sViewsWithIds.put(R.id.titleInput, 7);
        sViewsWithIds.put(R.id.messageLayout, 8);
        sViewsWithIds.put(R.id.messageInput, 9);
        sViewsWithIds.put(R.id.sendButton, 10);
        sViewsWithIds.put(R.id.listSection, 11);
        sViewsWithIds.put(R.id.swipeRefresh, 13);
        sViewsWithIds.put(R.id.feedbackList, 14);
        sViewsWithIds.put(R.id.loadMoreProgress, 15);
    }

    @NonNull
    private final LinearLayout mboundView0;

    // dirty bits: 0x1 presenter, 0x2 showError, 0x4 full rebind
    private long mDirtyFlags = -1L;

    public FragmentEmptyBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }

    private FragmentEmptyBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow the slot numbers from the id map, so moving a view to another slot
        // means changing both places together.
        super(bindingComponent, root, 0, (RadioGroup) bindings[1], (RadioButton) bindings[2], (LinearLayout) bindings[3], (TextInputLayoutEDT) bindings[4], (AutoCompleteView) bindings[5], (TextInputLayoutEDT) bindings[6], (NormalEDT) bindings[7], (TextInputLayoutEDT) bindings[8], (NormalEDT) bindings[9], (Button) bindings[10], (LinearLayout) bindings[11], (ErrorBinding) bindings[12], (SwipeRefreshLayout) bindings[13], (ShimmerRecyclerView) bindings[14], (ProgressBar) bindings[15]);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Marks the included error binding as contained in this one.
        setContainedBinding(this.errorLayout);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x4L;
        }
        // A full rebind also refreshes the error layout's own bindings.
        errorLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // The error binding's pending work counts as this binding's.
        if (errorLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (16 == variableId) {
            setPresenter((FeedbackPresenter) variable);
        } else if (17 == variableId) {
            // The value is cast to Boolean, so only a Boolean or null is accepted.
            setShowError((Boolean) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setPresenter(@Nullable FeedbackPresenter presenter) {
        // Only bit 0x1 is set. Because the send listener reads the field on each click, no rebind
        // work is needed for the new presenter to take effect.
        this.presenter = presenter;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(16);
        super.requestRebind();
    }

    @Override
    public void setShowError(@Nullable Boolean showError) {
        this.showError = showError;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(17);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The error layout gets the same lifecycle owner as this binding.
        errorLayout.setLifecycleOwner(lifecycleOwner);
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
        // The click reads the presenter when it happens, so the listener is set once.
        if ((dirtyFlags & 0x4L) != 0) {
            this.sendButton.setOnClickListener(v -> {
                FeedbackPresenter presenter = this.presenter;
                if (presenter != null) {
                    presenter.submitForm();
                }
            });
        }
        // 0x6 means a showError change or a full rebind. safeUnbox turns null into false, so the
        // error view stays GONE until showError is true. For example, setShowError(true) sets 0x2,
        // and the next pass makes the view VISIBLE.
        if ((dirtyFlags & 0x6L) != 0) {
            this.errorLayout.getRoot().setVisibility(safeUnbox(this.showError) ? View.VISIBLE : View.GONE);
        }
        // Runs the error binding's pending work in the same pass, after this binding's own views
        // are set.
        executeBindingsOn(errorLayout);
    }
}
