/*
 * Supplies BaseFragment with the before-loading layout, an empty title and a presenter built from
 * the host activity and this fragment.
 */
package fragment

import android.os.Bundle
import app.base.BaseFragment
import app.databinding.BeforeLoadingBinding
import app.R
import home.BeforeLoadingPresenter

/**
 * Vehicles before loading (home menu 1); behaviour lives in BeforeLoadingPresenter.
 */
class BeforeLoadingFragment : BaseFragment<BeforeLoadingBinding, BeforeLoadingPresenter>() {

    override val layoutId get() = R.layout.fr_before_loading
    override val title get() = ""

    override fun initPresenter(savedInstanceState: Bundle?) {
        // With no host activity at this moment, activity?.let leaves presenter null.
        presenter = activity?.let { BeforeLoadingPresenter(it, this) }
    }
}
