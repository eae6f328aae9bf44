package home

import android.os.Bundle
import app.base.BaseFragment
import app.databinding.SwipeListBinding
import app.res.LayoutIds as LayoutId

/**
 * Passenger vehicles; behaviour lives in PassengerListPresenter.
 */
class PassengerListFragment : BaseFragment<SwipeListBinding, PassengerListPresenter>() {

    override val layoutId get() = LayoutId.FR_PASSENGER
    override val title get() = ""

    override fun initPresenter(savedInstanceState: Bundle?) {
        presenter = activity?.let { PassengerListPresenter(it, this) }
    }
}
