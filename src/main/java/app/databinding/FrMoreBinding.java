/*
 * Binds the more screen: it maps the layout's views into slots, hooks the six menu rows to the
 * settings view model, and shows the user's full name. Setters store a variable, mark a dirty bit
 * and ask for a rebind. executeBindings later takes and clears the bits under the lock and updates
 * only the name view. A settings change touches no view, because each click listener reads the
 * current settings field when it is tapped.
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

import app.R;
import app.more.MoreViewModel;
import com.aghajari.rlottie.AXrLottieImageView;
import com.ir.vtap.customView.TvBold;
import com.ir.vtap.model.UserInfo;

/**
 * The "more" screen (fr_more): the menu container and the notification count.
 */
public class FrMoreBinding extends UserInfoBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Maps three view ids to slots 1 to 3 of the bindings array. Slot 0 is the root and slot 4
        // is the name view, which has no id entry here, giving the five slots asked for below.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.animationView, 1);
        sViewsWithIds.put(R.id.container, 2);
        sViewsWithIds.put(R.id.titleView, 3);
    }

    @NonNull
    private final LinearLayout mboundView0;
    // the user's name on the card
    private final TextView mboundView4;

    // dirty bits: 0x1 settings, 0x2 userInfo, 0x4 full rebind
    private long mDirtyFlags = -1L;

    public FrMoreBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private FrMoreBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (AXrLottieImageView) bindings[1], (LinearLayout) bindings[2], (TvBold) bindings[3]);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView4 = (TextView) bindings[4];
        this.mboundView4.setTag(null);
        setRootTag(root);
        // The menu rows call the view model's method of the same name at click time.
        root.findViewById(R.id.moreAbout).setOnClickListener(v -> { if (settings != null) settings.openAbout(); });
        root.findViewById(R.id.moreSettings).setOnClickListener(v -> { if (settings != null) settings.openSettings(); });
        root.findViewById(R.id.moreHelp).setOnClickListener(v -> { if (settings != null) settings.openHelp(); });
        root.findViewById(R.id.moreNotifications).setOnClickListener(v -> { if (settings != null) settings.openNotifications(); });
        root.findViewById(R.id.moreSupport).setOnClickListener(v -> { if (settings != null) settings.openSupport(); });
        root.findViewById(R.id.moreTerms).setOnClickListener(v -> { if (settings != null) settings.openTerms(); });
        // The initial flag value is all ones, so hasPendingBindings is true from construction.
        // This call narrows the flags to the full-rebind bit and schedules the first pass after
        // every field above is assigned.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, because the full-rebind bit alone is enough. Each check in
            // executeBindings includes 0x4, so everything is refreshed.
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
        if (16 == variableId) {
            setSettings((MoreViewModel) variable);
        } else if (9 == variableId) {
            setUserInfo((UserInfo) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setSettings(@Nullable MoreViewModel settings) {
        // Setting settings only marks bit 0x1. executeBindings never acts on that bit alone, so no
        // view changes, and the row listeners pick up the new value on their next click.
        this.settings = settings;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(16);
        super.requestRebind();
    }

    @Override
    public void setUserInfo(@Nullable UserInfo userInfo) {
        this.userInfo = userInfo;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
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
            // Reads and clears the flags in one locked step. A setter that runs after the snapshot
            // leaves its bit set for the next pass, so its change is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        UserInfo userInfo = this.userInfo;
        // 0x6 covers a userInfo change or a full rebind. For example, setUserInfo with first name
        // A and last name B sets 0x2, and the view shows "A B". A null userInfo clears the text.
        if ((dirtyFlags & 0x6L) != 0) {
            mboundView4.setText(userInfo == null ? null : userInfo.getFirstName() + " " + userInfo.getLastName());
        }
    }
}
