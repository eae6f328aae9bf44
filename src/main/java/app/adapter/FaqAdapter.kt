/*
 * Lists Faq entries as rows that expand and collapse when their header is tapped. Each bind sets
 * the Faq on the row's binding and adds a header listener that toggles expandableLayout, then
 * copies the new state into arrowExpanded so the arrow follows the panel.
 */
package app.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.databinding.FaqItemBinding
import com.ir.vtap.model.Faq

class FaqAdapter(private val context: Context) : RecyclerView.Adapter<FaqAdapter.FaqViewHolder>() {
    /**
     * Callers fill this list and notify the adapter; nothing here calls notify.
     */
    var faqs = mutableListOf<Faq>()

    override fun getItemCount() = faqs.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = FaqViewHolder(FaqItemBinding.inflate(LayoutInflater.from(context), parent, false))

    override fun onBindViewHolder(holder: FaqViewHolder, position: Int) {
        holder.binding.faq = faqs[position]

        holder.binding.header.setOnClickListener {
            // Flips the current state, for example collapsed to expanded.
            holder.binding.expandableLayout.setExpanded(!holder.binding.expandableLayout.isExpanded);
            // Must run after the toggle: it reads isExpanded once it has changed, so a row that
            // has just opened sets arrowExpanded to true.
            holder.binding.arrowExpanded = holder.binding.expandableLayout.isExpanded;
        }
    }

    inner class FaqViewHolder(listItem: FaqItemBinding) : RecyclerView.ViewHolder(listItem.root) {
        val binding: FaqItemBinding

        init {
            this.binding = listItem
        }
    }
}
