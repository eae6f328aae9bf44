/*
 * Screen on the fr_more layout that binds a UserInfoBinding under a resource title. Its behaviour
 * goes to a MoreViewModel built with the host activity and this fragment.
 */
package app.more

import android.os.Bundle
import app.R
import app.base.BaseFragment
import app.databinding.UserInfoBinding

class MoreFragment : BaseFragment<UserInfoBinding, MoreViewModel>() {
    override val layoutId: Int
        get() = R.layout.fr_more
    override val title: String
        get() = getString(R.string.title_notes)

    override fun initialize(savedInstanceState: Bundle?) {
    }

    override fun bindModel(binding: UserInfoBinding) {
        // Presenter is built in bindModel rather than initialize; with no attached activity it is
        // null.
        presenter = activity?.let { MoreViewModel(it, this) }
    }

    companion object
}
