/*
 * Shows the profile of a User, given directly or taken by the no-argument constructor from
 * UserProvider's current user, which throws if none is set. initPresenter builds ProfileVM, then
 * registers its launchers.
 */
package app.screens

import android.os.Bundle
import app.base.BaseFragment
import app.databinding.ProfileBindingBase
import app.otp.ProfileVM
import app.R
import com.ir.vtap.model.User

class UserProfileFragment(private val user: User) : BaseFragment<ProfileBindingBase, ProfileVM>() {
    constructor() : this(app.store.UserProvider.instance.user!!)


    override val layoutId get() = R.layout.fr_profile
    override val title get() = getString(R.string.drawer_profile)

    override fun bindBinding(binding: ProfileBindingBase) {
    }

    override fun initPresenter(savedInstanceState: Bundle?) {
        presenter = activity?.let { ProfileVM(it, this, user) }
        // presenter!! throws if no activity was attached.
        presenter!!.registerLaunchers()
    }
}
