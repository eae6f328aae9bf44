/*
 * Sets up the list screen for the second loading step. On bind it writes the stored keyword into
 * the layout, marks the shared request as step 2 and hands the search view, list, swipe layout,
 * request and this screen's adapter to a SearchHandler, which then drives the loading.
 */
package home

import app.adapter.TransportAfterLoadingAdapter
import androidx.fragment.app.FragmentActivity
import app.base.BaseFragment
import com.ir.vtap.model.RequestGetListTransport
import app.presenter.Presenter
import app.databinding.AfterLoadingBinding
import app.base.BasePresenter
import app.search.PageType
import app.search.SearchHandler

class AfterLoadingPresenter(
    frActivity: FragmentActivity,
    mFragment: BaseFragment<*,*>
) : BasePresenter(frActivity), Presenter<AfterLoadingBinding> {

    private var binding: AfterLoadingBinding? = null
    private var keyword: String? = null
    private var pageLoader: TransportAfterLoadingAdapter
    private var activity: FragmentActivity
    private var fragment: BaseFragment<*,*>
    /**
     * One request object per presenter; its step must be set before it is passed to SearchHandler.
     */
    private var transport = RequestGetListTransport()


    init {
        activity = frActivity
        fragment = mFragment
        // Built once, so every bind reuses the same adapter.
        pageLoader =  TransportAfterLoadingAdapter(frActivity,mFragment)

    }

    override fun destroy() {

    }

    override fun bind(binding: AfterLoadingBinding?) {
        this.binding = binding
        // A null binding throws here.
        binding!!.keyword = keyword
        transport.step = 2
        // The handler is not stored. This screen's adapter sits one argument later than in the
        // before-loading presenter, so the argument order matters.
        SearchHandler(binding.search,
                      activity,
            transport,
            binding.afterLoadingRcy,
            binding.afterLoadingSwp,
            keyword,
            PageType.AfterLoading.code,
            null,
            null,
            pageLoader,
            null,
            binding,
            null,
                      fragment)
    }
}
