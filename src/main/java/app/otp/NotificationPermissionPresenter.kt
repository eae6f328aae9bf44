/*
 * Shows a notification-permission sheet when a button pair is bound, and sends its two buttons to
 * the sign-in or sign-up screen. bind makes this presenter the binding's item, then calls
 * requestNotificationPermission. That method builds the sheet only when AppUtils reports the
 * permission missing.
 */
package app.otp

import androidx.core.app.ActivityCompat
import androidx.fragment.app.FragmentActivity
import app.base.BasePresenter
import app.databinding.ButtonPairBinding
import app.permissions.AppPermissions
import app.presenter.Presenter
import app.res.StringIds
import app.screens.SignInFragment
import app.screens.SignUpFragment
import app.search.AppUtils
import app.search.MessageSheet
import app.base.BaseFragment

class NotificationPermissionPresenter(
    frActivity: FragmentActivity,
    mFragment: BaseFragment<*, *>
) : BasePresenter(frActivity), Presenter<ButtonPairBinding> {

    private val activity: FragmentActivity = frActivity

    private val fragment: BaseFragment<*, *> = mFragment

    override fun destroy() {}

    override fun bind(binding: ButtonPairBinding?) {
        // A null binding leaves no item set, but the permission check still runs.
        binding?.item = this
        requestNotificationPermission()
    }

    fun openSignIn() {
        // Each tap creates a new fragment instance to navigate to.
        fragment.navigate(SignInFragment())
    }

    fun openSignUp() {
        fragment.navigate(SignUpFragment())
    }

    private fun requestNotificationPermission(){
        val appUtils = AppUtils.instance
            if (appUtils.lacksNotificationPermission(activity)) {
            val sheet = MessageSheet.Builder(activity)
                .setRawAnimation("permission", 2)
                .setTitle(activity.getString(StringIds.permissionTitle))
                .setMessage(activity.getString(StringIds.permissionMessage))
                .setNegativeButton(activity.getString(StringIds.permissionButton)) { d, _ ->
                        d.dismiss()
                        // The sheet is dismissed before the system dialog opens. The answer goes
                        // back to the activity under the NOTIFICATION_REQUEST code.
                        ActivityCompat.requestPermissions(
                            activity,
                            arrayOf("android.permission.POST_NOTIFICATIONS"),
                            AppPermissions.NOTIFICATION_REQUEST
                        )

                }
                .build()
            if (sheet.isShowing) sheet.dismiss() else sheet.show()
        }
    }


}
