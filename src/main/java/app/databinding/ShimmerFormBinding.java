/*
 * Binds a search form's status area from two values held by the parent class, enabled and hint.
 * setEnabled sets bit 1, setHint sets bit 2 and invalidateAll sets bit 4, and each requests a
 * rebind. executeBindings then reads and clears the bits under the object's lock and writes only
 * the views whose bits are set. Five of the eight mapped views are passed up to the parent class,
 * and this file drives only titleView and statusLayout.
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

import com.ir.vtap.customView.NormalEDT;
import com.ir.vtap.customView.TextInputLayoutEDT;
import com.ir.vtap.customView.Tv;
import com.todkars.shimmer.ShimmerRecyclerView;

import res.ViewIds;

public class ShimmerFormBinding extends BtmSearchBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    @Nullable
    private static final SparseIntArray viewIdMap = new SparseIntArray();

    static {
        // Slots 3 to 7 come from these ids, and slots 0 to 2 come from the tagged views. The
        // private constructor hands slots 6, 4, 3, 7 and 5 to the parent, in that order.
        viewIdMap.put(ViewIds.input_layout, 3);
        viewIdMap.put(ViewIds.input_text, 4);
        viewIdMap.put(ViewIds.shimmer_list, 5);
        viewIdMap.put(ViewIds.icon, 6);
        viewIdMap.put(ViewIds.shimmer_list_secondary, 7);
    }

    // views
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    private final Tv titleView;
    @NonNull
    private final LinearLayout statusLayout;

    // values
    private long dirtyFlags = -1L;

    public ShimmerFormBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, includedLayouts, viewIdMap));
    }

    @Override
    public void setHint(@Nullable String hint) {
        this.hint = hint;
        synchronized (this) {
            dirtyFlags |= 2L;
        }
        // Ids 31 and 6 match those that setVariable maps to hint and enabled.
        notifyPropertyChanged(31);
        super.requestRebind();
    }
    
    @Override
    public void setEnabled(@Nullable Boolean enabled) {
        this.enabled = enabled;
        synchronized (this) {
            dirtyFlags |= 1L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        Boolean enabled = this.enabled;
        String hint = this.hint;
        int titleViewVisible = 0;

        // Mask 5 means bit 1 or bit 4, and safeUnbox turns a null enabled into false, which hides
        // statusLayout. Example: setEnabled(true) leaves flags 1, so 1 & 5 is nonzero and gives
        // VISIBLE, while 1 & 6 is 0 and the title text is left untouched.
        if ((dirtyFlags & 5L) != 0L) {
            boolean safeEnabled = safeUnbox(enabled);

            if ((dirtyFlags & 5L) != 0L) {
                // Records the branch on the local copy only: bit 16 for enabled, bit 8 otherwise.
                dirtyFlags |= safeEnabled ? 16L : 8L;
            }

            titleViewVisible = safeEnabled ? View.VISIBLE : View.GONE;
        }

        if ((dirtyFlags & 6L) != 0L) {
            TextViewBindingAdapter.setText(this.titleView, hint);
        }

        // The visibility computed above goes to statusLayout. titleView receives only the hint
        // text.
        if ((dirtyFlags & 5L) != 0L) {
            this.statusLayout.setVisibility(titleViewVisible);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 4 passes both mask 5 and mask 6, so a full invalidate rewrites both the title
            // text and the layout visibility.
            this.dirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        boolean variableSet = true;
        if (6 == variableId) {
            setEnabled((Boolean) value);
        } else if (31 == variableId) {
            setHint((String) value);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    private ShimmerFormBinding(DataBindingComponent bindingComponent, View root, Object[] objects) {
        super(bindingComponent, root, 0,
                (ImageView) objects[6],
                (NormalEDT) objects[4],
                (TextInputLayoutEDT) objects[3],
                (ShimmerRecyclerView) objects[7],
                (ShimmerRecyclerView) objects[5]);

        this.rootLayout = (LinearLayout) objects[0];
        this.rootLayout.setTag(null);
        this.titleView = (Tv) objects[1];
        this.titleView.setTag(null);
        this.statusLayout = (LinearLayout) objects[2];
        this.statusLayout.setTag(null);

        setRootTag(root);
        invalidateAll();
    }
}
