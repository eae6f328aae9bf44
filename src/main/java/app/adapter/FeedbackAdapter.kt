/*
 * Shows a list of Feedback rows through FeedbackBinding, and on tap hands the tapped item to a new
 * FeedbackChatFragment through the hosting fragment's navigateTo. Callers fill the public
 * feedbacks list, which the count and binding read directly.
 */
package app.adapter

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.base.BaseFragment
import app.databinding.FeedbackBinding
import app.res.StringIds
import app.more.FeedbackChatFragment
import com.ir.vtap.model.Feedback

/**
 * Lists feedback items. Tapping a row opens FeedbackChatFragment with that item.
 */
class FeedbackAdapter(
    context: FragmentActivity,
    fragment: BaseFragment<*, *>
) : RecyclerView.Adapter<FeedbackAdapter.FeedbackViewHolder>() {

    private val activity: FragmentActivity = context
    private val fragment: BaseFragment<*, *> = fragment
    /**
     * Public and mutable, and the adapter does not watch it, so whoever changes it has to notify
     * the adapter.
     */
    var feedbacks: MutableList<Feedback> = mutableListOf()
    /**
     * One Bundle is shared by every click, and each tap overwrites the same key before navigating.
     */
    private var bundle = Bundle()

    inner class FeedbackViewHolder(val binding: FeedbackBinding) : RecyclerView.ViewHolder(binding.root)

    /**
     * Reads holder.adapterPosition when the tap happens rather than the bind-time position, so the
     * item sent matches the row's current place in the list.
     */
    private fun onItemClick(adapter: FeedbackAdapter, holder: FeedbackViewHolder, view: View) {
        adapter.bundle.putParcelable(
            adapter.fragment.getString(StringIds.feedbackKey),
            adapter.feedbacks[holder.adapterPosition]
        )
        adapter.fragment.navigateTo(FeedbackChatFragment(), adapter.bundle)
    }

    override fun onBindViewHolder(holder: FeedbackViewHolder, position: Int) {
        holder.binding.feedback = feedbacks[position]
        // Each bind sets a new listener on the row, replacing the one left from the holder's
        // previous item.
        holder.binding.rootLayout.setOnClickListener { view -> onItemClick(this, holder, view) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FeedbackViewHolder {
        val listItem = FeedbackBinding.inflate(LayoutInflater.from(activity), parent, false)
        return FeedbackViewHolder(listItem)
    }

    override fun getItemCount(): Int = feedbacks.size
}
