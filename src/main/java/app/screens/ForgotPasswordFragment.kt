/*
 * Forgot-password screen on the fr_forget_password layout with an empty title. Its
 * InputFormBinding is left untouched here, and ForgotPasswordPresenter is created in initPresenter
 * from the activity and this fragment.
 */
package app.screens

import android.os.Bundle
import app.base.BaseFragment
import app.databinding.InputFormBinding
import app.otp.ForgotPasswordPresenter
import app.R

/**
 * Screen with no binding work of its own; behaviour lives in ForgotPasswordPresenter.
 */
class ForgotPasswordFragment : BaseFragment<InputFormBinding, ForgotPasswordPresenter>() {

    override val layoutId get() = R.layout.fr_forget_password
    override val title get() = ""

    override fun bindBinding(contentBinding: InputFormBinding) {
    }

    override fun initPresenter(savedInstanceState: Bundle?) {
        // Presenter stays null when the fragment has no attached activity.
        presenter = activity?.let { ForgotPasswordPresenter(it, this) }
    }
}
