/*
 * Shows CompanyHistory items in a RecyclerView and passes the tapped entry to a
 * CompanyHistorySelectionListener through onSelected. Each bind sets the entry on the row's data
 * binding and adds a click listener that finds the item by position only when tapped.
 */
package app.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.databinding.CompanyHistoryBinding
import app.adapter.CompanyHistorySelectionListener
import com.ir.vtap.model.CompanyHistory

class CompanyHistoryAdapter(private val selectionListener: CompanyHistorySelectionListener) : RecyclerView.Adapter<CompanyHistoryAdapter.CompanyHistoryViewHolder>() {
    /**
     * Callers replace or edit this list and must notify the adapter themselves, because nothing
     * here calls notify.
     */
    var companyHistories = mutableListOf<CompanyHistory>()

    override fun onBindViewHolder(holder: CompanyHistoryViewHolder, position: Int) {
        holder.binding.companyHistory = companyHistories[holder.adapterPosition]
        holder.binding.root.setOnClickListener {
            // The position is read at tap time, so a row that shifted after binding still reports
            // its current entry.
            selectionListener.onSelected(companyHistories[holder.adapterPosition])
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = CompanyHistoryViewHolder(CompanyHistoryBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun getItemCount() = companyHistories.size

    inner class CompanyHistoryViewHolder(viewItem: CompanyHistoryBinding) : RecyclerView.ViewHolder(viewItem.root) {
        val binding: CompanyHistoryBinding

        init {
            this.binding = viewItem
        }
    }
}
