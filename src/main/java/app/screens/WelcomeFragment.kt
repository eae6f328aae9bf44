/*
 * Welcome screen that inflates fr_welcome with a blank title and, when attached to an activity,
 * creates a NotificationPermissionPresenter for itself; bindBinding does nothing.
 */
package app.screens

import android.os.Bundle
import app.base.BaseFragment
import app.databinding.ButtonPairBinding
import app.otp.NotificationPermissionPresenter
import app.R

class WelcomeFragment : BaseFragment<ButtonPairBinding, NotificationPermissionPresenter>() {

    override val layoutId get() = R.layout.fr_welcome
    override val title get() = " "

    override fun bindBinding(contentBinding: ButtonPairBinding) {
    }

    override fun initPresenter(savedInstanceState: Bundle?) {
        presenter = activity?.let { NotificationPermissionPresenter(it, this) }
    }
}
