/*
 * Change-password screen that gives BaseFragment the fr_change_password layout and a one-space
 * title. Its ChangePasswordPresenter is built in initPresenter from the host activity and this
 * fragment.
 */
package app.screens

import android.os.Bundle
import app.base.BaseFragment
import app.databinding.ChangePasswordBinding
import app.otp.ChangePasswordPresenter
import app.R

/**
 * Screen with no binding work of its own; behaviour lives in ChangePasswordPresenter.
 */
class ChangePasswordFragment : BaseFragment<ChangePasswordBinding, ChangePasswordPresenter>() {

    override val layoutId get() = R.layout.fr_change_password
    override val title get() = " "

    override fun bindBinding(contentBinding: ChangePasswordBinding) {
    }

    override fun initPresenter(savedInstanceState: Bundle?) {
        // Presenter stays null when the fragment has no attached activity.
        presenter = activity?.let { ChangePasswordPresenter(it, this) }
    }
}
