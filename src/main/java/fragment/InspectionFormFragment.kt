package fragment

import android.os.Bundle
import app.base.BaseFragment
import app.databinding.AfterLoadingBinding
import app.res.LayoutIds as LayoutId
import home.AfterLoadingPresenter

/**
 * Vehicles after loading (home menu 3); behaviour lives in AfterLoadingPresenter.
 */
class InspectionFormFragment : BaseFragment<AfterLoadingBinding, AfterLoadingPresenter>() {

    override val layoutId get() = LayoutId.FR_AFTER_LOADING
    override val title get() = ""

    override fun initPresenter(savedInstanceState: Bundle?) {
        presenter = activity?.let { AfterLoadingPresenter(it, this) }
    }
}
