/*
 * Binds one Notification to its list item: the title, date and body, an optional image with its
 * loading animation, and a background chosen by read state. setNotification stores the model, sets
 * bit 1 under the instance lock and requests a rebind; invalidateAll sets bit 2 the same way.
 * executeBindings takes and clears the flags in one locked step, derives every value from the
 * model, then writes all of them to the views. The constructor reads each view from the bindings
 * array by slot, so those indices must agree with the id map.
 */
package app.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import com.aghajari.rlottie.AXrLottieImageView;
import com.google.android.material.imageview.ShapeableImageView;
import com.ir.vtap.customView.Tv;
import com.ir.vtap.customView.TvBold;
import com.ir.vtap.model.Notification;

import app.R;
import res.ViewIds;
import app.search.BindingAdapters;
import app.util.TextChecks;

/**
 * Binds a Notification to the item layout. The views are read from a 9-slot array built once in
 * the constructor.
 */
public class NotificationItemBindingImpl extends NotificationItemBinding {

    /**
     * There are no included layouts, so mapBindings receives null for them.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    @Nullable
    private static final SparseIntArray sparseIntArray;

    static {
        sparseIntArray = new SparseIntArray();
        // These three views have ids but no expressions. The map gives their slots in the bindings
        // array (6 to 8), which the private constructor casts by index.
        sparseIntArray.put(ViewIds.notificationContent, 6);
        sparseIntArray.put(ViewIds.notificationIcon, 7);
        sparseIntArray.put(ViewIds.notificationAnimation, 8);
    }

    /**
     * Slot 0 is the item root. It receives the background drawable and supplies the Context for
     * looking that drawable up.
     */
    @NonNull
    private final FrameLayout rootLayout;
    /**
     * Slot 1 is the status container. It is VISIBLE only when the image string passes
     * TextChecks.isNotEmpty.
     */
    @NonNull
    private final FrameLayout statusContainer;
    /**
     * Slots 3 to 5 receive the title, date and body texts.
     */
    @NonNull
    private final Tv titleView;

    @NonNull
    private final TvBold dateView;

    @NonNull
    private final Tv bodyView;

    /**
     * This starts with all bits set. The constructor's invalidateAll then replaces it with 2
     * before the first pass.
     */
    private long dirtyFlags = -1L;

    public NotificationItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The 9 is the slot count. It must exceed the highest index used, which is 8
        // (notificationAnimation).
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, includedLayouts, sparseIntArray));
    }

    @Override
    public void setNotification(@Nullable Notification notificationModel) {
        this.notification = notificationModel;
        synchronized (this) {
            // Bit 1 marks the notification as changed. The lock is shared with executeBindings, so
            // a set made during a pass is not lost when the flags are cleared.
            this.dirtyFlags |= 1L;
        }
        // 9 is this variable's id. setVariable matches on the same value.
        notifyPropertyChanged(9);
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirty = 0;
        // Take the flags and clear them in one locked step. A change that arrives during this pass
        // sets fresh bits and causes another rebind.
        synchronized (this) {
            dirty = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        // The model is read once into a local, so the whole pass uses one notification even if
        // setNotification runs meanwhile.
        Notification data = this.notification;

        int statusVisibility = View.GONE;
        String image = null;
        String title = null;
        String date = null;
        // These defaults apply when the notification is null. There is no image, so the status
        // container is GONE, and the highlighted background is used.
        boolean isUnread = true;
        String body = null;
        Drawable background = null;


        // The mask 3 covers bit 1 (setNotification) and bit 2 (invalidateAll). Either one
        // recomputes every value.
        if ((dirty & 3L) != 0L) {
            boolean imageCheck;
            if (data != null) {
                image = data.getImage();
                title = data.getTitle();
                date = data.getDate();
                // This is true exactly when getReadNotification() returns 0.
                isUnread = data.getReadNotification() == 0;
                body = data.getBody();
            }

            // A null notification leaves image null, and that null still goes through
            // TextChecks.isNotEmpty. The result decides the status visibility.
            imageCheck = TextChecks.isNotEmpty(image);

            if ((dirty & 3L) != 0L) {
                dirty |= imageCheck ? 8L : 4L;
            }

            if ((dirty & 3L) != 0L) {
                dirty |= isUnread ? 32L : 16L;
            }


            // When isNotEmpty returns true the container becomes VISIBLE; otherwise it becomes
            // GONE.
            statusVisibility = imageCheck ? View.VISIBLE : View.GONE;
            // If isUnread is true, notificationBackgroundHighlighted is used; otherwise
            // notificationBackgroundNormal. The drawable is resolved against the root view's
            // context.
            background = AppCompatResources.getDrawable(
                    this.rootLayout.getContext(),
                    isUnread ? R.drawable.notification_background_highlighted : R.drawable.notification_background_normal
            );

        }
        // This is the same mask as the block above, so the values computed there are written in
        // the same pass. When neither bit is set, no view is touched.
        if ((dirty & 3L) != 0L) {
            // The image string, the avatar view and the animation view go to
            // bindLoadImageNotification. It is called even when image is null.
            BindingAdapters.bindLoadImageNotification(
                    this.avatar,
                    image,
                    this.animation
            );

            ViewBindingAdapter.setBackground(
                    this.rootLayout,
                    background
            );

            // The status container is shown only when the image string passes
            // TextChecks.isNotEmpty.
            this.statusContainer.setVisibility(statusVisibility);

            // Null text from a null notification is passed straight to the text views.
            TextViewBindingAdapter.setText(this.titleView, title);
            TextViewBindingAdapter.setText(this.dateView, date);
            TextViewBindingAdapter.setText(this.bodyView, body);
        }
    }

    /**
     * Reads the flags under the lock that the setters and executeBindings use, so it sees any bit
     * that is set but not yet consumed.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0L) return true;
            else return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This replaces the flags instead of OR-ing into them. Bit 2 alone is inside the 3
            // mask, so every view is rebound.
            this.dirtyFlags = 2L;
        }

        // requestRebind only schedules the pass; the views change when executeBindings runs.
        this.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // There are no observable fields (local field count 0), so no field change ever triggers a
        // rebind.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean bound = true;

        // Any other id returns false, which tells the caller this binding has no such variable.
        if (9 == variableId) {

            // The cast throws ClassCastException if an object of another type is passed with id 9;
            // null passes through.
            this.setNotification((Notification) variable);

        } else {
            bound = false;
        }

        return bound;
    }

    /**
     * Every view is taken from bindings by index before the first pass, because the invalidateAll
     * at the end requests one.
     */
    private NotificationItemBindingImpl(@Nullable DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots 6, 2, 8 and 7 hold content, avatar, animation and icon. The casts must match the
        // layout's view types at those indices.
        super(bindingComponent, root, 0, (LinearLayout) bindings[6], (ShapeableImageView) bindings[2], (AXrLottieImageView) bindings[8], (ImageView) bindings[7]);
        // This clears the layout tag that mapBindings used to find the view.
        this.avatar.setTag(null);

        // Slots 0, 1, 3, 4 and 5 are views that only this class writes. Each cast must match the
        // layout's type, and each tag is cleared.
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);

        this.statusContainer = (FrameLayout) bindings[1];
        this.statusContainer.setTag(null);

        this.titleView = (Tv) bindings[3];
        this.titleView.setTag(null);

        this.dateView = (TvBold) bindings[4];
        this.dateView.setTag(null);

        this.bodyView = (Tv) bindings[5];
        this.bodyView.setTag(null);

        // The binding is stored on the root so DataBindingUtil.getBinding(root) returns it.
        this.setRootTag(root);

        // This forces the first executeBindings to fill every view.
        this.invalidateAll();
    }
}
