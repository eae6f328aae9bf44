package report

import android.os.Bundle
import app.base.BaseFragment
import app.databinding.ShimmerListBinding
import app.R
import ui.report.ReportVm

/**
 * Reports tab: pie chart, date and company filters and the report list; behaviour lives in ReportVm.
 */
class ReportFragment : BaseFragment<ShimmerListBinding, ReportVm>() {

    override val layoutId get() = R.layout.fr_report
    override val title get() = getString(R.string.tourSettingsTitle)

    override fun initPresenter(savedInstanceState: Bundle?) {
        presenter = activity?.let { ReportVm(it, this) }
    }
}
