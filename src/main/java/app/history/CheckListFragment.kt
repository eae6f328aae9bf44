/*
 * Shows a vehicle's check list with the fr_get_checklist layout and an empty title.
 */
package app.history

import android.os.Bundle
import app.base.BaseFragment
import app.databinding.VehicleListBinding
import app.R
import checklist.CheckListPresenter

/**
 * A vehicle's check list; behaviour lives in CheckListPresenter. The presenter is made in onCreate
 * because it registers activity-result launchers, which a fragment allows only until it is created.
 */
class CheckListFragment : BaseFragment<VehicleListBinding, CheckListPresenter>() {

    override val layoutId get() = R.layout.fr_get_checklist
    override val title get() = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // registerLaunchers runs right after the presenter is built, still inside onCreate. Moving
        // this to a later lifecycle callback would register the launchers too late.
        presenter = CheckListPresenter(requireActivity(), this).apply { registerLaunchers() }
    }
}
