/*
 * Binds a version screen built on BaseScreenBinding: the title string given through setTitle or
 * setAnimationName picks the Lottie animation shown in animationView, and a title view shows a
 * fixed version text in the Medium typeface. setTitle raises bit 0x1 and invalidateAll raises 0x2;
 * executeBindings applies the typeface and text only on 0x2, and reloads the animation on either
 * bit.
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

public class VersionBinding extends BaseScreenBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // Slot 3, the container, is found by this id; slots 0 to 2 come from binding tags, which
        // the constructor clears.
        sViewsWithIds.put(ViewIds.versionContainer, 3);
    }

    private long mDirtyFlags = -1L;

    public VersionBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent,root,mapBindings(bindingComponent,root,4,sIncludes,sViewsWithIds));
    }

    private VersionBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (android.widget.RelativeLayout) bindings[3]
                , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0]
                , (com.aghajari.rlottie.AXrLottieImageView) bindings[1]
        );
        titleView = (com.ir.vtap.customView.TvBold) bindings[2];
        titleView.setTag(null);
        coordinatorRoot.setTag(null);
        animationView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The title is read after the bits are cleared, so a setTitle racing with this pass raises
        // its bit again and brings another pass with the newer value.
        java.lang.String title = this.mTitle;

        // Typeface and text never depend on the title, so they are set only on a full
        // invalidation, which the constructor triggers.
        if ((dirtyFlags & 0x2L) != 0) {

                app.search.BindingAdapters.bindTypeface(this.titleView, this.titleView.getResources().getString(R.string.Medium));
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, "0.0.9");
        }
        // A title change alone (0x1) reloads just the animation; the 0x3 mask also covers the
        // first pass, so the animation loads at start.
        if ((dirtyFlags & 0x3L) != 0) {
            app.search.BindingAdapters.bindLottieRaw(this.animationView, title, 20);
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
            mDirtyFlags = 0x2L;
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
        // 23 is the id setTitle notifies; other ids return false.
        if (23 == variableId) {
            setTitle((java.lang.String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setTitle(@Nullable java.lang.String Title) {
        this.mTitle = Title;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(23);
        super.requestRebind();
    }

    private final com.ir.vtap.customView.TvBold titleView;
}
