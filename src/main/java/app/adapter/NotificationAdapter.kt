/*
 * Shows Notification rows with two actions. Tapping the icon opens a confirmation MessageSheet
 * that deletes the notification, and tapping the row calls updateRange with 1 and its
 * notificationId. Repository calls run as coroutines on the activity's lifecycleScope, while the
 * local list and notify calls change at once without waiting for them. After a deletion, an empty
 * list makes the view model show its empty state.
 */
package app.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import app.databinding.NotificationItemBinding
import app.more.NotificationViewModel
import app.search.MessageSheet
import app.store.AppStore
import app.res.StringIds
import com.ir.vtap.model.Notification
import kotlinx.coroutines.launch

class NotificationAdapter(private val activity: FragmentActivity, private val notificationVM: NotificationViewModel) : RecyclerView.Adapter<NotificationAdapter.NotificationViewHolder>() {
    val notifications = mutableListOf<Notification>()

    override fun getItemCount() = notifications.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = NotificationViewHolder(NotificationItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    inner class NotificationViewHolder(listItem: NotificationItemBinding) : RecyclerView.ViewHolder(listItem.root) {
        val binding: NotificationItemBinding

        init {
            this.binding = listItem
        }
    }

    /**
     * Only ever shows the empty state, and it is called only after a deletion in this class.
     */
    private fun updateEmptyState() {
        if (notifications.isEmpty()) {
            notificationVM.showEmptyState()
        }
    }

    override fun onBindViewHolder(holder: NotificationViewHolder, position: Int) {
        val notification = notifications[position];
        holder.binding.notification = notification

        holder.binding.icon.setOnClickListener {
            // The positive button, labelled with the cancel string, only dismisses; the deletion
            // is wired to the negative button, labelled with the confirm string.
            MessageSheet.Builder(activity).setTitle(activity.getString(StringIds.deleteNotificationTitle)).setMessage(activity.getString(StringIds.deleteNotificationMessage)).setPositiveButton(activity.getString(StringIds.cancel)) { dialog, which -> dialog.dismiss() }.setRawAnimation("delete", 1).setNegativeButton(activity.getString(StringIds.confirmDelete)) { dialog, which ->
                dialog.dismiss()

                activity.lifecycleScope.launch {
                    // The item is found by the holder's current position when the user confirms,
                    // not by the position captured at bind time.
                    AppStore.userRepository.delete(notifications[holder.adapterPosition])
                }

                // The row leaves the local list and is animated out without waiting for the
                // repository delete to finish.
                notifications.removeAt(holder.adapterPosition)
                notifyItemRemoved(holder.adapterPosition)

                // Checked after the removal, so deleting the last item switches the screen to its
                // empty state.
                updateEmptyState()
            }.build().show()
        }

        holder.binding.root.setOnClickListener {
            activity.lifecycleScope.launch {
                // Looks the notification up by its current position when the row is tapped.
                AppStore.userRepository.updateRange(1, notifications[holder.adapterPosition].notificationId)
            }
            // Rebinds the row right away; the repository update may not have finished yet.
            notifyItemChanged(holder.adapterPosition)
        }
    }
}
