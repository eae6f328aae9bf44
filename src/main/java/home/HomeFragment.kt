/*
 * Supplies BaseFragment with the home layout, a title read from string resources and a presenter
 * built from the host activity.
 */
package home

import android.os.Bundle
import app.base.BaseFragment
import app.databinding.SummaryBinding
import app.R

/**
 * Home tab: menu cards and the summary counts; behaviour lives in HomeViewModel.
 */
class HomeFragment : BaseFragment<SummaryBinding, HomeViewModel>() {

    override val layoutId get() = R.layout.fr_home
    override val title get() = getString(R.string.tourHomeTitle)

    override fun initPresenter(savedInstanceState: Bundle?) {
        // With no host activity at this moment, activity?.let leaves presenter null.
        presenter = activity?.let { HomeViewModel(it, this) }
    }
}
