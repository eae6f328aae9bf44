/*
 * Binding for the feedback conversation screen: it maps the input field, content layout, message
 * list, container layout and swipy refresh layout, and binds one variable, a FeedbackChatPresenter
 * model under id 16. setModel stores the model, sets bit 0x1 and requests a rebind.
 * executeBindings then sets a click on the container layout that calls the model's sendMessage, or
 * removes the listener when the model is null.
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

import app.R;
import app.more.FeedbackChatPresenter;
import com.ir.vtap.customView.PersianEDT;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.todkars.shimmer.ShimmerRecyclerView;

/**
 * The feedback conversation screen (fr_conversation): the messages and the input field.
 */
public class FrConversationBinding extends ListPageBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // The id map fills slots 1 to 5 in the order the base constructor takes its views, and
        // slot 0 is the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.inputField, 1);
        sViewsWithIds.put(R.id.contentLayout, 2);
        sViewsWithIds.put(R.id.listView, 3);
        sViewsWithIds.put(R.id.containerLayout, 4);
        sViewsWithIds.put(R.id.refreshLayout, 5);
    }

    @NonNull
    private final LinearLayout mboundView0;

    // dirty bits: 0x1 model, 0x2 full rebind
    private long mDirtyFlags = -1L;

    public FrConversationBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private FrConversationBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (PersianEDT) bindings[1], (LinearLayout) bindings[2], (ShimmerRecyclerView) bindings[3], (FrameLayout) bindings[4], (SwipyRefreshLayout) bindings[5]);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x2 alone is enough for a first pass, because the click mask 0x3 includes it.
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
        // Any id other than 16 returns false, and a value of another type under 16 throws
        // ClassCastException.
        if (16 == variableId) {
            setModel((FeedbackChatPresenter) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setModel(@Nullable FeedbackChatPresenter model) {
        this.model = model;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(16);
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
        // Copied to a local so the listener captures this pass's model; a later setModel leaves
        // the installed listener in place until the next pass replaces it.
        FeedbackChatPresenter model = this.model;
        if ((dirtyFlags & 0x3L) != 0) {
            // Example: setModel(null) sets bit 0x1, the next pass finds 0x1 & 0x3 nonzero, and the
            // container's click listener is cleared.
            this.containerLayout.setOnClickListener(model == null ? null : v -> model.sendMessage());
        }
    }
}
