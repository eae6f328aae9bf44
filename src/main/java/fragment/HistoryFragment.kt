package fragment

import android.os.Bundle
import app.base.BaseFragment
import app.databinding.BeforeLoadingBinding
import app.res.LayoutIds as LayoutId
import home.BeforeLoadingPresenter

/**
 * Vehicles before loading (home menu 1); behaviour lives in BeforeLoadingPresenter.
 */
class HistoryFragment : BaseFragment<BeforeLoadingBinding, BeforeLoadingPresenter>() {

    override val layoutId get() = LayoutId.FR_BEFORE_LOADING
    override val title get() = ""

    override fun initPresenter(savedInstanceState: Bundle?) {
        presenter = activity?.let { BeforeLoadingPresenter(it, this) }
    }
}
