/*
 * Shows Company items in a RecyclerView and reports the tapped one to a CompanySelectionListener.
 * Callers fill companies, each bound row gets its Company through data binding, and its click
 * listener finds the item by the holder's position at the time of the tap.
 */
package app.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.databinding.CompanyBinding
import app.adapter.CompanySelectionListener
import com.ir.vtap.model.Company

class CompanyAdapter(private val selectionListener: CompanySelectionListener) : RecyclerView.Adapter<CompanyAdapter.CompanyViewHolder>() {
    /**
     * Public and mutable; this adapter makes no notify calls itself, so code that changes the list
     * must notify the adapter.
     */
    var companies = mutableListOf<Company>()

    override fun onBindViewHolder(holder: CompanyViewHolder, position: Int) {
        holder.binding.company = companies[holder.adapterPosition]
        holder.binding.root.setOnClickListener {
            // adapterPosition is read when the click happens, not at bind time, so a row that has
            // moved reports the item now at its place.
            selectionListener.onCompanySelected(companies[holder.adapterPosition])
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = CompanyViewHolder(CompanyBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun getItemCount() = companies.size

    inner class CompanyViewHolder(viewItem: CompanyBinding) : RecyclerView.ViewHolder(viewItem.root) {
        val binding: CompanyBinding

        init {
            this.binding = viewItem
        }
    }
}
