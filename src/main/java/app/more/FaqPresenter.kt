/*
 * Loads the FAQ list from ApiClient.fetchFaqs into a vertical RecyclerView through FaqAdapter, and
 * shows a shimmer while the request runs. bind must come first: it stores the binding, attaches
 * the adapter, installs pull-to-refresh and starts the first load. Each refresh repeats the same
 * request through the one shared requestLoader. The callbacks reach the views only through the
 * nullable binding, so after destroy clears it their view updates are skipped, while onSuccess
 * still hands the data to the adapter.
 */
package app.more

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.adapter.FaqAdapter
import app.api.ApiClient
import app.base.BasePresenter
import app.callback.ApiCallback
import app.databinding.FaqListBinding
import app.presenter.Presenter
import app.search.ApiCaller as ApiRequest
import app.search.FeedbackNotifier
import app.base.BaseFragment
import com.ir.vtap.model.BaseResponse
import com.ir.vtap.model.Faq

class FaqPresenter(fragmentActivity: FragmentActivity, private val fragment: BaseFragment<*, *>) :
    BasePresenter(fragmentActivity), Presenter<FaqListBinding?> {

    /**
     * One loader, tied to the fragment's lifecycleScope, serves both the first load and every
     * refresh.
     */
    private val requestLoader =
        ApiRequest<BaseResponse<MutableList<Faq>>>(this.fragmentActivity, fragment.lifecycleScope)
    val adapter = FaqAdapter(this.fragmentActivity)
    var binding: FaqListBinding? = null

    override fun bind(model: FaqListBinding?) {
        binding = model
        model?.recyclerView?.setLayoutManager(
            LinearLayoutManager(fragmentActivity, LinearLayoutManager.VERTICAL, false)
        )
        binding?.recyclerView?.setAdapter(adapter)

        // setupRefreshListener reads binding, so it must run after binding is assigned above.
        setupRefreshListener()
        loadFaqs()
    }

    private fun loadFaqs() {
        requestLoader.withObservable(ApiClient.fetchFaqs())
            .withListener(object : ApiCallback<BaseResponse<MutableList<Faq>>> {
                override fun onStart() {
                    // The flag is set false here and on success and true only in the two failure
                    // paths, so it is true exactly when a failed request left its message in the
                    // error text.
                    binding?.setLoading(false)
                    binding?.recyclerView?.showShimmer()
                }

                override fun onFailure(response: BaseResponse<MutableList<Faq>>?) {
                    binding?.refreshLayout?.setRefreshing(false)
                    binding?.recyclerView?.hideShimmer()
                    FeedbackNotifier.showSnackbar(fragmentActivity, response?.message)
                    binding?.setLoading(true)
                    binding?.errorBinding?.text?.setText(response?.message)
                }

                override fun onSuccess(response: BaseResponse<MutableList<Faq>>?) {
                    // Replaces the adapter's whole list with a copy of the response data, so a
                    // refresh never appends duplicates.
                    adapter.faqs = response?.data?.toMutableList()!!
                    binding?.refreshLayout?.setRefreshing(false)
                    binding?.recyclerView?.hideShimmer()
                    binding?.setLoading(false)
                }

                override fun onError(e1: Throwable?) {
                    binding?.refreshLayout?.setRefreshing(false)
                    FeedbackNotifier.showSnackbar(fragmentActivity, e1?.message)
                    binding?.recyclerView?.hideShimmer()
                    binding?.errorBinding?.text?.setText(e1?.message)
                    binding?.setLoading(true)
                }
            })
            .execute()
    }

    private fun setupRefreshListener() {
        binding?.refreshLayout?.setOnRefreshListener({ this.loadFaqs() })
    }

    /**
     * Only drops the binding; a request still in flight completes, but its binding?. calls then do
     * nothing.
     */
    override fun destroy() {
        binding = null
    }
}
