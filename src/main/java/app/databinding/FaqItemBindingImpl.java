/*
 * Fills one FAQ row. Each setter stores its value, sets a dirty bit and requests a rebind, and
 * executeBindings later reads the bits to update only the views that depend on them. The expanded
 * flag picks the up or down chevron for the icon, and the faq supplies the question for the title
 * and the response for the answer. The dirty bits are shared between the setters and the binding
 * pass, so every read or write of them takes the object's lock.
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

import com.ir.vtap.customView.Tv;
import com.ir.vtap.customView.TvBold;

import res.ViewIds;
import app.R;

/**
 * Binds expanded (id 1, bit 0x1) and faq (id 9, bit 0x2). Bit 0x4 is full invalidation and is part
 * of both masks 0x5 and 0x6.
 */
public class FaqItemBindingImpl extends FaqItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Maps the header and expandable layout ids to slots 4 and 5 of the bindings array, and
        // those two views go to the base class.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIds.headerLayout, 4);
        sViewsWithIds.put(ViewIds.expandableLayout, 5);
    }

    @NonNull
    private final LinearLayout rootLayout;

    @NonNull
    private final TvBold titleView;

    @NonNull
    private final ImageView iconView;

    @NonNull
    private final Tv answerView;
    /**
     * Starts with every bit set, but the constructor's invalidateAll replaces that with 0x4 before
     * any pass runs.
     */
    private long dirtyFlags = -1L;

    public FaqItemBindingImpl(
            @Nullable
                    DataBindingComponent root,
            @NonNull
                    View view) {
        // 6 slots. Slots 4-5 come from the id map and 1-3 are cast in the constructor.
        this(root, view, ViewDataBinding.mapBindings(root, view, 6, sIncludes, sViewsWithIds));
    }

    @Override
    public void setFaq(@Nullable com.ir.vtap.model.Faq Faq) {
        // The field is written before the bit is set, so the pass that sees bit 0x2 also reads the
        // new faq.
        this.faq = Faq;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    public void setExpanded(@Nullable java.lang.Boolean Expanded) {
        this.expanded = Expanded;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Copy and clear under the lock, so bits set during this pass survive for the next
            // one.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.lang.Boolean expandedBox = this.expanded;
        android.graphics.drawable.Drawable iconViewDrawable = null;
        com.ir.vtap.model.Faq faq = this.faq;
        // A null Boolean unboxes to false, so an unset expanded state shows the collapsed icon.
        boolean expanded = ViewDataBinding.safeUnbox(expandedBox);
        java.lang.String faqResponse = null;
        java.lang.String faqQuestion = null;

        // Runs when expanded changed or on full invalidation.
        if ((dirtyFlags & 0x5L) != 0) {
            if (expanded) {
                dirtyFlags |= 0x10L;
            } else {
                dirtyFlags |= 0x8L;
            }
            if (expanded) {
                // Resolved through AppCompatResources with the icon's own context so the drawable
                // matches that view's theme.
                iconViewDrawable = androidx.appcompat.content.res.AppCompatResources.getDrawable(this.iconView.getContext(), R.drawable.ic_chev_up);
            } else {
                iconViewDrawable = androidx.appcompat.content.res.AppCompatResources.getDrawable(this.iconView.getContext(), R.drawable.ic_chev_down);
            }
        }
        // Example: after only setFaq, dirtyFlags is 0x2, so 0x2 & 0x6 is nonzero and the text
        // updates, while 0x2 & 0x5 is zero and the icon stays as it was.
        if ((dirtyFlags & 0x6L) != 0) {


            // A null faq leaves both strings null, which clears the title and answer text.
            if (faq != null) {
                // read faq.response
                faqResponse = faq.getResponse();
                // read faq.question
                faqQuestion = faq.getQuestion();
            }
        }
        // Both strings come from the faq read once at the start of the pass, so the title and
        // answer always match the same object.
        if ((dirtyFlags & 0x6L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, faqQuestion);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.answerView, faqResponse);
        }
        // The drawable is applied only under the same mask that looked it up, so a pass that
        // skipped the lookup never sets a null icon.
        if ((dirtyFlags & 0x5L) != 0) {

            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.iconView, iconViewDrawable);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True while any bit is set, including from construction until the first pass has run.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This assigns, replacing pending bits, because 0x4 covers both masks.
            dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Ids 1 and 9 match the ids the setters notify; any other id returns false, and a value of
        // the wrong type throws ClassCastException.
        boolean variableSet = true;
        if (1 == variableId) {
            setExpanded((java.lang.Boolean) variable);
        } else if (9 == variableId) {
            setFaq((com.ir.vtap.model.Faq) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    private FaqItemBindingImpl(
            DataBindingComponent root,
            View view,
            Object[] bindings) {
        // 0 observable fields, because neither variable is observed for changes.
        super(root, view, 0
                , (net.cachapa.expandablelayout.ExpandableLayout) bindings[5]
                , (android.widget.LinearLayout) bindings[4]
        );
        // Slots 0 to 3 hold the root, title, icon and answer; each tag is cleared after the cast,
        // and setRootTag links the root to this binding.
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleView = (com.ir.vtap.customView.TvBold) bindings[1];
        this.titleView.setTag(null);
        this.iconView = (android.widget.ImageView) bindings[2];
        this.iconView.setTag(null);
        this.answerView = (com.ir.vtap.customView.Tv) bindings[3];
        this.answerView.setTag(null);
        setRootTag(view);
        // Ends with a full invalidation so the first pass sets the icon and both texts.
        invalidateAll();
    }
}
