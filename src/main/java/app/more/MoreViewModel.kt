/*
 * Drives the user-info screen. bind stores the binding, fills it from the signed-in user's data,
 * watches the shared notification list to show or hide a count badge, and makes the container open
 * the profile. The open methods push one of the screens onto fragmentHost, and most of them first
 * check isAdded. The badge and the click handler work only after bind has run.
 */
package app.more

import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import app.databinding.UserInfoBinding
import app.screens.UserProfileFragment
import app.store.AppStore
import app.store.UserProvider
import app.base.BasePresenter
import app.base.BaseFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.presenter.Presenter

/**
 * Requires a signed-in user when built, because profileFragment dereferences userSession.user
 * with !!, which throws if it is null.
 */
class MoreViewModel(frActivity: FragmentActivity, fragment: BaseFragment<*, *>) : BasePresenter(frActivity), Presenter<UserInfoBinding> {
    private val activity = frActivity
    private val fragmentHost = fragment
    var binding: UserInfoBinding? = null
        private set
    /**
     * Starts at 0 and is overwritten by the size of every emitted list.
     */
    private var notificationCount: Int? =0
    private var userSession = UserProvider.instance

    /**
     * Each screen is built once per view model, so the isAdded checks in the open methods test the
     * same instance on every call.
     */
    private val profileFragment= UserProfileFragment(userSession.user!!)
    private val aboutFragment = AboutFragment()
    private val instructionsFragment = InstructionsFragment()
    private val termsFragment =  TermsFragment()
    private val notificationsFragment =  NotificationsFragment()


    override fun destroy() {

    }

    override fun bind(binding: UserInfoBinding?) {
        this.binding = binding
        this.binding?.userInfo=userSession.user!!.userInfo
        this.binding?.settings = this
        // Collection runs in the view's lifecycleScope, so it stops when the view is destroyed,
        // just before destroy() is called.
        fragmentHost.viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
            getNotificationList()
        }
        // A tap anywhere on the container opens the profile screen, not a menu.
        this.binding?.container?.setOnClickListener{onMoreClick(it)}

    }

    private fun onMoreClick(view: View) {
        fragmentHost.openFragment(profileFragment)
    }

    private suspend fun getNotificationList() {
        // Runs once for each list the shared flow emits, so the badge follows every later update.
        AppStore.instance.notifications.collect{ notifications ->

            notificationCount =  notifications.size

            // The collector runs on IO, so the view is changed on the main thread.
            withContext(Dispatchers.Main)
            {
                // A count of 0 hides the badge, while a count of 3 shows it with the text "3".
                if(!(notificationCount!! > 0)){
                    binding?.titleView?.visibility =View.GONE
                }else{
                    binding?.titleView?.visibility =View.VISIBLE
                    binding?.titleView?.text =notificationCount.toString()
                }

            }
        }

    }



    fun openAbout() {
        if (aboutFragment.isAdded) return
        fragmentHost.openFragment(aboutFragment)
    }


    fun openHelp() {
        if (instructionsFragment.isAdded) return
        fragmentHost.openFragment(instructionsFragment)
    }

    fun openNotifications() {
        if (notificationsFragment.isAdded) return
        fragmentHost.openFragment(notificationsFragment)
    }

    fun openSupport() {
        // A new FeedbackFragment is built on every call and opened without an isAdded check.
        fragmentHost.openFragment(FeedbackFragment())
    }


    fun openSettings() {
        if (SettingsFragment.create().isAdded) return
        fragmentHost.openFragment(SettingsFragment.create())
    }

    fun openTerms() {
        if (termsFragment.isAdded) return
        fragmentHost.openFragment(termsFragment)
    }
}
