/*
 * Shows snackbars and loading overlays from one process-wide object. Public calls take either the
 * view passed in or a container found by id, ViewIds.mainContainer for a MainActivity and
 * ViewIds.rootContainer otherwise, and hand it to private builders. Each snackbar builder makes an
 * empty 6000 ms Snackbar, inflates a custom row into its layout, colors it by kind, stretches it
 * through applyFullWidthLayout and shows it. Loading overlays are added to a ViewGroup and removed
 * by looking up ViewIds.loadingContainer. Colors and animations load from App.getInstance() on
 * first use of the object, so the App instance must exist by then.
 */
package app.search

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import app.databinding.ErrorSnackbarBinding
import app.databinding.LoadingBinding
import app.databinding.TitleIconBinding
import app.databinding.TitleRowBinding
import app.R
import app.res.StringIds
import res.ViewIds
import com.aghajari.rlottie.AXrLottieDrawable
import com.google.android.material.snackbar.Snackbar
import com.ir.vtap.app.App
import com.ir.vtap.view.activity.MainActivity

@SuppressLint("RestrictedApi")
object FeedbackNotifier {
    private var enabled = true

    /**
     * One drawable is shared by every overlay that addLoadingView inflates, while
     * addLoadingViewWithText builds a new one per call.
     */
    private var loadingAnimation: AXrLottieDrawable =
        AXrLottieDrawable.fromAssets(App.getInstance()!!.applicationContext, "loading.json").setCacheEnabled(true).build()
    /**
     * A single Animation instance is started on the icon of every snackbar, so all of them share
     * its state.
     */
    private val inAnimation: Animation = AnimationUtils.loadAnimation(
        App.getInstance()!!.applicationContext,
        R.anim.snackbar_icon
    )

    // snackbar
    private val colorSuccess =
        ContextCompat.getColor(App.getInstance()!!.applicationContext, R.color.successBackground)
    /**
     * Colors by kind: colorSuccess for info rows, colorDefault for plain and action rows,
     * colorError for error rows.
     */
    private val colorDefault =
        ContextCompat.getColor(App.getInstance()!!.applicationContext, R.color.defaultBackground)
    private val colorError = ContextCompat.getColor(App.getInstance()!!.applicationContext, R.color.errorBackground)


    /**
     * Returns without showing anything when the activity or view is null, which is how a missing
     * container ends up. The Snackbar's own message stays empty because the text goes into the
     * inflated row; a null text falls back to StringIds.defaultSnackbarMessage.
     */
    private fun showSnackbarOnView(activity: Activity?, view: View?, text: String?) {
        if (activity == null || view == null) return
        // Snackbar.make searches up from view for a parent to host it, and 6000 is the display
        // time in milliseconds.
        val snackbar = Snackbar.make(view, "", 6000)
        val snackbarBackgroundColor = colorDefault
        snackbar.setBackgroundTint(snackbarBackgroundColor)
        val binding = TitleRowBinding.inflate(LayoutInflater.from(activity))
        val layout = snackbar.view as Snackbar.SnackbarLayout
        binding.iconView.startAnimation(inAnimation)
        binding.titleView.text = text ?: activity.getString(StringIds.defaultSnackbarMessage)
        applyFullWidthLayout(snackbar)
        // setBackgroundColor swaps the tinted background drawable for a flat color of the same
        // value.
        layout.setBackgroundColor(snackbarBackgroundColor)
        layout.addView(binding.root)
        snackbar.show()
    }
    /**
     * Shared by showSnackbarIn and showActionSnackbar. The listener reaches actionButton only when
     * closeBtnText is non-null, so a null label drops it; showSnackbarIn passes both as null and
     * gets no action wiring.
     */
    private fun showActionSnackbarOnView(
        view: View?, text: String?, activity: Activity?, closeBtnText: String?,
        onClickListener: View.OnClickListener?
    ) {
        if (activity == null || view == null) return
        val snackbar = Snackbar.make(view, "", 6000)
        val snackbarBackgroundColor = colorDefault
        snackbar.setBackgroundTint(snackbarBackgroundColor)
        val binding = TitleRowBinding.inflate(LayoutInflater.from(activity))
        val layout = snackbar.view as Snackbar.SnackbarLayout

        if (closeBtnText != null) {
            binding.setTitle(closeBtnText)
            binding.actionButton.setOnClickListener(onClickListener)
        }

        binding.iconView.startAnimation(inAnimation)
        // getText keeps any styling in the resource string, unlike getString in
        // showSnackbarOnView.
        binding.titleView.text = text ?: activity.getText(StringIds.defaultSnackbarMessage)
        applyFullWidthLayout(snackbar)
        layout.setBackgroundColor(snackbarBackgroundColor)
        layout.addView(binding.root)
        snackbar.show()
    }

    /**
     * Snackbar.make attaches to whichever parent it finds, so the params class varies. Each branch
     * sets full width, wrapped height and zero margins, and every branch but RelativeLayout pins
     * the row to the top. Params of any other type are left as they are. Assigning layoutParams
     * back makes the view request a new layout.
     */
    private fun applyFullWidthLayout(snackbar: Snackbar) {
        val layoutParams = snackbar.view.layoutParams
        when (layoutParams) {
            is CoordinatorLayout.LayoutParams -> {
                layoutParams.width = CoordinatorLayout.LayoutParams.MATCH_PARENT
                layoutParams.height = CoordinatorLayout.LayoutParams.WRAP_CONTENT
                layoutParams.gravity = Gravity.TOP
                layoutParams.setMargins(0, 0, 0, 0)
                snackbar.view.layoutParams = layoutParams
            }
            is FrameLayout.LayoutParams -> {
                layoutParams.width = FrameLayout.LayoutParams.MATCH_PARENT
                layoutParams.height = FrameLayout.LayoutParams.WRAP_CONTENT
                layoutParams.gravity = Gravity.TOP
                layoutParams.setMargins(0, 0, 0, 0)
                snackbar.view.layoutParams = layoutParams
            }
            is LinearLayout.LayoutParams -> {
                layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT
                layoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT
                layoutParams.gravity = Gravity.TOP
                layoutParams.setMargins(0, 0, 0, 0)
                snackbar.view.layoutParams = layoutParams
            }
            is RelativeLayout.LayoutParams -> {
                layoutParams.width = RelativeLayout.LayoutParams.MATCH_PARENT
                layoutParams.height = RelativeLayout.LayoutParams.WRAP_CONTENT
                layoutParams.setMargins(0, 0, 0, 0)
                snackbar.view.layoutParams = layoutParams
            }
        }
    }
    /**
     * A null text becomes an empty string here, not the default message. Inflating from the
     * application context gives the row the application's theme rather than the activity's.
     */
    private fun showInfoSnackbarOnView(activity: Activity?, view: View?, text: String?) {
        if (activity == null || view == null) return
        val snackbar = Snackbar.make(view, "", 6000)
        val snackbarBackgroundColor = colorSuccess
        snackbar.setBackgroundTint(snackbarBackgroundColor)
        val binding = TitleIconBinding.inflate(LayoutInflater.from(App.getInstance()!!.applicationContext))
        val layout = snackbar.view as Snackbar.SnackbarLayout
        binding.iconView.startAnimation(inAnimation)
        binding.titleView.text = text ?: ""
        applyFullWidthLayout(snackbar)
        layout.setBackgroundColor(snackbarBackgroundColor)
        layout.addView(binding.root)
        snackbar.show()
    }
    /**
     * Inflates with attachToRoot false so root supplies the layout params, then adds the overlay
     * as root's last child. Each call adds another overlay, while removeLoading takes out one per
     * call.
     */
    private fun addLoadingView(root: ViewGroup) {
        val binding = LoadingBinding.inflate(LayoutInflater.from(root.context), root, false)
        binding.animationView.setLottieDrawable(loadingAnimation)
        // Playback starts only when animationView reports it is not playing; otherwise the shared
        // drawable is attached as it stands.
        if (!binding.animationView.isPlaying()) {
            binding.animationView.setAutoRepeat(20)
            binding.animationView.playAnimation()
        }
        root.addView(binding.root)
    }

    /**
     * Sets the message and builds a fresh drawable from the asset named animName, or loading.json
     * when animName is null.
     */
    private fun addLoadingViewWithText(root: ViewGroup, text: String, animName: String?) {
        val binding = LoadingBinding.inflate(LayoutInflater.from(root.context), root, false)

        root.removeView(binding.root)
        binding.messageView.text = text

        binding.animationView.setAutoRepeat(20)
        binding.animationView.setLottieDrawable(
            AXrLottieDrawable.fromAssets(root.context, animName ?: "loading.json").setCacheEnabled(true).build()
        )
        binding.animationView.playAnimation()

        root.addView(binding.root)
    }
    /**
     * The same flow as the info builder with ErrorSnackbarBinding and colorError; a null text
     * leaves the row empty.
     */
    private fun showErrorSnackbarOnView(activity: Activity?, view: View?, text: String?) {
        if (activity == null || view == null) return
        val snackbar = Snackbar.make(view, "", 6000)
        val snackbarBackgroundColor = colorError
        snackbar.setBackgroundTint(snackbarBackgroundColor)
        val binding = ErrorSnackbarBinding.inflate(LayoutInflater.from(activity))
        val layout = snackbar.view as Snackbar.SnackbarLayout
        binding.iconView.startAnimation(inAnimation)
        binding.titleView.text = text ?: ""
        applyFullWidthLayout(snackbar)
        layout.setBackgroundColor(snackbarBackgroundColor)
        layout.addView(binding.root)
        snackbar.show()
    }

    /**
     * A null activity resolves to a null view, so nothing is shown.
     */
    fun showSnackbar(activity: Activity?, text: String?) {
        showSnackbarOnView(
            activity,
            if (activity is MainActivity) {
                activity.findViewById(ViewIds.mainContainer)
            } else {
                activity?.findViewById(ViewIds.rootContainer)
            },
            text
        )
    }
    /**
     * Has no container fallback, so a null view shows nothing, and no action listener is set.
     */
    fun showSnackbarIn(activity: Activity?, text: String?, view: View?) {
        showActionSnackbarOnView(view, text, activity, null, null)
    }
    /**
     * The container is found as in showSnackbar; onAction is wired only when closeBtnText is
     * non-null.
     */
    fun showActionSnackbar(
        activity: Activity?, text: String?, closeBtnText: String?,
        onAction: View.OnClickListener
    ) {
        showActionSnackbarOnView(
            if (activity is MainActivity) {
                activity.findViewById(ViewIds.mainContainer)
            } else {
                activity?.findViewById(ViewIds.rootContainer)
            },
            text,
            activity,
            closeBtnText,
            onAction
        )
    }
    /**
     * Needs a non-null activity whose container exists, since the cast to ViewGroup fails on null.
     */
    fun hideLoading(activity: Activity?) {
        removeLoading(
            (if (activity is MainActivity) {
                activity.findViewById<View>(ViewIds.mainContainer)
            } else {
                activity?.findViewById<View>(ViewIds.rootContainer)
            }) as ViewGroup
        )
    }
    /**
     * Finds the overlay by ViewIds.loadingContainer under view and removes it; a null view or no
     * match does nothing.
     */
    fun removeLoading(view: View?) {
        if (view != null) {
            val loadingView = view.findViewById<View>(ViewIds.loadingContainer)
            if (loadingView != null) {
                (view as ViewGroup).removeView(loadingView)
            }
        }
    }
    fun showInfoSnackbar(activity: Activity?, text: String?) {
        showInfoSnackbarOnView(
            activity,
            if (activity is MainActivity) {
                activity.findViewById(ViewIds.mainContainer)
            } else {
                activity?.findViewById(ViewIds.rootContainer)
            },
            text
        )
    }
    /**
     * Uses the same lookup and ViewGroup cast as hideLoading, so the same precondition holds.
     */
    fun showLoading(activity: Activity?) {
        addLoadingView(
            (if (activity is MainActivity) {
                activity.findViewById<View>(ViewIds.mainContainer)
            } else {
                activity?.findViewById<View>(ViewIds.rootContainer)
            }) as ViewGroup
        )
    }
    /**
     * The view must be a non-null ViewGroup; the overlay plays the default loading.json animation.
     */
    fun showLoadingWithMessage(view: View?, message: String) {
        addLoadingViewWithText(view as ViewGroup, message, null)
    }
    fun showLoadingWithAnimation(view: View?, message: String, animName: String?) {
        addLoadingViewWithText(view as ViewGroup, message, animName)
    }
    fun showErrorSnackbar(activity: Activity?, text: String?) {
        showErrorSnackbarOnView(
            activity,
            if (activity is MainActivity) {
                activity.findViewById(ViewIds.mainContainer)
            } else {
                activity?.findViewById(ViewIds.rootContainer)
            },
            text
        )
    }
    /**
     * Prefers the passed view and turns to the activity's container only when it is null, unlike
     * showSnackbarIn.
     */
    fun showErrorSnackbarIn(activity: Activity?, text: String?, view: View?) {
        showErrorSnackbarOnView(
            activity,
            view ?: if (activity is MainActivity) {
                activity.findViewById(ViewIds.mainContainer)
            } else {
                activity?.findViewById(ViewIds.rootContainer)
            },
            text
        )
    }
    /**
     * These go straight to the builders with no container fallback, so a null view or activity
     * shows nothing.
     */
    fun showSuccess(activity: Activity?, text: String?, view: View?) = showInfoSnackbarOnView(activity, view, text)
    fun showError(activity: Activity?, text: String?, view: View?) = showErrorSnackbarOnView(activity, view, text)
    /**
     * The View-based showLoading always takes the message-and-animation path, while the
     * Activity-based one uses the shared drawable without text.
     */
    fun showLoading(view: View?, message: String, animName: String?) = showLoadingWithAnimation(view, message, animName)
    fun hideLoading(view: View?) = removeLoading(view)
}
