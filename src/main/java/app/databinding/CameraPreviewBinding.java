/*
 * Binds a camera screen layout whose icon and caption rows show or hide depending on whether an
 * icon and a text are set. The setters store a value, mark a dirty bit under the instance lock and
 * request a rebind. executeBindings later takes a snapshot of the bits, clears them, and updates
 * only the views whose bits were set. invalidateAll marks everything, so the first pass after
 * construction fills every view.
 */
package app.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.view.PreviewView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.ir.vtap.customView.Tv;

import app.search.BindingAdapters;
import res.ViewIds;

public class CameraPreviewBinding extends CameraBinding {

    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // mapBindings places views found by these ids at slots 4, 5 and 6 of the bindings array
        // that the private constructor unpacks.
        sViewsWithIds.put(ViewIds.cameraPreview, 4);
        sViewsWithIds.put(ViewIds.cameraButton, 5);
        sViewsWithIds.put(ViewIds.cameraImage, 6);
    }

    @NonNull
    private final RelativeLayout mboundView0;
    @NonNull
    private final LinearLayout mboundView1;
    @NonNull
    private final Tv mboundView2;
    // bit 0: icon, bit 1: text, bit 2: full rebind
    private long mDirtyFlags = -1L;

    public CameraPreviewBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots, indexes 0 to 6, cover the four views the constructor keeps or clears and
        // the three views mapped by id above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private CameraPreviewBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means no observable fields are tracked, which is why
        // onFieldChange always returns false.
        super(bindingComponent, root, 0, (ImageButton) bindings[5], (ImageView) bindings[6],
                (ImageView) bindings[3], (PreviewView) bindings[4]);
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (Tv) bindings[2];
        this.mboundView2.setTag(null);
        this.secondImageView.setTag(null);
        setRootTag(root);
        // This replaces the initial -1 with the full-rebind bit alone, so the first
        // executeBindings updates both the icon views and the text views.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 4;
        }
        requestRebind();
    }

    @Override
    public void setIcon(@Nullable Drawable icon) {
        // The value is stored before the dirty bit is set, so a bind that picks up the bit also
        // sees the new icon.
        this.mIcon = icon;
        synchronized (this) {
            this.mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    @Override
    public void setText(@Nullable String text) {
        this.mText = text;
        synchronized (this) {
            this.mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        boolean variableSet = true;
        // The ids match the ones each setter passes to notifyPropertyChanged; any other id is
        // rejected by returning false.
        if (12 == variableId) {
            setIcon((Drawable) value);
        } else if (4 == variableId) {
            setText((String) value);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and cleared under the lock, so a setter that runs during the bind
        // sets a fresh bit for the next pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Drawable icon = mIcon;
        String text = mText;
        int boundViewVisibility = 0;
        boolean iconNotNull = false;
        int bindingAdaptersVisibility = 0;
        boolean textNotNull = false;

        // Mask 0x5 is the icon bit or the full-rebind bit. For example, after setIcon(null) alone
        // the flags are 0x1, so this branch runs with visibility GONE while the text branch is
        // skipped because 0x1 & 0x6 is 0.
        if ((dirtyFlags & 0x5L) != 0) {
            iconNotNull = (icon) != (null);

            if ((dirtyFlags & 0x5L) != 0) {
                if (iconNotNull) {
                    dirtyFlags |= 0x40L;
                } else {
                    dirtyFlags |= 0x20L;
                }
            }

            bindingAdaptersVisibility = iconNotNull ? View.VISIBLE : View.GONE;
        }

        if ((dirtyFlags & 0x6L) != 0) {
            textNotNull = (text != null);

            if ((dirtyFlags & 0x6L) != 0) {
                if (textNotNull) {
                    dirtyFlags |= 0x10L;
                } else {
                    dirtyFlags |= 0x8L;
                }
            }

            boundViewVisibility = textNotNull ? View.VISIBLE : View.GONE;
        }

        // The whole row in mboundView1 hides with the icon, and bindDrawable still receives a null
        // icon.
        if ((dirtyFlags & 0x5L) != 0) {
            this.mboundView1.setVisibility(bindingAdaptersVisibility);
            BindingAdapters.bindDrawable(this.secondImageView, icon);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView2, text);
            this.mboundView2.setVisibility(boundViewVisibility);
        }
    }
}
