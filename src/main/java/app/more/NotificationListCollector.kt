/*
 * Applies each list from the notifications flow to the view model's adapter. A non-empty list
 * replaces the adapter's items, and an empty one shows the empty state.
 */
package app.more

import com.ir.vtap.model.Notification
import kotlinx.coroutines.flow.FlowCollector

internal class NotificationListCollector(private val viewModel: NotificationViewModel) : FlowCollector<List<Notification>> {
    override suspend fun emit(notifications: List<Notification>) {
        if (notifications.isNotEmpty()) {
            viewModel.notificationAdapter.notifications.clear()
            viewModel.notificationAdapter.notifications.addAll(notifications)
            // The items change off the main thread, but the redraw happens on Main.
            kotlinx.coroutines.withContext(kotlinx.coroutines.Dispatchers.Main) { viewModel.notificationAdapter.notifyDataSetChanged() }
        } else {
            // The adapter keeps its previous items, and only the title and description text
            // change.
            viewModel.showEmptyState()
        }
    }
}
