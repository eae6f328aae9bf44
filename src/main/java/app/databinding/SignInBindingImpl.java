/*
 * Connects the sign-in layout's views to a SignInPresenter and sends their clicks to it. The
 * public constructor maps the inflated views into nine slots. The private constructor takes the
 * typed views out of those slots, clears their tags and creates three ClickDispatchers with ids 1
 * to 3. invalidateAll then marks a full rebind, and executeBindings attaches those dispatchers and
 * sets the title typeface. A click comes back through onClick with its source id, and onClick
 * calls the matching handler on the current presenter. Every method here reads and writes
 * mDirtyFlags under the object's lock.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import callback.ClickDispatcher;
import res.ViewIds;
import app.otp.SignInPresenter;
import app.R;

/**
 * Binds the sign-in form. Each clickable view gets a ClickDispatcher whose source id picks a
 * presenter method in onClick.
 */
public class SignInBindingImpl extends SignInBinding implements ClickDispatcher.ClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Maps views found only by id to their binding slots. Slots 0 to 4 hold tagged views and
        // slots 5 to 8 hold these id-only views.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIds.inputLayoutLast, 5);
        sViewsWithIds.put(ViewIds.nextFocusInput, 6);
        sViewsWithIds.put(ViewIds.inputLayout, 7);
        sViewsWithIds.put(ViewIds.normalInput, 8);
    }

    /**
     * Created once in the constructor and attached on each full rebind, so the same listener
     * objects are kept across rebinds.
     */
    private final android.view.View.OnClickListener mCallback5;
    private final android.view.View.OnClickListener mCallback6;
    private final android.view.View.OnClickListener mCallback4;
    /**
     * Starts at -1 so every bit is set, until the constructor's invalidateAll replaces it with
     * 0x2. hasPendingBindings reports true while any bit remains.
     */
    private long mDirtyFlags = -1L;

    public SignInBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 9 is the slot count, so every index read in the private constructor must stay within 0
        // to 8.
        this(bindingComponent,root,mapBindings(bindingComponent,root,9,sIncludes,sViewsWithIds));
    }

    private SignInBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 3 is the submit button. Slots 5 to 8 are the id-only views from sViewsWithIds: 8 is
        // the user name, 7 its layout, 6 the password and 5 its layout.
        super(bindingComponent, root, 0
                , (com.ir.vtap.customView.Button) bindings[3]
                , (com.ir.vtap.customView.NormalEDT) bindings[8]
                , (com.ir.vtap.customView.TextInputLayoutEDT) bindings[7]
                , (com.ir.vtap.customView.NextFocusEDT) bindings[6]
                , (com.ir.vtap.customView.TextInputLayoutEDT) bindings[5]
        );
        // Each tagged slot (0 to 3 and 4) has its tag cleared after it is captured. The id-only
        // slots 5 to 8 are left as found.
        submitButton.setTag(null);
        scrollRoot = (android.widget.ScrollView) bindings[0];
        scrollRoot.setTag(null);
        titleView = (com.ir.vtap.customView.Tv) bindings[1];
        titleView.setTag(null);
        subtitleView = (com.ir.vtap.customView.Tv) bindings[2];
        subtitleView.setTag(null);
        footerView = (com.ir.vtap.customView.Tv) bindings[4];
        footerView.setTag(null);
        setRootTag(root);
        // These source ids must match the cases in onClick: submitButton triggers login (2),
        // subtitleView triggers register (1) and footerView triggers forgot password (3).
        mCallback5 = new ClickDispatcher(this, 2);
        mCallback6 = new ClickDispatcher(this, 3);
        mCallback4 = new ClickDispatcher(this, 1);
        // Runs last, so every field and callback exists before the first rebind is scheduled.
        invalidateAll();
    }

    /**
     * All three ClickDispatchers call this method. A source id outside 1 to 3 matches no case and
     * does nothing.
     */
    @Override
    public final void onClick(int sourceId, View view) {
        switch (sourceId) {
            case 1: {
                // The presenter is read once, at click time. Changing it needs no rebind, and a
                // null presenter turns the click into a no-op.
                SignInPresenter presenter = this.presenter;
                if (presenter != null) {
                    presenter.onRegisterClick(view);
                }
                break;
            }
            case 2: {
                SignInPresenter presenter = this.presenter;
                if (presenter != null) {
                    presenter.onLoginClick(view);
                }
                break;
            }
            case 3: {
                SignInPresenter presenter = this.presenter;
                if (presenter != null) {
                    presenter.onForgotPasswordClick(view);
                }
                break;
            }
        }
    }

    @Override
    public void setListener(@Nullable app.otp.SignInPresenter Listener) {
        this.presenter = Listener;
        synchronized (this) {
            // Bit 0x1 marks a listener change. executeBindings never tests this bit, so setting
            // the listener does not reattach click handlers.
            mDirtyFlags |= 0x1L;
        }
        // This id must match the one setVariable accepts, so both setter paths notify observers of
        // the same property.
        notifyPropertyChanged(16);
        // Schedules executeBindings. When only 0x1 is set, that pass changes no view.
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and cleared under the lock, so any change made during this pass
        // marks the binding dirty for the next pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Only invalidateAll sets 0x2, so handlers and the title typeface are applied on a full
        // rebind only.
        if ((dirtyFlags & 0x2L) != 0) {
            this.submitButton.setOnClickListener(mCallback5);
            app.search.BindingAdapters.bindTypeface(this.titleView, this.titleView.getResources().getString(R.string.Medium));
            this.subtitleView.setOnClickListener(mCallback4);
            this.footerView.setOnClickListener(mCallback6);
        }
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
    public void invalidateAll() {
        synchronized (this) {
            // This replaces the flags instead of OR-ing them in, which drops any pending 0x1.
            mDirtyFlags = 0x2L;
        }
        // Example: setListener leaves the flags at 0x1, then invalidateAll makes them 0x2. The
        // next pass still reattaches the handlers, because only 0x2 is tested.
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Example: setVariable(16, p) acts exactly like setPresenter(p) and returns true.
     * setVariable(7, p) returns false and leaves the presenter unchanged. A non-null value of
     * another type throws from the cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // 16 is the listener's variable id. Any other id is rejected by returning false.
        if (16 == variableId) {
            setListener((app.otp.SignInPresenter) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Kept private to this class. executeBindings gives the title a typeface and gives the
     * subtitle and footer their click handlers, while scrollRoot only has its tag cleared.
     */
    private final com.ir.vtap.customView.Tv titleView;
    private final com.ir.vtap.customView.Tv footerView;
    private final android.widget.ScrollView scrollRoot;
    private final com.ir.vtap.customView.Tv subtitleView;

}
