/*
 * Binds the title-bar layout by setting the title view's font from the string resource
 * StringIds.fontName, and it binds no variables. The constructor casts the three slots from
 * mapBindings to the title view, the icon and the content layout. It then calls invalidateAll, so
 * the first executeBindings applies the font.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.res.StringIds;
import res.ViewIds;
import app.search.BindingAdapters;

public class TitleBarBinding extends TitleIconBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts =null;
    @Nullable
    private static final android.util.SparseIntArray viewsIndex = new android.util.SparseIntArray();
    static {
            viewsIndex.put(ViewIds.titleIcon, 2);
    }
    /**
     * Every bit starts set, and bit 0x1 is the only one executeBindings checks.
     */
    private long dirtyFlags = -1;

    public TitleBarBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, includedLayouts, viewsIndex));
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and cleared under the lock, and the work then runs from the copy
        // outside it. An invalidateAll that arrives during the font call sets the bit again and is
        // not lost.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // For example, after construction the flags are 0x1, the test passes and the font is
        // applied. A later executeBindings with no invalidateAll in between sees 0 and skips the
        // font.
        if ((dirtyFlags & 0x1L) != 0) {
            BindingAdapters.setFont(this.titleView, this.titleView.getResources().getString(StringIds.fontName));
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }
    private TitleBarBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.ir.vtap.customView.TvBold) bindings[1]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
            , (android.widget.LinearLayout) bindings[0]
            );
        this.titleView.setTag(null);
        this.contentLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

}
