/*
 * Supplies BaseFragment with the fr_own_vehicle layout, an empty title and a presenter built from
 * the host activity and this fragment.
 */
package fragment

import android.os.Bundle
import app.base.BaseFragment
import app.databinding.InspectionBinding
import app.R
import home.TechnicalInspectionPresenter

/**
 * Result of a vehicle inquiry: the current technical inspection, its company and history;
 * behaviour lives in TechnicalInspectionPresenter.
 */
class TechnicalInspectionFragment : BaseFragment<InspectionBinding, TechnicalInspectionPresenter>() {

    override val layoutId get() = R.layout.fr_own_vehicle
    override val title get() = ""

    override fun initPresenter(savedInstanceState: Bundle?) {
        // With no host activity at this moment, activity?.let leaves presenter null.
        presenter = activity?.let { TechnicalInspectionPresenter(it, this) }
    }
}
