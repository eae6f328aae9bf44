/*
 * Sets up the list screen for the first loading step. On bind it writes the stored keyword into
 * the layout, sets the shared request's step to 1 and gives SearchHandler the search view, list,
 * swipe layout and this screen's adapter, which then drives loading. Destroy drops the binding
 * reference.
 */
package home

import app.adapter.TransportBeforeLoadingAdapter
import androidx.fragment.app.FragmentActivity
import app.base.BaseFragment
import com.ir.vtap.model.RequestGetListTransport
import app.presenter.Presenter
import app.databinding.BeforeLoadingBinding
import app.base.BasePresenter
import app.search.PageType
import app.search.SearchHandler

class BeforeLoadingPresenter(frActivity: FragmentActivity, mFragment: BaseFragment<*,*>
) : BasePresenter(frActivity), Presenter<BeforeLoadingBinding> {

    private var binding: BeforeLoadingBinding? = null
    private var keyword: String? = null
    private var pageLoader: TransportBeforeLoadingAdapter
    private var activity: FragmentActivity
    private var fragment: BaseFragment<*,*>
    /**
     * Shared with SearchHandler; the step field tells the two loading screens' requests apart.
     */
    private var transport = RequestGetListTransport()


    init {
        activity = frActivity
        fragment = mFragment
        // Created once and reused across binds.
        pageLoader =  TransportBeforeLoadingAdapter(frActivity,mFragment)

    }

    override fun destroy() {
        // After this, only a new bind restores the reference.
        this.binding = null
    }

    override fun bind(binding: BeforeLoadingBinding?) {
        this.binding = binding
        binding!!.keyword = keyword
        transport.step = 1
        // Here the adapter is the ninth argument, one earlier than in the after-loading presenter,
        // so the argument order must stay as written.
        SearchHandler(binding.search,
                      activity,
            transport,
            binding.BeforeTransportLoadingRcy,
            binding.BeforeTransportLoadingSwp,
            keyword,
            PageType.BeforeLoading.code,
            null,
            pageLoader,
            null,
            binding,
            null,
            null,
                      fragment)
    }
}
