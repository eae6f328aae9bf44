/*
 * Binds one row of an image check list: an ImageCheckList item decides which of the label and
 * thumbnail views shows and what the title view says, and a tap on the thumbnail asks the
 * CheckListImageAdapter handler to show a delete dialog. setItem and setHandler store their value,
 * raise a dirty bit (0x2 for item, 0x1 for handler), notify the change and request a rebind, while
 * invalidateAll sets 0x4. executeBindings then copies and clears the bits and updates only the
 * views those bits cover.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ir.vtap.model.ImageCheckList;

import app.adapter.CheckListImageAdapter;
import callback.ClickDispatcher;
import res.ViewIds;

public class ImageCheckItemBinding extends ItemCheckListImageBinding implements ClickDispatcher.ClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Slots 4 to 8 are found by these ids; slots 0 to 3 come from binding tags in the layout,
        // which the constructor clears after mapping.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIds.iconView, 4);
        sViewsWithIds.put(ViewIds.avatarView, 5);
        sViewsWithIds.put(ViewIds.animationView, 6);
        sViewsWithIds.put(ViewIds.labelView, 7);
        sViewsWithIds.put(ViewIds.progressView, 8);
    }

    private final android.view.View.OnClickListener mCallback1;
    /**
     * Every bit starts set, so the binding counts as pending before its first pass.
     */
    private long mDirtyFlags = -1L;

    public ImageCheckItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent,root,mapBindings(bindingComponent,root,9,sIncludes,sViewsWithIds));
    }

    private ImageCheckItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (com.ir.vtap.customView.TvBold) bindings[7]
                , (com.aghajari.rlottie.AXrLottieImageView) bindings[6]
                , (com.google.android.material.imageview.ShapeableImageView) bindings[5]
                , (android.widget.ProgressBar) bindings[8]
                , (android.widget.ImageView) bindings[3]
                , (android.widget.ImageView) bindings[2]
                , (android.widget.ImageView) bindings[4]
        );
        label.setTag(null);
        thumbnail.setTag(null);
        rootLayout = (android.widget.FrameLayout) bindings[0];
        rootLayout.setTag(null);
        titleView = (com.ir.vtap.customView.TvBold) bindings[1];
        titleView.setTag(null);
        setRootTag(root);
        // onClick ignores the source id, so this is the only listener.
        mCallback1 = new ClickDispatcher(this, 1);
        invalidateAll();
    }

    @Override
    public final void onClick(int sourceId, View view) {
        // Handler and item are read when the tap happens, not when the listener is attached, so a
        // later setHandler or setItem takes effect without rebinding the listener; with no handler
        // the tap does nothing, while a null item is still passed on.
        CheckListImageAdapter handler = this.handler;
        ImageCheckList item = this.item;
        if (handler != null) {
            handler.showDeleteDialog(item, view);
        }
    }

    @Override
    public void setItem(@Nullable ImageCheckList Item) {
        this.item = Item;
        synchronized (this) {
            // Bit 0x2 falls inside the 0x6 mask that executeBindings uses for the item-driven
            // views.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    public void setHandler(@Nullable app.adapter.CheckListImageAdapter Handler) {
        this.handler = Handler;
        synchronized (this) {
            // Bit 0x1 is outside every mask executeBindings checks, so a new handler changes no
            // view; onClick picks it up on the next tap.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(16);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean sentByDriver = false;
        int labelVisibility = 0;
        int thumbnailVisibility = 0;
        java.lang.String itemDescription = null;
        ImageCheckList item = this.item;
        boolean notSentByDriver = false;
        boolean itemDescriptionNull = false;
        int titleVisibility = 0;

        // Runs for a new item (0x2) or a full invalidation (0x4). A null item leaves sentByDriver
        // false and description null, so the label hides, the thumbnail shows and the title is
        // hidden with null text; for an item sent by the driver with description "Tire", the label
        // shows, the thumbnail hides and the title shows "Tire".
        if ((dirtyFlags & 0x6L) != 0) {
                if (item != null) {
                    // read item.sentByDriver
                    sentByDriver = item.isSentByDriver();
                    // read item.description
                    itemDescription = item.getDescription();
                }
            if((dirtyFlags & 0x6L) != 0) {
                if(sentByDriver) {
                        dirtyFlags |= 0x40L;
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x20L;
                        dirtyFlags |= 0x100L;
                }
            }
                // read !item.sentByDriver
                notSentByDriver = !sentByDriver;
                // read item.sentByDriver ? View.VISIBLE : View.GONE
                labelVisibility = ((sentByDriver) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // read item.description == null
                itemDescriptionNull = (itemDescription) == (null);
            if((dirtyFlags & 0x6L) != 0) {
                if(itemDescriptionNull) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }
                // read !item.sentByDriver ? View.VISIBLE : View.GONE
                thumbnailVisibility = ((notSentByDriver) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // read item.description == null ? View.GONE : View.VISIBLE
                titleVisibility = ((itemDescriptionNull) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        if ((dirtyFlags & 0x6L) != 0) {
            this.label.setVisibility(labelVisibility);
            this.thumbnail.setVisibility(thumbnailVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, itemDescription);
            this.titleView.setVisibility(titleVisibility);
        }
        // The thumbnail's click listener is attached only on a full invalidation, which the
        // constructor triggers, since the listener object itself never changes.
        if ((dirtyFlags & 0x4L) != 0) {
            this.thumbnail.setOnClickListener(mCallback1);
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
            setHandler((app.adapter.CheckListImageAdapter) variable);
        }
        else if (9 == variableId) {
            setItem((ImageCheckList) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    private final android.widget.FrameLayout rootLayout;
    private final com.ir.vtap.customView.TvBold titleView;
}
