/*
 * Callback for passing a picked Company to the implementer of onCompanySelected.
 */
package app.adapter

import com.ir.vtap.model.Company

interface CompanySelectionListener {
    fun onCompanySelected(company: Company)
}
