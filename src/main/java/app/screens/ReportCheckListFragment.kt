/*
 * Fills a report screen from its arguments: the report goes to the binding, and the check-list
 * items go to a ReportDetailAdapter in a vertical list. It defines no presenter of its own.
 */
package app.screens

import androidx.recyclerview.widget.LinearLayoutManager
import app.adapter.ReportDetailAdapter
import app.base.BaseFragment
import app.databinding.ReportBinding
import app.R
import com.ir.vtap.model.ReportCheckList

/**
 * One report's check list: the report header and its items, opened with the report and its items
 * under reportKey and checkListKey.
 */
class ReportCheckListFragment : BaseFragment<ReportBinding, Any>() {

    override val layoutId get() = R.layout.fr_report_detail
    override val title get() = ""

    override fun bindBinding(contentBinding: ReportBinding) {
        // With no arguments, or nothing stored under the key, the binding receives a null report.
        contentBinding.setReport(arguments?.getParcelable(getString(R.string.reportKey)))
        contentBinding.recyclerView.layoutManager = LinearLayoutManager(context)
        // requireActivity throws IllegalStateException if the fragment is detached when the
        // binding is set up.
        contentBinding.recyclerView.adapter = ReportDetailAdapter(requireActivity(), this).apply {
            // orEmpty turns missing arguments or a missing list into an empty list, so the adapter
            // always gets a non-null list.
            reportCheckLists = arguments?.getParcelableArrayList<ReportCheckList>(getString(R.string.checkListKey)).orEmpty()
        }
    }
}
