/*
 * Drives the summary screen from the app store's shared state. Bind stores the binding, exposes
 * this object to the layout, sets up a vertical list and starts two collectors on the IO
 * dispatcher. Each collector switches to the main thread before it touches the UI. Menu emissions
 * replace the adapter's whole list. Profile emissions become the binding's item model. Collection
 * only begins inside bind, after the binding has been stored, so the collectors can rely on it.
 */
package home

import app.adapter.MenuAdapter
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.BaseFragment
import app.model.ChartData
import com.ir.vtap.model.BaseResponse
import com.ir.vtap.model.Menu
import app.presenter.Presenter
import app.databinding.SummaryBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.base.BasePresenter
import app.search.ApiCaller as ApiRequest
import app.store.AppStore

class HomeViewModel(frActivity: FragmentActivity, fragment: BaseFragment<*,*>) : BasePresenter(frActivity),Presenter<SummaryBinding> {

    private var activity: FragmentActivity
    private var fragment: BaseFragment<*,*>
    private var binding: SummaryBinding? = null
    private var menuLoader: ApiRequest<BaseResponse<ChartData>>
    /**
     * Read by MenuListCollector, so it must exist before any collection starts.
     */
    private val menuAdapter: MenuAdapter

    init {
        activity = frActivity
        this.fragment = fragment
        // The loader gets the fragment's scope, unlike the collectors below, which use its
        // view's.
        this.menuLoader = ApiRequest(
            context = frActivity,
           coroutineScope =  this.fragment.lifecycleScope,
        )
        menuAdapter = MenuAdapter(activity, fragment)
    }

    override fun bind(binding: SummaryBinding?) {
        this.binding = binding
        // A null binding throws here, before any collector is launched.
        binding!!.summaryModel = this
        // Must run after the binding is stored, because this method and DetailCollector both read
        // it.
        initialView()
    }

    override fun destroy() {

    }

    private fun initialView() {
        binding?.recyclerView?.layoutManager = LinearLayoutManager(
            context,
            RecyclerView.VERTICAL,
            false
        )
        // Both collectors use the view's lifecycleScope, so they stop when the fragment's view is
        // destroyed; the next view gets a new presenter with its own.
        fragment.viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
            AppStore.instance.menus.collect(MenuListCollector(this@HomeViewModel))
        }
        fragment.viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
            AppStore.instance.profileState.collect(DetailCollector(this@HomeViewModel))
        }
        // The list's adapter is attached after the collectors are launched. Their updates are
        // posted to the main thread, so they modify this same adapter instance.
        binding?.recyclerView?.adapter = menuAdapter
    }

    /**
     * Gives the nested collectors access to the binding. It returns null only before bind.
     */
    fun getBinding(): SummaryBinding? {
        return binding
    }

    /**
     * Each emission replaces the adapter's menus outright and redraws every row. For example, a
     * list of 3 menus followed by a list of 5 leaves the list showing 5 rows, with no merging.
     */
    private class MenuListCollector(
        private val viewModel: HomeViewModel,
    ) : FlowCollector<List<Menu>> {
        override suspend fun emit(value: List<Menu>) {
            withContext(Dispatchers.Main) { viewModel.menuAdapter.menus = value; viewModel.menuAdapter.notifyDataSetChanged() }
        }
    }

    private class DetailCollector(
        private val viewModel: HomeViewModel,
    ) :FlowCollector<ChartData> {
        override suspend fun emit(value: ChartData) {
            // The flow is collected on IO; the binding must be updated on the main thread
            withContext(Dispatchers.Main) {
                // The binding cannot be null here, because collection starts only from bind, after
                // the binding has been stored.
                viewModel.getBinding()!!.itemModel = value
            }
        }
    }


}
