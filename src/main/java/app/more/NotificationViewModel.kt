/*
 * Runs the notification list screen. bind attaches a vertical list and its adapter, then collects
 * the shared notification flow through NotificationListCollector while the view lives. A swipe
 * refresh fetches the list from the user repository and emits it into that same flow, so the
 * collector, not onRefresh, redraws the list.
 */
package app.more

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.databinding.NotificationListBinding
import app.store.AppStore
import app.base.BasePresenter
import app.base.BaseFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.presenter.Presenter
import app.res.StringIds
import app.adapter.NotificationAdapter

class NotificationViewModel(frActivity: FragmentActivity, mFragment: BaseFragment<*, *>) : BasePresenter(frActivity), Presenter<NotificationListBinding> {
    private var binding: NotificationListBinding? = null
    private val activity = frActivity
    private val fragmentHost = mFragment
    internal val notificationAdapter = NotificationAdapter(frActivity, this)

    override fun destroy() {
        // From here on, showEmptyState and onRefresh reach the binding only through null-safe
        // calls, so they change nothing.
        binding = null
    }

    override fun bind(binding: NotificationListBinding?) {
        this.binding = binding

        this.binding?.recyclerView?.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
        this.binding?.recyclerView?.adapter = notificationAdapter

        fragmentHost.viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
            AppStore.instance.notifications
                .collect(NotificationListCollector(this@NotificationViewModel))
        }
        // The !! throws if bind was given a null binding.
        this.binding!!.swipeRefresh.setOnRefreshListener {
            onRefresh()
        }

    }

    private fun onRefresh() {
        // The spinner is cleared at once, before the fetch starts, not when it ends.
        binding?.swipeRefresh?.isRefreshing =false
        // The fetch runs in the activity's scope, so it continues if only this view is destroyed.
        activity.lifecycleScope.launch {
            getNotificationList()
        }
    }

    private suspend fun getNotificationList() {
        AppStore.instance.notifications.emit(AppStore.instance.userRepository.getNotifications())
    }

    fun showEmptyState() {
        binding?.title =getString(StringIds.notificationsEmptyTitle)
        binding?.description =getString(StringIds.notificationsEmptyDescription)
    }

}
