/*
 * Shows a custom toast whose icon, background colour and entry animation depend on a ToastStyle,
 * then hides it after a caller-given number of milliseconds. show() inflates a fresh
 * ToastLayoutBinding on every call and fills it through applyStyledText. It then builds a Toast on
 * the application context, positions it with applyGravity and starts a CountDownTimer through
 * startDismissTimer that cancels it. The colour fields hold resource ids that are resolved against
 * the caller's context on each call. showToast is a second entry point that forwards its arguments
 * to show() unchanged.
 */
package app.search

import android.content.Context
import android.graphics.Color
import android.os.CountDownTimer
import android.view.Gravity
import android.view.LayoutInflater
import android.view.animation.AnimationUtils
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import app.databinding.ToastLayoutBinding
import app.R

class ToastUtils {
    companion object Companion {
        /**
         * These are resource ids, not colours; ContextCompat.getColor turns the ones show() uses
         * into colour values on each call.
         */
        private var neutralColor = R.color.neutral;
        private var accentColor = R.color.accent;
        private var titleColor = R.color.title;
        private var textColor = R.color.text;
        private var backgroundColor = R.color.background;
        private var successColor = R.color.success;
        private var errorColor = R.color.error;
        private var warningColor = R.color.warning;
        private var infoColor = R.color.info;
        private var deleteColor = R.color.delete;
        /**
         * Reassigned at the start of every show() call, and nothing reads it before show() sets
         * it.
         */
        private lateinit var layoutInflater: LayoutInflater;
        fun showToast(context: Context, message: String?, style: ToastStyle, where: Int, duration: Long) =
            show(context, message, style, where, duration)

        fun show(context: Context, message: String?, style: ToastStyle, where: Int, duration: Long) {
            layoutInflater = LayoutInflater.from(context)
            val toastBinding = ToastLayoutBinding.inflate(layoutInflater, null, false)
            // Every branch repeats the same steps: icon, scale animation, background colour, white
            // text, timer, gravity, view, show. INFO uses the same caution icon as WARNING, and
            // NO_INTERNET uses WARNING's background colour.
            when (style) {
                ToastStyle.SUCCESS -> {
                    toastBinding.icon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_done))
                    val animator = AnimationUtils.loadAnimation(context, R.anim.anim_scale)
                    toastBinding.icon.startAnimation(animator)
                    toastBinding.root.setBackgroundColor(
                        ContextCompat.getColor(
                            context,
                            successColor
                        )
                    )
                    applyStyledText(Color.WHITE, message, toastBinding.colorToastDescription)
                    // The Toast is tied to the application context, while the layout, drawables
                    // and colours were resolved with the caller's context.
                    var toast = Toast(context.applicationContext)
                    // The timer starts before show(), so the duration counts from slightly before
                    // the toast appears.
                    startDismissTimer(duration, toast)
                    applyGravity(where, toast)
                    toast.view = toastBinding.root
                    // Only the SUCCESS branch pads its view, by 10 px on each side.
                    toast.view!!.setPadding(10, 10, 10, 10)
                    toast.show()
                }

                ToastStyle.ERROR -> {
                    toastBinding.icon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_close))
                    val animator = AnimationUtils.loadAnimation(context, R.anim.anim_scale)
                    toastBinding.icon.startAnimation(animator)
                    toastBinding.root.setBackgroundColor(
                        ContextCompat.getColor(
                            context,
                            errorColor,
                        )
                    )
                    applyStyledText(Color.WHITE, message, toastBinding.colorToastDescription);
                    var toast = Toast(context.applicationContext)
                    startDismissTimer(duration, toast);
                    applyGravity(where, toast)
                    toast.view = toastBinding.root;
                    toast.show()
                }

                ToastStyle.WARNING -> {
                    toastBinding.icon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_sign_caution))
                    val animator = AnimationUtils.loadAnimation(context, R.anim.anim_scale)
                    toastBinding.icon.startAnimation(animator)
                    toastBinding.root.setBackgroundColor(
                        ContextCompat.getColor(
                            context,
                            warningColor
                        )
                    )
                    applyStyledText(Color.WHITE, message, toastBinding.colorToastDescription);
                    var toast = Toast(context.applicationContext)
                    startDismissTimer(duration, toast)
                    applyGravity(where, toast)
                    toast.view = toastBinding.root
                    toast.show()
                }

                ToastStyle.INFO -> {
                    toastBinding.icon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_sign_caution))
                    val animator = AnimationUtils.loadAnimation(context, R.anim.anim_scale)
                    toastBinding.icon.startAnimation(animator)
                    toastBinding.root.setBackgroundColor(
                        ContextCompat.getColor(
                            context,
                            infoColor,
                        )
                    )
                    applyStyledText(Color.WHITE, message, toastBinding.colorToastDescription);
                    var toast = Toast(context.applicationContext)
                    startDismissTimer(duration, toast)
                    applyGravity(where, toast)
                    toast.view = toastBinding.root
                    toast.show()
                }

                ToastStyle.DELETE -> {
                    toastBinding.icon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_delete))
                    val animator = AnimationUtils.loadAnimation(context, R.anim.anim_scale)
                    toastBinding.icon.startAnimation(animator)
                    // DELETE sets the text before the background colour; the two steps are
                    // independent, so the order does not change the result.
                    applyStyledText(Color.WHITE, message, toastBinding.colorToastDescription);
                    toastBinding.root.setBackgroundColor(
                        ContextCompat.getColor(
                            context,
                            deleteColor,
                        )
                    )
                    var toast = Toast(context.applicationContext)
                    startDismissTimer(duration, toast)
                    applyGravity(where,toast)
                    toast.view = toastBinding.root
                    toast.show()
                }

                ToastStyle.NO_INTERNET -> {
                    toastBinding.icon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_warning_24))
                    val animator = AnimationUtils.loadAnimation(context, R.anim.anim_scale)
                    toastBinding.icon.startAnimation(animator);
                    toastBinding.root.setBackgroundColor(ContextCompat.getColor(context,
                        warningColor,
                    ))
                    applyStyledText(Color.WHITE, message, toastBinding.colorToastDescription);
                    var toast = Toast(context.applicationContext)
                    startDismissTimer(duration, toast);
                    applyGravity(where, toast)
                    toast.view = toastBinding.root
                    toast.show()
                }

            }
        }

        /**
         * Every branch passes Color.WHITE, so the text colour is the same whatever the style.
         */
        private fun applyStyledText(color: Int, message: String?, textView: TextView) {
            textView.setTextColor(color)
            textView.text = message
        }

        /**
         * OR-ing in FILL_HORIZONTAL stretches the toast across the width: where = Gravity.TOP
         * gives TOP|FILL_HORIZONTAL, placed 10 px in from that edge with no horizontal offset.
         */
        private fun applyGravity(where: Int, toast: Toast) {
            toast.setGravity(
                where or Gravity.FILL_HORIZONTAL,
                0,
                10,
            )
        }

        // Cancels the toast once the requested duration has elapsed
        private fun startDismissTimer(duration: Long, toast: Toast) {
            // onTick fires every 1000 ms and does nothing, so only onFinish matters: a duration of
            // 3000 cancels the toast about 3 s after the start. Cancel can only hide the toast
            // early; if the toast's own display time ends first, the cancel has no visible effect.
            object : CountDownTimer(duration, 1000) {
                override fun onTick(millisUntilFinished: Long) {

                }

                override fun onFinish() {
                    toast.cancel()
                }
            }.start();
        }
    }
}
