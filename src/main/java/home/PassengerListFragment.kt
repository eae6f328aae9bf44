/*
 * Supplies BaseFragment with the passenger layout, an empty title and a presenter built from the
 * host activity and this fragment.
 */
package home

import android.os.Bundle
import app.base.BaseFragment
import app.databinding.SwipeListBinding
import app.R

/**
 * Passenger vehicles; behaviour lives in PassengerListPresenter.
 */
class PassengerListFragment : BaseFragment<SwipeListBinding, PassengerListPresenter>() {

    override val layoutId get() = R.layout.fr_passenger
    override val title get() = ""

    override fun initPresenter(savedInstanceState: Bundle?) {
        // With no host activity, presenter stays null.
        presenter = activity?.let { PassengerListPresenter(it, this) }
    }
}
