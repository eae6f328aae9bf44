/*
 * Shows a Menu entry as an image and a bold name. setMenu stores the menu and marks bit 1, and
 * invalidateAll sets bit 2. executeBindings writes both views when either bit is set. The image is
 * chosen by BindingAdapters.bindImageMenu from the menu's type, and the name goes straight into
 * the text view.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.ir.vtap.customView.TvBold;
import com.ir.vtap.model.Menu;
import app.search.BindingAdapters;

public class MenuItemBinding extends MenuBindingBase {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    private long mDirtyFlags = -1L;
    @NonNull
    private final LinearLayout container;
    @NonNull
    private final TvBold nameView;

    public MenuItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // There is no id map: all three views (container at 0, image at 1, name at 2) are found
        // through their binding tags.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private MenuItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The image view at slot 1 is held by MenuBindingBase as imageView, and its tag is cleared
        // through that inherited field.
        super(bindingComponent, root, 0, (ImageView) bindings[1]);
        this.imageView.setTag(null);
        this.container = (LinearLayout) bindings[0];
        this.container.setTag(null);
        this.nameView = (TvBold) bindings[2];
        this.nameView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void setMenu(@Nullable Menu menu) {
        this.menu = menu;

        synchronized (this) {
            mDirtyFlags |= 1;
        }

        // Announces property id 9, the same id that setVariable routes to setMenu.
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        String menuName = null;
        int menuType = 0;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }

        final Menu menu = this.menu;

        // 3 is 1 | 2, meaning a new menu or a full invalidate.
        long dirtyFlags0 = dirtyFlags & 3;
        // Without a menu the type stays 0 and the name stays null, so bindImageMenu receives 0 and
        // the name view is given null text.
        if ((dirtyFlags0 != 0) && (menu != null)) {
            menuName = menu.getName();
            menuType = menu.getType();
        }

        if ((dirtyFlags0 != 0)) {
            BindingAdapters.bindImageMenu(this.imageView, menuType);
            TextViewBindingAdapter.setText(this.nameView, menuName);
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
            // Replaces any pending bits with 2, which on its own triggers both writes.
            mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only id 9 is accepted; any other id returns false and leaves the menu unchanged.
        if (9 == variableId) {
            setMenu((Menu) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }
}
