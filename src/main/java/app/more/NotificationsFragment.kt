/*
 * Notification list screen that supplies the fr_notification layout and a resource title. It
 * leaves the list's behaviour to a NotificationViewModel created from the host activity and this
 * fragment, since bindModel does nothing.
 */
package app.more

import android.os.Bundle
import app.R
import app.base.BaseFragment
import app.databinding.NotificationListBinding

class NotificationsFragment : BaseFragment<NotificationListBinding, NotificationViewModel>() {

    override val layoutId: Int
        get() = R.layout.fr_notification
    /**
     * getString throws when the fragment is not attached, so the title is only readable while
     * attached.
     */
    override val title: String
        get() = getString(R.string.title_profile)

    override fun initialize(savedInstanceState: Bundle?) {
        // Uses the host activity and this fragment; a missing activity leaves presenter null
        // instead.
        presenter = activity?.let { NotificationViewModel(it, this) }
    }

    override fun bindModel(binding: NotificationListBinding) {
    }
}
