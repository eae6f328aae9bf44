/*
 * Connects the change-password views to a ChangePasswordPresenter. mapBindings locates the views,
 * the private constructor hands them to the base in parameter order and creates one
 * ClickDispatcher, and invalidateAll schedules the first executeBindings pass. That pass attaches
 * the dispatcher to the submit button and applies the typeface. After that, a presenter change
 * only marks bit 0x1, because a click reads the presenter when it happens. After construction,
 * every read and write of dirtyFlags goes through synchronized(this).
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import callback.ClickDispatcher;

/**
 * Binding for the password form. It has one variable, the presenter (id 16), and a click
 * dispatched with source id 1 that goes to presenter.onSubmit. Dirty bit 0x1 marks a listener
 * change and 0x2 marks a full invalidation.
 */
public class ChangePasswordBindingImpl extends ChangePasswordBinding implements ClickDispatcher.ClickCallback {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        // Maps view ids to slots 3-6 of the bindings array. Each slot must match the cast for that
        // index in the private constructor.
        sViewsWithIds = new android.util.SparseIntArray();
        // Slot 3 reaches the base as confirmLayout and slot 4 as confirmInput, while
        // firstInputLayout (5) and firstInput (6) become passwordLayout and passwordInput.
        sViewsWithIds.put(res.ViewIds.secondInputLayout, 3);
        sViewsWithIds.put(res.ViewIds.secondInput, 4);
        sViewsWithIds.put(res.ViewIds.firstInputLayout, 5);
        sViewsWithIds.put(res.ViewIds.firstInput, 6);
    }

    @NonNull
    private final android.widget.RelativeLayout rootLayout;
    /**
     * Created once in the constructor and reused. It calls back into onClick with source id 1.
     */
    @Nullable
    private final android.view.View.OnClickListener clickListener;
    /**
     * Starts with every bit set until the constructor's invalidateAll replaces it with 0x2.
     */
    private long dirtyFlags = -1L;

    public ChangePasswordBindingImpl(
            @Nullable
                    androidx.databinding.DataBindingComponent root,
            @NonNull
                    View view) {
        // 7 slots, indices 0-6, which covers the highest index the constructor reads.
        this(root, view, androidx.databinding.ViewDataBinding.mapBindings(root, view, 7, sIncludes, sViewsWithIds));
    }

    /**
     * sourceId is not checked, so every click this dispatcher delivers goes to onSubmit.
     */
    @Override
    public final void onClick(int sourceId, View v) {
        // The field is read once, so the null check and the call use the same reference even if
        // setListener runs in between.
        app.otp.ChangePasswordPresenter presenter = this.presenter;

        if (presenter != null) {
            presenter.onSubmit(v);
        }
    }

    @Override
    public void setListener(@Nullable app.otp.ChangePasswordPresenter l) {
        this.presenter = l;
        synchronized (this) {
            // executeBindings acts only on 0x2, so this bit causes no view update. onClick reads
            // the presenter field directly.
            dirtyFlags |= 0x1L;
        }
        // Observers of property 16 are notified first, then requestRebind schedules an
        // executeBindings pass.
        notifyPropertyChanged(16);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and cleared under the lock, so a change that arrives during this
        // pass sets fresh bits for the next pass.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }

        // 0x2 is only set by invalidateAll
        if ((dirtyFlags & 0x2L) != 0) {
            this.submitButton.setOnClickListener(clickListener);
            // This runs only on a full invalidation, so the typeface string is looked up once for
            // each invalidateAll.
            app.search.BindingAdapters.bindTypeface(this.titleView, this.titleView.getResources().getString(app.res.StringIds.typeface));
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any nonzero value counts, including a lone 0x1, even though executeBindings does no
            // view work for that bit.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This assigns rather than ORs, dropping a pending 0x1, because the 0x2 path redoes
            // every binding.
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are watched, since the base was given a local field count of 0.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // 16 is the presenter id. Any other id returns false and leaves the state unchanged.
        if (16 == variableId) {
            setListener((app.otp.ChangePasswordPresenter) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    private ChangePasswordBindingImpl(
            androidx.databinding.DataBindingComponent root,
            View view,
            Object[] bindings) {
        // Slots 1 and 2 come from view tags, because sViewsWithIds maps only slots 3 to 6.
        super(root, view, 0
                , (com.ir.vtap.customView.NormalEDT) bindings[6]
                , (com.ir.vtap.customView.TextInputLayoutEDT) bindings[5]
                , (com.ir.vtap.customView.NormalEDT) bindings[4]
                , (com.ir.vtap.customView.TextInputLayoutEDT) bindings[3]
                , (com.ir.vtap.customView.Button) bindings[2]
                , (com.ir.vtap.customView.Tv) bindings[1]
        );
        // Tags are cleared only on the views found by tag (slots 0 to 2). The inputs found by id
        // keep theirs.
        this.submitButton.setTag(null);
        this.titleView.setTag(null);
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Records this binding on the root view, so the binding can be looked up from that view
        // later.
        setRootTag(view);
        // listeners
        clickListener = new callback.ClickDispatcher(this, 1);
        // Sets 0x2 so the first pass attaches the click listener and the typeface.
        invalidateAll();
    }
}
