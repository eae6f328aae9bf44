/*
 * Sign-up screen on the fr_register layout. Its title comes from string resources, and a
 * SignUpPresenter made from the activity and this fragment does the rest.
 */
package app.screens

import android.os.Bundle
import app.base.BaseFragment
import app.databinding.SignUpFormBinding
import app.otp.SignUpPresenter
import app.R

/**
 * Screen with no binding work of its own; behaviour lives in SignUpPresenter.
 */
class SignUpFragment : BaseFragment<SignUpFormBinding, SignUpPresenter>() {

    override val layoutId get() = R.layout.fr_register
    /**
     * getString needs the fragment attached, so the title can only be read then.
     */
    override val title get() = getString(R.string.settings)

    override fun bindBinding(contentBinding: SignUpFormBinding) {
    }

    override fun initPresenter(savedInstanceState: Bundle?) {
        // Presenter stays null when the fragment has no attached activity.
        presenter = activity?.let { SignUpPresenter(it, this) }
    }
}
