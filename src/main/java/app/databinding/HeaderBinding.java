/*
 * Binds a header layout whose only live binding is a typeface on the title view. The constructor
 * maps the layout's three views, then invalidateAll raises bit 0x4 and requests a rebind, and
 * executeBindings applies the typeface when that bit is set. The view model and title setters
 * store their values without raising a dirty bit, and executeBindings reads neither, so changing
 * them leaves the views as they are.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import res.ViewIds;
import app.R;

public class HeaderBinding extends TermsBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Slot 2, the content view, is filled by looking up this id; slots 0 and 1 are filled from
        // the layout's binding tags, which the constructor then clears with setTag(null).
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIds.contentView, 2);
    }

    /**
     * Starts with every bit set so hasPendingBindings reports true before the first pass;
     * invalidateAll narrows it to 0x4, the one bit executeBindings checks.
     */
    private long mDirtyFlags = -1L;

    public HeaderBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent,root,mapBindings(bindingComponent,root,3,sIncludes,sViewsWithIds));
    }

    private HeaderBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (com.ir.vtap.customView.Tv) bindings[2]
        );
        rootLayout = (android.widget.LinearLayout) bindings[0];
        rootLayout.setTag(null);
        titleView = (com.ir.vtap.customView.TvBold) bindings[1];
        titleView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        // The bits are copied and cleared under the lock, so a bit raised while the bindings run
        // survives for the next pass.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x4L) != 0) {
            app.search.BindingAdapters.bindTypeface(this.titleView, this.titleView.getResources().getString(R.string.Medium));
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
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (16 == variableId) {
            setViewModel((app.more.TermsPresenter) variable);
        }
        else if (10 == variableId) {
            setTitle((java.lang.String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable app.more.TermsPresenter ViewModel) {
        this.viewModel = ViewModel;
    }

    public void setTitle(@Nullable java.lang.String Title) {
        this.title = Title;
    }

    private final com.ir.vtap.customView.TvBold titleView;
    private final android.widget.LinearLayout rootLayout;
}
