/*
 * Shows a bottom-sheet dialog built from a HomeCardBinding layout, with texts, an image, a Lottie
 * animation, two buttons and an optional custom view, all set through a fluent Builder. The
 * Builder inflates its binding once, when it is constructed. Its setters only store values, and
 * build() writes them into the binding, creates a MessageSheet and hands it the binding root
 * through setView. The sheet keeps that view and installs it as content in onCreate, after it
 * requests no title. Draggable and expanded state can only reach the BottomSheetBehavior after
 * build() has stored the new dialog's behavior, so build() applies setDraggable again at that
 * point.
 */
package app.search

import android.content.Context
import android.content.DialogInterface
import android.content.res.ColorStateList
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import app.databinding.HomeCardBinding
import com.aghajari.rlottie.AXrLottieDrawable
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

class MessageSheet(context: Context) : BottomSheetDialog(context) {
    /**
     * Holds the view handed over by setView; if setView was never called it stays null and
     * onCreate installs no content.
     */
    private var contentView: View? = null;
    /**
     * Only onCreate reads contentView, so this must be called before the dialog is first created;
     * removing the old parent is what lets build() hand over the same binding root again.
     */
    fun setView(view: View) {
        // Detach the view from any previous parent before it becomes the content view
        val parentView = view.parent as? ViewGroup;
        parentView?.removeView(view);
        contentView = view;
    }

    override fun getBehavior(): BottomSheetBehavior<FrameLayout> {
        return super.getBehavior();
    }

    fun getContentView(): View? {
        return contentView;
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // requestWindowFeature has to come before setContentView, because Android rejects feature
        // requests once content has been set.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        contentView?.let { setContentView(it) };

    }

    override fun setOnShowListener(listener: DialogInterface.OnShowListener?) {
        super.setOnShowListener(listener)
    }

    /**
     * Each Builder owns exactly one inflated binding, so every dialog it builds reuses the same
     * views, and the latest setter values win.
     */
    class Builder(private val context: Context) {
        private var draggable = true
        private var title: String? = null;
        private var customView: View? = null;
        private var message: String? = null;
        private var subtitle: String? = null;
        private var positiveText: String? = null;
        private var negativeText: String? = null;
        private var dismissListener: DialogInterface.OnDismissListener? = null;
        private var negativeListener: DialogInterface.OnClickListener? = null
        private var positiveListener: DialogInterface.OnClickListener? = null
        private var cancelable = true;
        private var behavior: BottomSheetBehavior<*>? = null;
        /**
         * Public, so callers can reach the card's views directly; rootView is the same object as
         * binding.root.
         */
        val binding: HomeCardBinding =
            HomeCardBinding.inflate(LayoutInflater.from(context), null, false)
        val rootView: View = binding.root
        /**
         * Passed to setAutoRepeat only when a raw animation is set; it defaults to 1.
         */
        private var repeatCount = 1;
        private var rawAnimation: String? = null;
        private var imageUri: Uri? = null;
        private var imageRes: Int? = null;
        /**
         * Before build() the behavior is null, so the call only records the flag; from build() on
         * it also sets draggability and peekHeight and forces STATE_EXPANDED.
         */
        fun setDraggable(draggable: Boolean): Builder {
            this.draggable = draggable;
            behavior?.let { it.isDraggable = draggable }
            behavior?.peekHeight = ViewGroup.LayoutParams.MATCH_PARENT;
            behavior?.state = BottomSheetBehavior.STATE_EXPANDED;
            return this;
        }

        fun setCustomView(view: View?): Builder {
            this.customView = view;
            return this;
        }

        /**
         * The tint is written to the thumbnail at once, while imageRes waits for build(); color
         * must be non-null, because the !! below throws otherwise.
         */
        fun setImage(
            imageRes: Int?,
            color: Int?,
        ): Builder {
            this.imageRes = imageRes
            binding.thumbnail.imageTintList = ColorStateList.valueOf(color!!);
            return this;
        }

        fun setImageUri(imageUri: Uri?): Builder {
            this.imageUri = imageUri;
            return this;
        }

        /**
         * raw is an asset name without its extension: raw "loading" makes applyAnimation load
         * "loading.json" from assets.
         */
        fun setRawAnimation(raw: String, count: Int): Builder {
            this.rawAnimation = raw;
            repeatCount = count;
            return this;
        }

        fun setMessage(message: String?): Builder {
            this.message = message;
            return this;
        }

        fun setSubtitle(subtitle: String?): Builder {
            this.subtitle = subtitle;
            return this;
        }

        /**
         * A null listener makes the right button only dismiss the sheet; a set listener replaces
         * that behaviour, so the listener must dismiss the sheet itself if it should close.
         */
        fun setPositiveButton(
            text: String?,
            listener: DialogInterface.OnClickListener?,
        ): Builder {
            this.positiveText = text;
            this.positiveListener = listener;
            return this;
        }

        fun setNegativeButton(
            text: String?,
            listener: DialogInterface.OnClickListener?,
        ): Builder {
            this.negativeText = text;
            this.negativeListener = listener;
            return this;
        }

        fun setTitle(title: String?): Builder {
            this.title = title;
            return this;
        }

        private fun notifyNegativeClick(
            builder: Builder,
            dialog: MessageSheet,
            view: View?,
        ) {
            // The listener is read when the button is clicked, not when build() runs, so later
            // setNegativeButton calls on this Builder take effect.
            builder.negativeListener!!.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
        }

        private fun dismissOnNegativeClick(
            dialog: MessageSheet,
            view: View?,
        ) {
            // A dialog that is no longer showing is left alone instead of being dismissed again.
            if (!dialog.isShowing) {
                return;
            }
            dialog.dismiss();
        }

        private fun bindClickListeners(
            binding: HomeCardBinding,
            dialog: MessageSheet,
        ) {
            // The right button is the positive one and the left the negative one; the choice
            // between dismissing and notifying is made once, here, from whether each listener was
            // set.
            binding.rightButton.setOnClickListener(if (this.positiveListener == null) {
                { view -> dismissOnPositiveClick(dialog, view) }
            } else {
                { view -> notifyPositiveClick(this, dialog, view) }
            })
            binding.leftButton.setOnClickListener(if (this.negativeListener == null) {
                { view -> dismissOnNegativeClick(dialog, view) }
            } else {
                { view -> notifyNegativeClick(this, dialog, view) }
            });
        }

        private fun notifyPositiveClick(
            builder: Builder,
            dialog: MessageSheet,
            view: View?,
        ) {
            builder.positiveListener!!.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
        }

        private fun dismissOnPositiveClick(
            dialog: MessageSheet,
            view: View?,
        ) {
            if (!dialog.isShowing) {
                return;
            }
            dialog.dismiss();
        }

        fun build(): MessageSheet {
            val dialog = MessageSheet(context);
            // This must come before setDraggable below, so the flag and the expanded state reach
            // the new dialog's behavior.
            behavior = dialog.behavior;
            // Values go to binding variables as they are named: title to statusText, message to
            // titleText, subtitle to subtitleText, and the two button labels to dateText and
            // priceText.
            binding.statusText = title;
            binding.titleText = message;
            binding.subtitleText = subtitle;
            binding.dateText = positiveText
            binding.priceText = negativeText;
            applyAnimation(binding);
            applyImage(binding);
            setDraggable(draggable);
            bindClickListeners(binding, dialog);
            // A custom view replaces everything inside container; the view must have no parent of
            // its own, because addView throws for a view that already has one.
            customView?.let {
                binding.container.removeAllViews();
                if (binding.root.parent != null) {
                    (binding.root.parent as ViewGroup).removeView(binding.root);
                }
                binding.container.addView(it)
            };
            dialog.setCancelable(cancelable);
            dialog.setCanceledOnTouchOutside(cancelable);
            dismissListener?.let { dialog.setOnDismissListener(it) }
            // The binding root, not the custom view, becomes the dialog content; the custom view
            // sits inside its container.
            dialog.setView(binding.root);
            return dialog;
        }

        private fun applyImage(binding: HomeCardBinding) {
            // When both sources are set, the resource is applied last and replaces the URI image:
            // setImageUri(u) followed by setImage(r, c) shows r.
            if (this.imageUri == null && this.imageRes == null) {
                binding.setVisible(false);
            } else {
                if (this.imageUri != null) {
                    binding.thumbnail.setImageURI(this.imageUri);
                }
                if (this.imageRes != null) {
                    binding.thumbnail.setImageDrawable(
                        ContextCompat.getDrawable(context, this.imageRes!!),
                    );
                }
                binding.setVisible(true);
            }

        }

        /**
         * setEnabled on the binding is true only when an animation name was given, and false
         * otherwise.
         */
        private fun applyAnimation(binding: HomeCardBinding) {
            if (this.rawAnimation != null) {
                binding.loadingAnimation.setAutoRepeat(repeatCount);
                val request: AXrLottieDrawable =
                    AXrLottieDrawable.fromAssets(context, "${this.rawAnimation}.json")
                        .setCacheEnabled(true).build();
                binding.setEnabled(true);
                binding.loadingAnimation.setLottieDrawable(request);
                binding.loadingAnimation.playAnimation();
            } else {
                binding.setEnabled(false);
            }
        }

        /**
         * build() runs on each call, so every call creates a new MessageSheet that shares this
         * Builder's binding.
         */
        fun show() {
            val sheet = build()
            if (sheet.isShowing) {
                sheet.dismiss()
            } else {
                sheet.show();

            }
        }

        /**
         * One flag drives both back-button cancel and cancel on touch outside, and build() applies
         * the two together.
         */
        fun setCancelable(cancelable: Boolean): Builder {
            this.cancelable = cancelable;
            return this
        }
    }
}
