/*
 * Sign-in screen that supplies the fr_login layout and an empty title. Everything else is left to
 * a SignInPresenter, made in initPresenter from the host activity and this fragment.
 */
package app.screens

import android.os.Bundle
import app.base.BaseFragment
import app.databinding.SignInBinding
import app.otp.SignInPresenter
import app.R

/**
 * Screen with no binding work of its own; behaviour lives in SignInPresenter.
 */
class SignInFragment : BaseFragment<SignInBinding, SignInPresenter>() {

    override val layoutId get() = R.layout.fr_login
    override val title get() = ""

    override fun bindBinding(contentBinding: SignInBinding) {
    }

    override fun initPresenter(savedInstanceState: Bundle?) {
        // Presenter stays null when the fragment has no attached activity.
        presenter = activity?.let { SignInPresenter(it, this) }
    }
}
