/*
 * Binds the welcome screen's two buttons to a presenter stored as item. setItem stores the
 * presenter, marks its bit and schedules a rebind. On the first pass, when the full-rebind bit is
 * set, executeBindings attaches both click listeners. They look up item at click time and do
 * nothing while it is null.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.R;
import app.otp.NotificationPermissionPresenter;
import com.ir.vtap.customView.Button;

/**
 * The welcome screen (fr_welcome): the first button calls the presenter's openSignIn, the second
 * its openSignUp.
 */
public class FrWelcomeBinding extends ButtonPairBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 1 and 2 become the first and second button passed to the base constructor. Slot 0
        // is the root.
        sViewsWithIds.put(R.id.firstButton, 1);
        sViewsWithIds.put(R.id.secondButton, 2);
    }

    @NonNull
    private final LinearLayout mboundView0;

    // dirty bits: 0x1 item, 0x2 full rebind
    private long mDirtyFlags = -1L;

    public FrWelcomeBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private FrWelcomeBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (Button) bindings[1], (Button) bindings[2]);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Only this bit makes executeBindings attach the listeners. The constructor's call
            // guarantees it is set before the first pass.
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
        // Variable id 16 is routed to setItem with a cast to the presenter type, so a value of
        // another type fails the cast. Any other id returns false.
        if (16 == variableId) {
            setItem((NotificationPermissionPresenter) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setItem(@Nullable NotificationPermissionPresenter item) {
        this.item = item;
        synchronized (this) {
            // Bit 0x1 alone triggers no view work: 0x1 & 0x2 is zero, so the pass only clears the
            // flags. The listeners already in place start using the new item.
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
        // The listeners read item when clicked, so they are set once.
        if ((dirtyFlags & 0x2L) != 0) {
            this.firstButton.setOnClickListener(v -> {
                // Copying the field to a local reads it once, so the null check and the call use
                // the same object.
                NotificationPermissionPresenter item = this.item;
                if (item != null) {
                    item.openSignIn();
                }
            });
            this.secondButton.setOnClickListener(v -> {
                NotificationPermissionPresenter item = this.item;
                if (item != null) {
                    item.openSignUp();
                }
            });
        }
    }
}
