/*
 * Supplies BaseFragment with the after-loading layout, an empty title and a presenter built from
 * the host activity and this fragment.
 */
package fragment

import android.os.Bundle
import app.base.BaseFragment
import app.databinding.AfterLoadingBinding
import app.R
import home.AfterLoadingPresenter

/**
 * Vehicles after loading (home menu 3); behaviour lives in AfterLoadingPresenter.
 */
class AfterLoadingFragment : BaseFragment<AfterLoadingBinding, AfterLoadingPresenter>() {

    override val layoutId get() = R.layout.fr_after_loading
    override val title get() = ""

    override fun initPresenter(savedInstanceState: Bundle?) {
        // With no host activity at this moment, activity?.let leaves presenter null.
        presenter = activity?.let { AfterLoadingPresenter(it, this) }
    }
}
