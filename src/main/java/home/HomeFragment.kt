package home

import android.os.Bundle
import app.base.BaseFragment
import app.databinding.SummaryBinding
import app.res.LayoutIds as LayoutId
import app.res.StringIds as StringId

/**
 * Home tab: menu cards and the summary counts; behaviour lives in HomeViewModel.
 */
class HomeFragment : BaseFragment<SummaryBinding, HomeViewModel>() {

    override val layoutId get() = LayoutId.FR_HOME
    override val title get() = getString(StringId.tourHomeTitle)

    override fun initPresenter(savedInstanceState: Bundle?) {
        presenter = activity?.let { HomeViewModel(it, this) }
    }
}
