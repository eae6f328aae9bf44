/*
 * Renders Conversation items with two row layouts, chosen by each item's isAdmin flag.
 * getItemViewType maps the flag to a view type, onCreateViewHolder inflates the matching binding,
 * and onBindViewHolder gets that binding back from the holder's root view through DataBindingUtil
 * to set its conversation. Holders keep only the View, so the typed binding is looked up again on
 * every bind.
 */
package app.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.databinding.ConversationBinding
import app.databinding.ConversationItemBinding
import com.ir.vtap.model.Conversation

class ConversationAdapter(private val context: Context) : RecyclerView.Adapter<ConversationAdapter.ConversationViewHolder>() {
    /**
     * Overwritten each time an admin row is inflated, so it refers only to the most recently
     * created admin binding.
     */
    private var adminBinding: ConversationBinding? = null

    /**
     * Likewise replaced on every normal-row inflation.
     */
    private var normalBinding: ConversationItemBinding? = null
    val conversations = mutableListOf<Conversation>()
    private val adminViewType = 1
    private val normalViewType = 2
    override fun getItemCount() = conversations.size

    /**
     * Ids equal positions, so they mark a slot in the list, not a particular conversation, and
     * they change when items shift.
     */
    override fun getItemId(position: Int) = position.toLong()

    /**
     * Example: an item with isAdmin true gets type 1 and is inflated with ConversationBinding;
     * false gets type 2 and ConversationItemBinding.
     */
    override fun getItemViewType(position: Int) = when (conversations[position].isAdmin) {
        true -> adminViewType
        false -> normalViewType
        else -> throw IllegalArgumentException("Invalid item type")
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ConversationViewHolder {
        when (viewType) {
            normalViewType -> {
                normalBinding = ConversationItemBinding.inflate(LayoutInflater.from(context), parent, false)
                return ConversationViewHolder(normalBinding!!.root)
            }

            adminViewType -> {
                adminBinding = ConversationBinding.inflate(LayoutInflater.from(context), parent, false)
                return ConversationViewHolder(adminBinding!!.root)
            }

            else -> throw IllegalArgumentException("Invalid view type")
        }
    }

    override fun onBindViewHolder(holder: ConversationViewHolder, position: Int) {
        // Bind through the holder's own binding, since holders are recycled
        when (holder.itemViewType) {
            // getBinding returns null for a view with no attached binding, and the safe call then
            // leaves the row unbound instead of throwing.
            adminViewType -> DataBindingUtil.getBinding<ConversationBinding>(holder.view)?.conversation = conversations[position]
            normalViewType -> DataBindingUtil.getBinding<ConversationItemBinding>(holder.view)?.conversation = conversations[position]
            else -> throw IllegalArgumentException("Invalid item type")
        }
    }

    /**
     * Holds only the root view; onBindViewHolder finds the typed binding from it.
     */
    inner class ConversationViewHolder(item: View) : RecyclerView.ViewHolder(item) {
        val view: View

        init {
            this.view = item
        }
    }
}
