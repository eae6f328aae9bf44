/*
 * Connects a swipe-to-refresh list screen to a SearchHandler set up for the passenger page type,
 * and keeps one adapter and one request object for the presenter's whole lifetime.
 */
package home

import androidx.fragment.app.FragmentActivity
import app.adapter.VehicleAdapter
import app.databinding.SwipeListBinding
import app.search.PageType
import app.search.SearchHandler
import app.base.BasePresenter
import com.ir.vtap.model.RequestGetListTransport
import app.base.BaseFragment
import app.presenter.Presenter

class PassengerListPresenter(activity: FragmentActivity?,mFragment: BaseFragment<*,*>) : BasePresenter(activity), Presenter<SwipeListBinding> {

    private var fragment  = mFragment
    private var query: String? = null
    private var binding: SwipeListBinding?          = null
    private val adapter: VehicleAdapter                 = VehicleAdapter(getFragmentActivity(),fragment)
    private val request: RequestGetListTransport        = RequestGetListTransport()

    override fun bind(binding: SwipeListBinding?) {
        this.binding = binding

        // Passes the presenter's stored query into the layout so the search field starts with it;
        // it is null unless set elsewhere.
        binding!!.query = query

        // SearchHandler receives the search view, list, swipe layout, shared request, adapter,
        // binding and fragment, with four optional arguments passed as null.
        SearchHandler(binding.search, getFragmentActivity(),request,this.binding!!.passengerRcy,this.binding!!.passengerSwp,query,PageType.Passenger.code,adapter,null,null,null, null,binding, fragment)

    }

    override fun destroy() { binding  = null }
}
