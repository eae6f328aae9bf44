/*
 * Binds a home card's five texts and two Boolean flags to its views, choosing each view's text and
 * visibility. Each setter stores its value, sets one bit in dirtyFlags under the object lock,
 * notifies its property id and requests a rebind. executeBindings later takes and clears those
 * bits and updates only the views whose masks they touch. Bit 128, set by invalidateAll, is part
 * of every mask, so it refreshes all views. The right frame depends on both flags: it shows while
 * the visible field is true and otherwise follows the thumbnail, which follows the enabled field.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.aghajari.rlottie.AXrLottieImageView;
import com.google.android.material.imageview.ShapeableImageView;
import com.ir.vtap.customView.Button;
import com.ir.vtap.customView.Tv;
import com.ir.vtap.customView.TvBold;

import app.R;
import app.util.TextChecks;

public class InfoPanelBinding extends HomeCardBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    @Nullable
    private static final SparseIntArray sparseIntArray;

    static {
        sparseIntArray = new SparseIntArray();
        // inquiryContainer has no expression. It takes slot 10, so mapBindings needs 11 slots.
        sparseIntArray.put(R.id.inquiryContainer, 10);
    }

    @NonNull
    private final FrameLayout leftFrame;
    @NonNull
    private final FrameLayout rightFrame;
    @NonNull
    private final View dividerView;

    /**
     * Pending-change bits are 1 priceText, 2 subtitleText, 4 the visible field, 8 statusText, 16
     * dateText, 32 the enabled field, 64 titleText and 128 everything. It starts at -1 so every
     * bit is pending until the constructor's invalidateAll sets it to 128, and all access holds
     * the object lock.
     */
    private long dirtyFlags = -1L;

    public InfoPanelBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Maps the inflated tree into an 11-slot array, slots 0 to 10, and hands it to the private
        // constructor.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, includedLayouts, sparseIntArray));
    }

    @Override
    public void setVisible(@Nullable Boolean visibility) {
        // Stores into the enabled field and marks bit 32, which the logo and right-frame masks
        // cover; property id 2 is the id setVariable routes to this setter.
        this.enabled = visibility;
        synchronized (this) {
            this.dirtyFlags |= 32L;
        }
        this.notifyPropertyChanged(2);
        this.requestRebind();
    }

    @Override
    public void setEnabled(@Nullable Boolean visibility) {
        // Stores into the visible field and marks bit 4, which the loading and right-frame masks
        // cover; property id 3 is the id setVariable routes to this setter.
        this.visible = visibility;
        synchronized (this) {
            this.dirtyFlags |= 4L;
        }
        this.notifyPropertyChanged(3);
        this.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirty = 0;

        // Pending bits are read and cleared in one locked step, so a setter that runs during this
        // pass sets a fresh bit and requests another rebind instead of being lost.
        synchronized (this) {
            dirty = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        String priceText = this.priceText;
        String subtitleText = this.subtitleText;
        Boolean isLoading = this.visible;
        String statusText = this.statusText;
        String dateText = this.dateText;
        Boolean isEnabled = this.enabled;
        String titleText = this.titleText;

        // Each visibility starts as GONE but is applied only under the same mask that computed it,
        // so the default never reaches a view without being recomputed.
        int dividerVisibility = View.GONE;
        int secondaryTextVisibility = View.GONE;
        int rightFrameVisibility = View.GONE;
        int loadingVisibility = View.GONE;
        int leftButtonVisibility = View.GONE;
        int logoVisibility = View.GONE;
        int headerVisibility = View.GONE;
        int rightButtonVisibility = View.GONE;
        int primaryTextVisibility = View.GONE;

        boolean isLoadingUnbox = false;
        boolean isEnabledUnbox = false;

        boolean priceCheck = false;
        boolean subtitleCheck = false;
        boolean dateCheck = false;
        boolean statusCheck = false;
        boolean titleCheck = false;

        // -------- Divider logic --------
        if ((dirty & 145L) != 0L) {

            // Mask 145 means priceText (bit 1), dateText (bit 16) or invalidateAll. Both checks
            // are needed because the divider depends on both values.
            priceCheck = TextChecks.isNotEmpty(priceText);
            dateCheck = TextChecks.isNotEmpty(dateText);

            if ((dirty & 129L) != 0L) {
                dirty |= priceCheck ? 8192L : 4096L;
            }

            if ((dirty & 144L) != 0L) {
                dirty |= dateCheck ? 524288L : 262144L;
            }

            if ((dirty & 129L) != 0L) {
                // The buttons follow their own texts: leftButton needs priceText, and rightButton
                // below needs dateText, to pass TextChecks.isNotEmpty.
                leftButtonVisibility = priceCheck ? View.VISIBLE : View.GONE;
            }

            // The divider shows only when both texts are non-empty. For example, a price with an
            // empty date hides it.
            boolean and = dateCheck && priceCheck;

            if ((dirty & 145L) != 0L) {
                dirty |= and ? 33554432L : 16777216L;
            }

            dividerVisibility = and ? View.VISIBLE : View.GONE;

            if ((dirty & 144L) != 0L) {
                rightButtonVisibility = dateCheck ? View.VISIBLE : View.GONE;
            }
        }

        // -------- secondaryText --------
        if ((dirty & 130L) != 0L) {
            // Runs only for bit 2 or 128; secondaryText shows only when subtitleText passes the
            // check.
            subtitleCheck = TextChecks.isNotEmpty(subtitleText);

            if ((dirty & 130L) != 0L) {
                dirty |= subtitleCheck ? 8388608L : 4194304L;
            }

            secondaryTextVisibility = subtitleCheck ? View.VISIBLE : View.GONE;
        }

        // -------- loading / rightFrame --------
        if ((dirty & 164L) != 0L) {
            // safeUnbox turns a null Boolean into false, so an unset visible field hides the
            // loading animation.
            isLoadingUnbox = ViewDataBinding.safeUnbox(isLoading);

            if ((dirty & 164L) != 0L) {
                if (isLoadingUnbox) {
                    dirty |= 2048L; // bit 11
                } else {
                    // Bit 1024 records that visible is false. The refine block below uses it to
                    // recompute the thumbnail visibility that the right frame falls back to.
                    dirty |= 1024L; // bit 10
                }
            }

            if ((dirty & 132L) != 0L) {
                dirty |= isLoadingUnbox ? 32768L : 16384L; // bits 15,14
            }

            if ((dirty & 132L) != 0L) {
                // loadingVisibility is needed only for bit 4 or 128; bit 32 alone reaches this
                // block only so the right frame can be recomputed.
                loadingVisibility = isLoadingUnbox ? View.VISIBLE : View.GONE;
            }
        }

        // -------- headerText --------
        if ((dirty & 136L) != 0L) {
            // headerText shows only when statusText passes the check.
            statusCheck = TextChecks.isNotEmpty(statusText);

            if ((dirty & 136L) != 0L) {
                dirty |= statusCheck ? 2097152L : 1048576L; // bits 21,20
            }

            headerVisibility = statusCheck ? View.VISIBLE : View.GONE;
        }

        // -------- logo --------
        if ((dirty & 160L) != 0L) {
            // The enabled field is unboxed with null as false, and the thumbnail is VISIBLE only
            // when it is true.
            isEnabledUnbox = ViewDataBinding.safeUnbox(isEnabled);

            if ((dirty & 1184L) != 0L) {
                if (isEnabledUnbox) {
                    dirty |= 512L; // bit 9
                } else {
                    dirty |= 256L; // bit 8
                }
            }

            logoVisibility = isEnabledUnbox
                    ? View.VISIBLE
                    : View.GONE;
        }

        // -------- primaryText --------
        if ((dirty & 192L) != 0L) {
            // primaryText shows only when titleText passes the check; bit 64 or 128 triggers this.
            titleCheck = TextChecks.isNotEmpty(titleText);

            if ((dirty & 192L) != 0L) {
                dirty |= titleCheck ? 131072L : 65536L; // bits 17,16
            }

            primaryTextVisibility = titleCheck ? View.VISIBLE : View.GONE;
        }

        // -------- refine rightFrame --------
        if ((dirty & 1024L) != 0L) {
            // This must follow the 1024 bit set above. Example: only setEnabled runs (bit 4) with
            // visible false. The logo block is skipped, 1024 is set, and this recomputes
            // logoVisibility from enabled so the right frame gets a current value.
            isEnabledUnbox = ViewDataBinding.safeUnbox(isEnabled);

            if ((dirty & 1184L) != 0L) {
                if (isEnabledUnbox) {
                    dirty |= 512L;
                } else {
                    dirty |= 256L;
                }
            }

            logoVisibility = isEnabledUnbox ? View.VISIBLE : View.GONE;
        }

        // -------- final frame visibility --------
        if ((dirty & 164L) != 0L) {
            // Example: visible true gives VISIBLE whatever enabled is; visible false with enabled
            // true gives VISIBLE through logoVisibility; both false gives GONE. logoVisibility is
            // current here because whenever visible is false the refine block has run.
            rightFrameVisibility = isLoadingUnbox ? View.VISIBLE : logoVisibility;
        }

        // -------- APPLY UI --------
        if ((dirty & 132L) != 0L) {
            // Views are written only after every value is computed, each under the mask its value
            // came from.
            this.loadingAnimation.setVisibility(loadingVisibility);
        }

        if ((dirty & 164L) != 0L) {
            this.rightFrame.setVisibility(rightFrameVisibility);
        }

        if ((dirty & 145L) != 0L) {
            this.dividerView.setVisibility(dividerVisibility);
        }

        if ((dirty & 192L) != 0L) {
            // Text and visibility change together, so a title that fails the check is still set as
            // text while the view is hidden.
            TextViewBindingAdapter.setText(this.primaryText, titleText);
            this.primaryText.setVisibility(primaryTextVisibility);
        }

        if ((dirty & 130L) != 0L) {
            TextViewBindingAdapter.setText(this.secondaryText, subtitleText);
            this.secondaryText.setVisibility(secondaryTextVisibility);
        }

        if ((dirty & 129L) != 0L) {
            TextViewBindingAdapter.setText(this.leftButton, priceText);
            this.leftButton.setVisibility(leftButtonVisibility);
        }

        if ((dirty & 144L) != 0L) {
            TextViewBindingAdapter.setText(this.rightButton, dateText);
            this.rightButton.setVisibility(rightButtonVisibility);
        }

        if ((dirty & 136L) != 0L) {
            TextViewBindingAdapter.setText(this.headerText, statusText);
            this.headerText.setVisibility(headerVisibility);
        }

        if ((dirty & 160L) != 0L) {
            // The thumbnail follows the enabled field only and refreshes when bit 32 or 128 is
            // pending.
            this.thumbnail.setVisibility(logoVisibility);
        }
    }

    @Override
    public void setTitleText(@Nullable String titleText) {
        // Bit 64 is covered only by the primaryText mask 192.
        this.titleText = titleText;

        synchronized (this) {
            this.dirtyFlags |= 64L;
        }

        this.notifyPropertyChanged(25);
        this.requestRebind();
    }

    @Override
    public void setSubtitleText(@Nullable String subtitleText) {
        // Bit 2 is covered only by the secondaryText mask 130.
        this.subtitleText = subtitleText;
        synchronized (this) {
            this.dirtyFlags |= 2L;
        }
        notifyPropertyChanged(26);
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True while any bit is set, including the -1 start value before the constructor's
            // invalidateAll.
            if (this.dirtyFlags != 0L) return true;
            else return false;
        }
    }

    @Override
    public void setPriceText(@Nullable String text) {
        // Bit 1 feeds both leftButton (mask 129) and the divider (mask 145).
        this.priceText = text;
        synchronized (this) {
            this.dirtyFlags |= 1L;
        }
        notifyPropertyChanged(27);
        requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs: bit 128 is in every mask, so any bits it replaces are
            // recomputed anyway.
            this.dirtyFlags = 128L;
        }

        this.requestRebind();
    }

    @Override
    public void setDateText(@Nullable String text) {
        // Bit 16 feeds both rightButton (mask 144) and the divider (mask 145).
        this.dateText = text;
        synchronized (this) {
            this.dirtyFlags |= 16L;
        }
        notifyPropertyChanged(30);
        requestRebind();
    }

    @Override
    public void setStatusText(@Nullable String statusText) {
        // Bit 8 is covered only by the headerText mask 136.
        this.statusText = statusText;
        synchronized (this) {
            this.dirtyFlags |= 8L;
        }
        notifyPropertyChanged(34);
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The super call passes 0 local fields, so no observable field is tracked and there is no
        // change to handle.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Each id goes to the setter that notifies the same id. A value of the wrong type fails
        // its cast with ClassCastException, and an unknown id returns false with nothing stored.
        boolean validId = true;
        if (27 == variableId) {
            this.setPriceText((String) variable);
        } else if (26 == variableId) {
            this.setSubtitleText((String) variable);
        } else if (3 == variableId) {
            this.setEnabled((Boolean) variable);
        } else if (34 == variableId) {
            this.setStatusText((String) variable);
        } else if (30 == variableId) {
            this.setDateText((String) variable);
        } else if (2 == variableId) {
            this.setVisible((Boolean) variable);
        } else if (25 == variableId) {
            this.setTitleText((String) variable);
        } else {
            validId = false;
        }

        return validId;
    }

    private InfoPanelBinding(@Nullable DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots 2 to 7, 9 and 10 go to the superclass in its parameter order, while slots 0, 1 and
        // 8 are kept here. The tag of every view except slot 10 is then cleared, since mapBindings
        // has already placed it; slot 10 is found by id through sparseIntArray.
        super(bindingComponent, root, 0, (AXrLottieImageView) bindings[2], (LinearLayout) bindings[10], (Tv) bindings[5], (Tv) bindings[6], (Button) bindings[7], (Button) bindings[9], (TvBold) bindings[4], (ShapeableImageView) bindings[3]);
        this.loadingAnimation.setTag(null);

        this.leftFrame = (FrameLayout) bindings[0];
        this.leftFrame.setTag(null);

        this.rightFrame = (FrameLayout) bindings[1];
        this.rightFrame.setTag(null);

        this.dividerView = (View) bindings[8];
        this.dividerView.setTag(null);

        this.primaryText.setTag(null);

        this.secondaryText.setTag(null);

        this.leftButton.setTag(null);

        this.rightButton.setTag(null);

        this.headerText.setTag(null);

        this.thumbnail.setTag(null);

        // Tags root with this binding so it can be looked up from the view.
        this.setRootTag(root);

        // Must come last: it requests the first rebind, which reads the views assigned above.
        this.invalidateAll();
    }
}
