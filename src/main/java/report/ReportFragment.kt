package report

import android.os.Bundle
import app.base.BaseFragment
import app.databinding.ShimmerListBinding
import app.res.LayoutIds as LayoutId
import app.res.StringIds as StringId
import ui.report.ReportVm

/**
 * Reports tab: pie chart, date and company filters and the report list; behaviour lives in ReportVm.
 */
class ReportFragment : BaseFragment<ShimmerListBinding, ReportVm>() {

    override val layoutId get() = LayoutId.FR_REPORT
    override val title get() = getString(StringId.tourSettingsTitle)

    override fun initPresenter(savedInstanceState: Bundle?) {
        presenter = activity?.let { ReportVm(it, this) }
    }
}
