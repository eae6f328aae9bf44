/*
 * Binds an app update dialog. An image url drives the animation in the logo view, and an UpdateApp
 * object supplies the version shown as the title and the comment shown as the subtitle. Each
 * setter stores its value, sets one dirty bit and requests a rebind; executeBindings then updates
 * only the views tied to the bits that are set. Bit 0x4 from invalidateAll falls in both masks, so
 * the first pass fills every view. The buttons, progress bar and other layouts are found by id and
 * handed to the superclass.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import res.ViewIds;
import app.search.BindingAdapters;

public class UpdateAppBinding extends UpdateDialogBinding {
    
    public UpdateAppBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The 12 slots hold the root, logo, title and subtitle in 0 to 3, and the views looked up
        // by id in 4 to 11.
        this(bindingComponent, root,
            mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private UpdateAppBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.ir.vtap.customView.Button) bindings[7]
            , (com.ir.vtap.customView.Button) bindings[8]
            , (android.widget.LinearLayout) bindings[6]
            , (com.ir.vtap.customView.Tv) bindings[11]
            , (com.ir.vtap.customView.Tv) bindings[4]
            , (com.ir.vtap.customView.Tv) bindings[5]
            , (android.widget.ProgressBar) bindings[10]
            , (android.widget.LinearLayout) bindings[9]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.logoView = (com.aghajari.rlottie.AXrLottieImageView) bindings[1];
        this.logoView.setTag(null);
        this.titleView = (com.ir.vtap.customView.Tv) bindings[2];
        this.titleView.setTag(null);
        this.subtitleView = (com.ir.vtap.customView.Tv) bindings[3];
        this.subtitleView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    // Variable ids: 35 is the image url, 9 the update info.
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (35 == variableId) {
            setImageUrl((String) variable);
        }
        else if (9 == variableId) {
            setUpdateApp((com.ir.vtap.model.UpdateApp) variable);
        }
        else {
            // Unknown ids return false without touching any state.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setImageUrl(@Nullable String ImageUrl) {
        this.mImageUrl = ImageUrl;
        synchronized(this) {
            // 0x1 is tested only by the 0x5 mask, so a new url reloads the animation without
            // touching the texts.
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(35);
        super.requestRebind();
    }
    @Override
    public void setUpdateApp(@Nullable com.ir.vtap.model.UpdateApp UpdateApp) {
        this.mUpdateApp = UpdateApp;
        synchronized(this) {
            // 0x2 is tested only by the 0x6 mask, so new update info rewrites the two texts but
            // leaves the animation alone.
            dirtyFlags |= 0x2L;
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
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock keeps a setter that runs mid-pass from losing
            // its bit.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.lang.String imageUrl = mImageUrl;
        com.ir.vtap.model.UpdateApp updateApp = mUpdateApp;
        java.lang.String updateAppComment = null;
        java.lang.String updateAppVersion = null;

        if ((dirtyFlags & 0x6L) != 0) {

                // A null UpdateApp leaves version and comment null, which clears both texts when
                // they are applied.
                if (updateApp != null) {
                    // read updateApp.comment
                    updateAppComment = updateApp.getComment();
                    // read updateApp.version
                    updateAppVersion = updateApp.getVersion();
                }
        }
        if ((dirtyFlags & 0x5L) != 0) {

            // Reruns on a new url or a full invalidate; a null url is passed through unchanged.
            BindingAdapters.bindLottieRaw(this.logoView, imageUrl, 3);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, updateAppVersion);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subtitleView, updateAppComment);
        }
    }
    /**
     * Replaced by 0x4 when the constructor calls invalidateAll.
     */
    private  long dirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): imageUrl
        flag 1 (0x2L): updateApp
        flag 2 (0x4L): null
    flag mapping end*/
    @NonNull
    private final android.widget.LinearLayout rootLayout;
    @NonNull
    private final com.aghajari.rlottie.AXrLottieImageView logoView;
    @NonNull
    private final com.ir.vtap.customView.Tv titleView;
    @NonNull
    private final com.ir.vtap.customView.Tv subtitleView;
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // These eight ids fill slots 4 to 11, and all eight are passed to the super constructor in
        // its own order.
        sViewsWithIds.put(ViewIds.cardView, 4);
        sViewsWithIds.put(ViewIds.content_layout, 5);
        sViewsWithIds.put(ViewIds.txt_title_conditions_and_rules, 6);
        sViewsWithIds.put(ViewIds.btn_cancel, 7);
        sViewsWithIds.put(ViewIds.btn_disagree, 8);
        sViewsWithIds.put(ViewIds.skeleton, 9);
        sViewsWithIds.put(ViewIds.shimmer_layout, 10);
        sViewsWithIds.put(ViewIds.btn_agree, 11);
    }
}
