package fragment

import android.os.Bundle
import app.base.BaseFragment
import app.databinding.InspectionBinding
import app.res.LayoutIds as LayoutId
import home.TechnicalInspectionPresenter

/**
 * Result of a vehicle inquiry: the current technical inspection, its company and history;
 * behaviour lives in TechnicalInspectionPresenter.
 */
class InspectionSavedFragment : BaseFragment<InspectionBinding, TechnicalInspectionPresenter>() {

    override val layoutId get() = LayoutId.FR_OWN_VEHICLE
    override val title get() = ""

    override fun initPresenter(savedInstanceState: Bundle?) {
        presenter = activity?.let { TechnicalInspectionPresenter(it, this) }
    }
}
