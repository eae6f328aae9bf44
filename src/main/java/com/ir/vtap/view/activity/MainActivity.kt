package com.ir.vtap.view.activity

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.Window
import android.view.WindowManager
import androidx.appcompat.app.AppCompatDelegate
import androidx.fragment.app.Fragment
import base.BaseActivity
import app.base.BaseFragment
import contract.ActivityView
import app.databinding.MainBinding
import app.util.KeyboardUtils
import app.history.CheckListFragment
import home.HomeFragment
import app.api.RetrofitProvider
import app.more.MoreFragment
import app.otp.OtpVerifyPresenter
import app.mainactivity.MainViewModel
import report.ReportFragment
import ui.report.ReportVm
import app.R
import app.res.LayoutIds
import app.res.StringIds
import res.ViewIds
import app.screens.WelcomeFragment
import app.screens.SignUpFragment
import app.screens.SmsVerifyFragment
import app.search.AppSettings
import app.search.FeedbackNotifier

/**
 * Main activity that hosts the app's fragments in a single container.
 *
 * The toolbar's visibility, title and navigation icon follow the current fragment,
 * back presses are routed per fragment, and leaving from a top-level screen needs
 * a second back press within two seconds.
 *
 * @see MainViewModel
 * @see BaseActivity
 */
class MainActivity : BaseActivity<MainBinding, MainViewModel>(), ActivityView {
    
    /**
     * Flag indicating whether exit confirmation is pending.
     * 
     * Used to implement double-tap back to exit pattern:
     * - First back press: Shows the exit message
     * - Second back press within 2 seconds: Finishes the activity
     * - Automatically resets after 2-second timeout
     */
    private var exitPending = false
    
    /**
     * Android Data Binding instance for the activity layout.
     * 
     * Provides access to the toolbar and navigation icon.
     */
    private var binding: MainBinding? = null

    /**
     * Members here take the activity as a parameter because the companion has no instance. Being
     * nested, they can still reach its private binding and exitPending.
     */
    companion object {
        
        /**
         * Refreshes the toolbar appearance based on the current fragment.
         * 
         * Called whenever the fragment back stack changes.
         * 
         * @param activity MainActivity instance requesting the refresh
         * @param binding Current binding instance for UI access
         */
        fun refreshToolbar(activity: MainActivity, binding: MainBinding) {
            updateToolbar(activity, binding)
        }

        /**
         * Handles navigation icon click events.
         * 
         * - **Menu Mode**: If icon tagged as "OptionMenu" or "CalendarMenu", performs menu action
         * - **Back Mode**: Otherwise, performs standard back navigation
         * 
         * @param activity MainActivity instance handling the navigation event
         * @param v The navigation icon view that was clicked
         */
        private fun onNavigationClick(activity: MainActivity, v: View) {
            when {
                // The tags compared here are the strings set in updateToolbar. Any other tag,
                // including "back", falls through to back navigation. binding is assigned in
                // bindView before this listener is attached.
                activity.binding!!.navIcon.tag == "OptionMenu" || activity.binding!!.navIcon.tag == "CalendarMenu" -> {
                    activity.performMenuAction()
                }
                else -> {
                    // This goes through the per-fragment routing, so on top-level screens the icon
                    // asks for exit confirmation instead of popping.
                    activity.onBackPressed()
                }
            }
        }

        /**
         * Updates the toolbar appearance based on the current fragment.
         * 
         * - **Title Updates**: Takes the title of the fragment on top of the back stack
         * - **Fragment Visibility**: Shows the toolbar for Home, Notes, Report and History fragments only
         * - **History Fragment**: Shows the option menu icon, tagged "OptionMenu"
         * - **Report Fragment**: Shows the calendar menu icon, tagged "CalendarMenu"
         * - **Other Fragments**: Use the back icon, tagged "back"
         * 
         * @param activity MainActivity instance managing the toolbar state
         * @param binding Current binding instance containing toolbar UI components
         */
        private fun updateToolbar(activity: MainActivity, binding: MainBinding) {
            // The container fragment drives toolbar visibility and icon. The title comes
            // separately, from the back stack top looked up by its entry name as a tag.
            val currentFragment = activity.getCurrentFragment()

            // With an empty back stack, or a top fragment that is not a BaseFragment, the title is
            // left as it was.
            if (activity.supportFragmentManager.backStackEntryCount != 0) {
                val backStackEntry =
                    activity.supportFragmentManager.getBackStackEntryAt(activity.supportFragmentManager.backStackEntryCount - 1)
                val fragment =
                    activity.supportFragmentManager.findFragmentByTag(backStackEntry.name)
                (fragment as? BaseFragment<*, *>)?.let { activity.title = it.title }
            }
            // A null fragment (empty container) hides the toolbar and gets the back icon.
            when (currentFragment) {
                is HomeFragment, is MoreFragment, is ReportFragment, is CheckListFragment -> {
                    binding.toolbar.visibility = View.VISIBLE
                }
                else -> binding.toolbar.visibility = View.GONE
            }

            when (currentFragment) {
                is CheckListFragment -> {
                    // onNavigationClick checks the tag set with each icon, so the icon and tag
                    // must change together.
                    binding.navIcon.setImageResource(R.drawable.option_menu)
                    binding.navIcon.tag = "OptionMenu"
                }

                is ReportFragment -> {
                    binding.navIcon.setImageResource(R.drawable.calendar_menu)
                    binding.navIcon.tag = "CalendarMenu"
                }
                else -> {
                    binding.navIcon.setImageResource(R.drawable.back)
                    binding.navIcon.tag = "back"
                }
            }
        }

        /**
         * Resets the exit confirmation flag.
         * 
         * Called 2 seconds after the first back press, so that the user must
         * press back twice within that time to leave.
         * 
         * @param activity MainActivity instance whose exit state should be reset
         */
        private fun resetExitFlag(activity: MainActivity) {
            // Runs from the delayed callback posted in handleExitPress.
            activity.exitPending = false
        }
    }

    /**
     * Called with the night mode matching the current configuration; does nothing.
     * 
     * @param newNightMode The night mode value (AppCompatDelegate.MODE_NIGHT_YES/NO)
     */
    private fun applyTheme(newNightMode: Int) {
    }

    /**
     * Configures the status bar for edge-to-edge display.
     * 
     * - Makes the status bar transparent
     * - Lets content draw behind the status bar
     * - Uses dark status bar icons from Android M on
     */
    private fun setupStatusBar() {
        val currentApiVersion = Build.VERSION.SDK_INT
        val window: Window = this.window
        // The translucent flag is cleared and system bar backgrounds are enabled so that the
        // transparent statusBarColor below takes effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)

        val decorView: View = window.decorView
        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR exists only from API 23 (M), so older versions get the
        // full-screen layout flag alone.
        if (currentApiVersion >= Build.VERSION_CODES.M) {
            decorView.systemUiVisibility =
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        } else {
            decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        }
        window.statusBarColor = android.graphics.Color.TRANSPARENT
    }

    /**
     * Performs the menu action for the currently active fragment.
     * 
     * - **History Fragment**: Delegates to its presenter's option menu handler
     * - **Report Fragment**: Delegates to its presenter's date picker reset
     */
    private fun performMenuAction() {
        // Fragments other than these two ignore the menu action.
        when (val currentFragment = getCurrentFragment()) {
            is CheckListFragment -> {
                currentFragment.presenter.onOptionMenuClicked()
            }
            is ReportFragment -> {
                currentFragment.presenter.resetDatePicker()
            }
        }
    }

    /**
     * Handles exit press with double-tap confirmation.
     * This implements the "press back again to exit" functionality.
     */
    private fun handleExitPress() {
        // At most one reset is pending at a time, because a new one is posted only while
        // exitPending is false. A second press within 2000 ms finishes the activity.
        if (!exitPending) {
            // First press - show message and set flag
            exitPending = true
            FeedbackNotifier.showInfoSnackbar(
                this,
                getString(StringIds.exitConfirmation)
            )
            
            // Reset flag after 2 seconds
            android.os.Handler(android.os.Looper.getMainLooper()).postDelayed({
                resetExitFlag(this)
            }, 2000)
        } else {
            // Second press - exit the activity
            finish()
        }
    }

    /**
     * Starts a new MainActivity and finishes this one.
     */
    override fun navigateToMain() {
        // The new instance is started before this one finishes.
        val intent = Intent(this, MainActivity::class.java)
        startActivity(intent)
        finish()
    }

    /**
     * Initializes the MainViewModel for this activity.
     * 
     * @param savedInstanceState Bundle containing saved state from configuration changes
     */
    override fun initPresenter(savedInstanceState: Bundle?) {
        attachPresenter(MainViewModel(this))
    }

    /**
     * Returns this activity as the context for view operations.
     * 
     * @return This MainActivity instance
     */
    override fun getContext(): Context {
        return this
    }

    /**
     * Returns the layout resource ID for this activity.
     * 
     * @return Layout resource ID for the main activity layout
     */
    override val layoutId: Int
        get() = LayoutIds.mainActivity

    /**
     * Handles the back button press.
     * 
     * - **Request Cancellation**: Cancels pending network requests of this activity
     * - **Fragment-Specific Handling**: Different behaviors based on current fragment
     * - **Exit Confirmation**: Double-tap to exit for top-level fragments
     * - **Chart State**: Releases a pressed pie chart on the report screen
     * - **Keyboard Handling**: Leaves input mode on the SMS verification screen
     * - **Default Navigation**: Standard fragment back stack for other cases
     */
    override fun onBackPressed() {
        // Cancel pending API requests of this activity
        RetrofitProvider.getInstance().cancelRequest(this)
        
        // The request cancellation above runs on every press, including ones that only show the
        // exit message or reset a screen.
        val currentFragment = getCurrentFragment()
        when (currentFragment) {
            // Help Fragment - show exit confirmation
            is WelcomeFragment -> {
                handleExitPress()
            }
            // Main Fragments - App-level exit confirmation
            is HomeFragment, is MoreFragment -> {
                handleExitPress()
            }
            is SignUpFragment -> {
                super.onBackPressed()
            }
            // Report Fragment - Manage chart state before navigation
            is ReportFragment -> {
                // While the pie view's config reports true, back only clears the pressed state. If
                // the adapter, pie view or config is null, the check is false and the press goes
                // to exit confirmation. The cast throws if the presenter is not a ReportVm.
                if ((currentFragment.presenter as ReportVm).adapter?.pieView?.config?.hasSelection() == true) {
                    (currentFragment.presenter as ReportVm).adapter?.pieView?.isPressed =
                        false
                } else {
                    handleExitPress()
                }
            }
            // SMS Verification - Manage keyboard state before navigation
            is SmsVerifyFragment -> {
                // While the input is enabled, the first back restores the button text, disables
                // input, hides the keyboard and shows the container. The next back pops. binding!!
                // throws if the presenter's binding is null.
                if ((currentFragment.presenter as OtpVerifyPresenter).binding!!.input.isEnabled) {
                    (currentFragment.presenter as OtpVerifyPresenter).binding!!.submitButton.text =
                        getString(StringIds.verifyButtonText)
                    (currentFragment.presenter as OtpVerifyPresenter).binding!!.input.isEnabled =
                        false
                    KeyboardUtils.hideKeyboard((currentFragment.presenter as OtpVerifyPresenter).binding!!.root)
                    (currentFragment.presenter as OtpVerifyPresenter).binding!!.container.visibility =
                        View.VISIBLE
                } else {
                    super.onBackPressed()
                }
            }
            // Default Fragment Navigation
            else -> {
                // With one entry or none, the last entry is not popped, and the press asks for
                // exit confirmation instead.
                if (supportFragmentManager.backStackEntryCount > 1) {
                    super.onBackPressed()
                } else {
                    handleExitPress()
                }
            }
        }
    }

    /**
     * Handles system theme changes.
     * 
     * Passes the night mode matching the current configuration to applyTheme.
     * 
     * @param newConfig The new configuration containing theme information
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Only UI_MODE_NIGHT_NO maps to MODE_NIGHT_NO. YES and UNDEFINED both map to
        // MODE_NIGHT_YES. The current resources are read here, not newConfig.
        if ((resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_NO) {
            applyTheme(AppCompatDelegate.MODE_NIGHT_NO)
        } else {
            applyTheme(AppCompatDelegate.MODE_NIGHT_YES)
        }
    }

    /**
     * Cleans up when the activity is destroyed by passing it to AppSettings, if available.
     */
    override fun onDestroy() {
        super.onDestroy()
        // Skipped when getInstance returns null.
        AppSettings.getInstance(this)?.saveNightMode(this)
    }

    /**
     * Retrieves the currently displayed fragment in the main container.
     * 
     * @return Current fragment instance or null if no fragment is attached
     */
    fun getCurrentFragment(): Fragment? {
        // Null when the container holds no fragment, and callers then take their default branch.
        return supportFragmentManager.findFragmentById(ViewIds.fragmentContainer)
    }

    /**
     * Sets the toolbar title through the view model's title field.
     * 
     * @param title The new title to display
     */
    override fun setTitle(title: CharSequence?) {
        // A null title, or one set while viewModel is null, is dropped rather than kept for later.
        if(title != null && viewModel != null) {
            viewModel!!.titleText.set(title.toString())
        }

    }

    /**
     * Binds the activity's view components and sets up UI behavior.
     * 
     * - Navigation icon click handling
     * - Edge-to-edge status bar setup
     * - Toolbar refresh on back stack changes
     * 
     * @param activityBinding The data binding instance for the activity layout
     */
    override fun bindView(activityBinding: MainBinding) {
        // Stored first, because the navigation listener reads activity.binding with !!.
        binding = activityBinding
        
        // Set up navigation icon click handling
        binding?.navIcon?.setOnClickListener { v: View -> onNavigationClick(this, v) }

        // Configure edge-to-edge status bar
        setupStatusBar()

        // Refresh the toolbar whenever the back stack changes
        supportFragmentManager.addOnBackStackChangedListener {
            // Runs only when the back stack changes, not at bind time.
            refreshToolbar(this, activityBinding)
        }
    }
}
