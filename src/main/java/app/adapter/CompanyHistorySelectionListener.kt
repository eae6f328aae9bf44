/*
 * Callback for passing a picked CompanyHistory to whoever implements onSelected.
 */
package app.adapter

import com.ir.vtap.model.CompanyHistory

interface CompanyHistorySelectionListener {
    fun onSelected(company: CompanyHistory)
}
