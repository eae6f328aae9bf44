/*
 * Binds the main activity layout: the constructor maps views by id, passes the toolbar, nav icon
 * and bottom navigation to MainBinding, and keeps the root and the title view. Setting titleText
 * marks a dirty bit and requests a rebind, and executeBindings copies the field's current text
 * into the title view. Because the field is observed through registration slot 0, later set calls
 * on the same ObservableField update the toolbar without calling setTitleText again.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.ir.vtap.customView.TvBold;

/**
 * The main activity (activity_main). The toolbar title follows the observable titleText.
 */
public class ActivityMainBinding extends MainBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Maps view ids to positions in the bindings array; position 0 is the root, so the array
        // needs 5 entries.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.navIcon, 2);
        sViewsWithIds.put(R.id.toolbarTitle, 3);
        sViewsWithIds.put(R.id.bottomNavigation, 4);
    }

    @NonNull
    private final CoordinatorLayout mboundView0;

    @NonNull
    private final TvBold toolbarTitle;

    // dirty bits: 0x1 titleText, 0x2 full rebind
    private long mDirtyFlags = -1L;

    public ActivityMainBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private ActivityMainBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed fields, the single slot titleText uses.
        super(bindingComponent, root, 1, (LinearLayout) bindings[1], (ImageView) bindings[2], (BottomNavigationView) bindings[4]);
        this.mboundView0 = (CoordinatorLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.toolbarTitle = (TvBold) bindings[3];
        this.toolbarTitle.setTag(null);
        setRootTag(root);
        // Sets the full-rebind bit so the first executeBindings writes the title even before any
        // variable is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs: the full-rebind bit 0x2 already covers every binding, so
            // earlier bits need not be kept.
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
        // 33 is the id this binding maps to titleText; any other id returns false so the caller
        // knows the variable does not belong here.
        if (33 == variableId) {
            setTitleText((ObservableField<String>) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setTitleText(@Nullable ObservableField<String> titleText) {
        // Registers before storing, which moves observation from the previous field to the new
        // one.
        updateRegistration(0, titleText);
        this.titleText = titleText;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(33);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // the observed variable reports a change of the whole value as field 0
        if (localFieldId == 0 && fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            // Returning true tells the base binding to schedule a rebind for this change.
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Copy and clear under the lock, so a change arriving during the update sets fresh
            // bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ObservableField<String> titleText = this.titleText;
        String titleTextGet = null;
        // 0x3 means titleText changed or a full rebind is pending; after setTitleText alone
        // dirtyFlags is 0x1, and 0x1 & 0x3 is nonzero, so the title is written.
        if ((dirtyFlags & 0x3L) != 0) {
            // A null field leaves titleTextGet null, which clears the toolbar title.
            if (titleText != null) {
                titleTextGet = titleText.get();
            }
            TextViewBindingAdapter.setText(this.toolbarTitle, titleTextGet);
        }
    }
}
