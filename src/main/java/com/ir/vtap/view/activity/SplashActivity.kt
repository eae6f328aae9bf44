package com.ir.vtap.view.activity

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.Window
import android.view.WindowManager
import base.BaseActivity
import contract.ActivityView
import app.databinding.BaseScreenBinding
import app.mainactivity.SplashPresenter
import app.res.LayoutIds

/**
 * Splash screen activity.
 * 
 * Shows the splash layout edge-to-edge on a white window background and
 * opens MainActivity when navigateToMain is called.
 * 
 * @see SplashPresenter
 * @see MainActivity The main application interface navigated to after splash
 */
class SplashActivity : BaseActivity<BaseScreenBinding, SplashPresenter>(), ActivityView {
    
    /**
     * Data binding instance for accessing UI elements.
     */
    var binding: BaseScreenBinding? = null
        /**
         * Readable outside the class but assigned only in bindView.
         */
        private set

    /**
     * Configures the status bar for edge-to-edge full-screen display.
     * 
     * - Makes the status bar transparent
     * - Lets content draw behind the status bar
     * - Uses dark status bar icons from Android M on
     */
    private fun setupStatusBar() {
        // Same setup as in MainActivity. The translucent flag is cleared and bar backgrounds are
        // enabled so the transparent color applies. Light icons need API 23.
        val currentApiVersion = Build.VERSION.SDK_INT
        val window: Window = this.window
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)

        val decorView: View = window.decorView
        if (currentApiVersion >= Build.VERSION_CODES.M) {
            decorView.systemUiVisibility =
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        } else {
            decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        }
        window.statusBarColor = android.graphics.Color.TRANSPARENT
    }

    /**
     * Initializes the SplashPresenter for this activity.
     * 
     * @param savedInstanceState Bundle containing saved state from configuration changes
     */
    override fun initPresenter(savedInstanceState: Bundle?) {
        attachPresenter(SplashPresenter(this))
    }

    /**
     * Navigates to the MainActivity and finishes this splash screen.
     */
    override fun navigateToMain() {
        // finish() after startActivity removes the splash, so back from MainActivity does not
        // return here.
        startActivity(Intent(this, MainActivity::class.java))
        finish() // Remove splash activity from back stack
    }

    /**
     * Returns this activity as the context for view operations.
     * 
     * @return This SplashActivity instance
     */
    override fun getContext(): Context {
        return this
    }

    /**
     * Returns the layout resource ID for this activity.
     * 
     * @return Layout resource ID for the splash screen layout
     */
    override val layoutId: Int
        get() = LayoutIds.splashActivity

    /**
     * Handles the back button press with the default behavior.
     */
    override fun onBackPressed() {
        // Only calls the superclass. There is no exit confirmation here, unlike in MainActivity.
        super.onBackPressed()
    }

    /**
     * Binds the activity's view components and sets up UI behavior.
     * 
     * - Data binding setup
     * - Edge-to-edge status bar configuration
     * - White window background
     * 
     * @param activityBinding The data binding instance for the splash layout
     */
    override fun bindView(activityBinding: BaseScreenBinding) {
        // Stored before the window setup below. The white background is set after the status bar
        // setup.
        binding = activityBinding
        // Configure edge-to-edge status bar
        setupStatusBar()

        // Set window background to white
        window.setBackgroundDrawable(ColorDrawable(Color.WHITE))
    }
}
