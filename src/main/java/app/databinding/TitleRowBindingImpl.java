/*
 * Binds a title string to a row's action button and sets the title view's typeface. setTitle
 * stores the string, sets bit 0x1 and requests a rebind, while invalidateAll replaces the flags
 * with 0x2. executeBindings takes the flags and clears them under the lock. On 0x1 or 0x2 it asks
 * TextChecks.hasText about the title and sets the button's text and visibility from the answer.
 * The typeface is applied only on a full refresh.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.search.BindingAdapters;
import app.res.StringIds;
import res.ViewIds;
import app.util.TextChecks;

/**
 * Binds a title string. Bits are 0x1 title and 0x2 full refresh. 0x4 and 0x8 record the
 * TextChecks.hasText result.
 */
public class TitleRowBindingImpl extends TitleRowBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts INCLUDES = null;
    @Nullable
    private static final android.util.SparseIntArray VIEWS_WITH_IDS = new android.util.SparseIntArray();
    static {
        // Slots 3 and 4 are reached only by id and keep their tags. Slots 0 to 2 are tagged views,
        // cleared in the constructor.
        VIEWS_WITH_IDS.put(ViewIds.titleLayout, 3);
        VIEWS_WITH_IDS.put(ViewIds.titleIcon, 4);
    }

    /**
     * -1 keeps every bit set until the constructor's invalidateAll narrows the flags to 0x2.
     */
    private long dirtyFlags = -1L;

    @NonNull
    private final android.widget.LinearLayout rootLayout;

    public TitleRowBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, INCLUDES, VIEWS_WITH_IDS));
    }
    private TitleRowBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 1 is the title view and slot 2 the action button. Slots 3 and 4 are the id-mapped
        // layout and icon. Slot 0 is the root LinearLayout, which is kept below.
        super(bindingComponent, root, 0
            , (com.ir.vtap.customView.TvBold) bindings[1]
            , (android.widget.ImageView) bindings[4]
            , (com.ir.vtap.customView.Button) bindings[2]
            , (android.widget.LinearLayout) bindings[3]
            );
        this.titleView.setTag(null);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.actionButton.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x2L;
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

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only id 7 is accepted and other ids return false. A value that is not a String throws
        // from the cast.
        if (7 == variableId) {
            setTitle((String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setTitle(@Nullable String Title) {
        this.title = Title;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        // 7 matches the id setVariable accepts, so either setter path notifies the same property.
        notifyPropertyChanged(7);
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
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Stays 0 when neither 0x1 nor 0x2 is set. In that case it is not read, because the view
        // updates below test the same bits.
        int titleHasTextViewVisibleViewGone = 0;
        java.lang.String title = this.title;

        // The action button shows only when TextChecks.hasText accepts the title. Otherwise it is
        // GONE but still receives the title text.
        if ((dirtyFlags & 0x3L) != 0) {
                boolean titleHasText = false;


                // read TextChecks.hasText(title)
                titleHasText = TextChecks.hasText(title);
                if ((dirtyFlags & 0x3L) != 0) {
                    if(titleHasText) {
                            dirtyFlags |= 0x8L;
                    }
                    else {
                            dirtyFlags |= 0x4L;
                    }
                }
                // read (TextChecks.hasText(title)) ? (View.VISIBLE) : (View.GONE)
                titleHasTextViewVisibleViewGone = (titleHasText) ? (android.view.View.VISIBLE) : (android.view.View.GONE);
            }

        if ((dirtyFlags & 0x3L) != 0) {

            this.actionButton.setVisibility(titleHasTextViewVisibleViewGone);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.actionButton, title);
        }
        // The title view has only its typeface bound, and only on a full refresh.
        if ((dirtyFlags & 0x2L) != 0) {

            // The font name is looked up from resources on each full refresh and passed to
            // BindingAdapters.bindTypeface along with the title view.
            BindingAdapters.bindTypeface(this.titleView, this.titleView.getResources().getString(StringIds.defaultFont));
        }
    }
}
