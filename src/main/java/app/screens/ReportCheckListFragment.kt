package app.screens

import androidx.recyclerview.widget.LinearLayoutManager
import app.adapter.ReportDetailAdapter
import app.base.BaseFragment
import app.databinding.ReportBinding
import app.res.LayoutIds as LayoutId
import app.res.StringIds as StringId
import com.ir.vtap.model.ReportCheckList

/**
 * One report's check list: the report header and its items, opened with the report and its items
 * under reportKey and checkListKey.
 */
class ReportCheckListFragment : BaseFragment<ReportBinding, Any>() {

    override val layoutId get() = LayoutId.FR_REPORT_DETAIL
    override val title get() = ""

    override fun bindBinding(contentBinding: ReportBinding) {
        contentBinding.setReport(arguments?.getParcelable(getString(StringId.reportKey)))
        contentBinding.recyclerView.layoutManager = LinearLayoutManager(context)
        contentBinding.recyclerView.adapter = ReportDetailAdapter(requireActivity(), this).apply {
            reportCheckLists = arguments?.getParcelableArrayList<ReportCheckList>(getString(StringId.checkListKey)).orEmpty()
        }
    }
}
