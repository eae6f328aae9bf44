/*
 * Drives the search on a paged vehicle list screen. The inputs are a smart-number text field and a
 * company filter chosen in a bottom sheet, and every search ends in fetchVehicleChecking. Each
 * search writes into the shared requestPaginate and calls loadVehicles. loadVehicles restarts at
 * page 1, replaces the list contents and adds a scroll listener that calls loadMore for later
 * pages. searchType decides which of three adapter and binding pairs is used, so the other pairs
 * may be null. Construction runs createSearchView, which builds the sheet before initialView adds
 * listeners to it, then starts collecting company histories and issues the first load.
 */
package app.search

import app.search.ApiCaller as ApiRequest
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.HORIZONTAL
import androidx.recyclerview.widget.RecyclerView.VERTICAL
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.adapter.CompanyAdapter
import app.adapter.CompanyHistoryAdapter
import app.adapter.CompanyHistorySelectionListener
import app.adapter.CompanySelectionListener
import app.adapter.TransportAfterLoadingAdapter
import app.adapter.TransportBeforeLoadingAdapter
import app.adapter.VehicleAdapter
import app.callback.ApiCallback
import app.api.ApiClient
import app.base.BaseFragment
import app.databinding.AfterLoadingBinding
import app.databinding.BeforeLoadingBinding
import app.databinding.SearchInclude as EditFormBindingBase
import app.databinding.BtmSearchBinding
import app.databinding.SwipeListBinding
import app.repository.CompanyHistoryRepository
import app.res.StringIds
import app.store.AppStore
import app.util.normalizeSmartNumber
import com.ir.vtap.app.App
import com.ir.vtap.model.BaseResponse
import com.ir.vtap.model.Company
import com.ir.vtap.model.CompanyHistory
import com.ir.vtap.model.RequestGetListTransport
import com.ir.vtap.model.VehicleChecking
import com.todkars.shimmer.ShimmerRecyclerView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Only the adapter and binding matching searchType are read for the list; the others are reached
 * through safe calls, so passing null for them is tolerated. errorMessage is overwritten by every
 * load and holds the text last shown in the bindings.
 */
class SearchHandler(
    val binding: EditFormBindingBase,
    val fragmentActivity: FragmentActivity,
    val requestPaginate: RequestGetListTransport,
    val recyclerView: ShimmerRecyclerView,
    val swipeRefreshLayout: SwipeRefreshLayout,
    var errorMessage: String?,
    val searchType: Int,
    val passengerAdapter: VehicleAdapter?,
    val beforeLoadingAdapter: TransportBeforeLoadingAdapter?,
    val afterLoadingAdapter: TransportAfterLoadingAdapter?,
    val beforeLoadingBinding: BeforeLoadingBinding?,
    val afterLoadingBinding: AfterLoadingBinding?,
    val passengerBinding: SwipeListBinding?,
    private val mFragment: BaseFragment<*, *>
) {
    /**
     * Stores picked companies as history entries through repository.save, and onRetryClick removes
     * them all with deleteAll.
     */
    private val repository = CompanyHistoryRepository(
        db = App.getInstance().getDatabase()
    )

    /**
     * Set true in a load's onStart and false when its result or error arrives. The scroll listener
     * checks it so that no further page is requested while one is in flight.
     */
    var isLoading: Boolean  = false
    /**
     * Created in createSearchView during init, so it is non-null from then on; the !! uses in this
     * class rely on that.
     */
    var filterDialog: MessageSheet? = null
    var filterBinding: BtmSearchBinding? = null
    /**
     * One request object is reused for every company search, and its listener and observable are
     * replaced on each call.
     */
    private val companyRequest =
        ApiRequest<BaseResponse<List<Company>>>(fragmentActivity, mFragment.lifecycleScope)
    /**
     * Shared by loadVehicles and loadMore. Each call sets its own listener and observable on it
     * before execute, so the listener in effect belongs to the latest call.
     */
    private val vehicleRequest =
        ApiRequest<BaseResponse<VehicleChecking>>(fragmentActivity, mFragment.lifecycleScope)

    /**
     * Kotlin runs property initializers and init blocks in declaration order, so the repository
     * and both request objects exist before createSearchView issues the first load.
     */
    init {
        createSearchView()
    }

    /**
     * Pull-to-refresh keeps the current smart-number and company filters and starts again from
     * page 1.
     */
    private fun onRefresh() {
        loadVehicles()
    }

    /**
     * Returning false leaves the touch event unconsumed. Because companyEdt is made non-focusable
     * in initialView, touching it opens the sheet and does not open the keyboard.
     */
    private fun onTouch(
        view: View,
        motionEvent: MotionEvent
    ): Boolean{
        filterDialog?.show()
        return false
    }

    /**
     * Drops only the smart-number filter; a chosen company stays in requestPaginate for the
     * reload.
     */
    private fun onClearClick(view: View) {
        AppUtils.instance.hideKeyboard(view)
        binding.searchSmartNumberEdt.clearFocus()
        requestPaginate.smartNumber = null
        binding.searchSmartNumberEdt.text?.clear()
        loadVehicles()
    }

    /**
     * An empty field does nothing. Otherwise the text is normalized before it is stored, and the
     * list reloads.
     */
    private fun onSearchClick(view: View) {
        if (!binding.searchSmartNumberEdt.text.isNullOrEmpty()) {
            requestPaginate.smartNumber =
                binding.searchSmartNumberEdt.text.toString().normalizeSmartNumber()
            loadVehicles()
        }
    }

    /**
     * Resets every request field, not only the company: the smart number, step, paging and sorting
     * are reset too. It then clears both company fields, closes the sheet and reloads.
     */
    private fun onFilterClear(view: View) {
        resetRequest()
        filterBinding?.filterCompanyName?.text?.clear()
        filterBinding?.inputLayout?.setEndIconVisible(false)
        binding.companyEdt.text?.clear()
        filterDialog?.dismiss()
        loadVehicles()
    }

    /**
     * The coroutine deletes the stored histories and then emits a fresh list to companyHistories,
     * which searchLast collects to rebuild firstList.
     */
    private fun onRetryClick(view: View) {
        fragmentActivity.lifecycleScope.launch {
            repository.deleteAll()
            val flow = AppStore.instance.companyHistories
            val histories = AppStore.instance.accountRepository.getAll()
            flow.emit(histories)
        }
        // Runs as soon as launch returns, so it is not ordered after the emit inside the
        // coroutine.
        filterBinding?.firstList?.adapter?.notifyDataSetChanged()
    }

    /**
     * Puts requestPaginate back to first-page defaults: no smart number, no company, page 1 of
     * size 5 and empty sort values.
     */
    private fun resetRequest() {
        requestPaginate.smartNumber = null
        // Step depends on the page type: AfterLoading gives 2, BeforeLoading gives 1, and any
        // other type, such as Passenger, gives null.
        requestPaginate.step = if (searchType == PageType.AfterLoading.code) 2
        else if (searchType == PageType.BeforeLoading.code) 1 else null
        requestPaginate.companyId = null
        requestPaginate.paginatedRequest.pageIndex = 1
        requestPaginate.paginatedRequest.defaultSortBy = ""
        requestPaginate.paginatedRequest.sortBy = ""
        requestPaginate.paginatedRequest.sortType = 0
        requestPaginate.paginatedRequest.pageSize = 5
    }

    /**
     * Order matters here. The adapter lists are emptied, the sheet and filterBinding are built,
     * then initialView attaches listeners, including some on filterBinding, and only then does
     * loading start.
     */
    private fun createSearchView() {
        // The refresh spinner's end offset stays at 0 until the first load reports back. Every
        // handler of loadVehicles then sets it to 200 with scaling.
        swipeRefreshLayout.setProgressViewEndTarget(false, 0)
        if (searchType == PageType.Passenger.code) {
            passengerAdapter?.vehicles?.clear()
            passengerBinding?.setQuery(null)
        } else if (searchType == PageType.BeforeLoading.code) {
            beforeLoadingBinding?.setQuery(null)
            beforeLoadingAdapter?.vehicles?.clear()
        } else if (searchType == PageType.AfterLoading.code) {
            afterLoadingAdapter?.vehicles?.clear()
            afterLoadingBinding?.setQuery(null)
        }
        // Inflated with no parent because the view becomes the sheet's custom content.
        filterBinding = BtmSearchBinding.inflate(LayoutInflater.from(fragmentActivity), null, false)
        filterDialog = MessageSheet.Builder(fragmentActivity).setCustomView(filterBinding?.root).build()
        // A peek height equal to the display height in pixels makes the collapsed sheet as tall as
        // the screen.
        filterDialog!!.behavior.peekHeight = fragmentActivity.resources.displayMetrics.heightPixels
        // The start icon triggers the company search. It stays hidden until the name field gets
        // text, and this watcher never hides it again once shown.
        filterBinding!!.inputLayout.setStartIconVisible(false)
        filterBinding!!.inputLayout.setStartIconOnClickListener{ onFilterIconClick(it) }
        filterBinding!!.filterCompanyName.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable?) {
                if (!editable.isNullOrEmpty()) {
                    filterBinding!!.inputLayout.setStartIconVisible(true)
                }
            }

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

        })
        // Must come after filterBinding is assigned, because initialView reaches it through safe
        // calls that would otherwise do nothing.
        initialView()
        // Collecting histories runs in its own coroutine so it does not hold up loadVehicles
        // below, on the main thread since it sets the sheet's views.
        fragmentActivity.lifecycleScope.launch {
            searchLast()
        }
        loadVehicles()
    }

    /**
     * Searches for companies with whatever is currently typed in the sheet's name field.
     */
    private fun onFilterIconClick(view: View) {
        searchCompanies(
                filterBinding?.filterCompanyName?.text.toString()
        )
    }

    /**
     * Shows the shimmer on secondList while the request runs. A non-empty result fills secondList
     * through companyAdapter and opens the sheet if it is closed. Empty, failed or erroring
     * requests show the empty-message hint instead.
     */
    private fun searchCompanies(name: String) {
        companyRequest
            .withObservable(ApiClient.instance.searchCompanies(name))
            .withListener(object : ApiCallback<BaseResponse<List<Company>>> {
                override fun onStart() {
                    filterBinding?.secondList?.showShimmer()
                }

                // The server's message, possibly null, is shown in a snackbar next to the empty
                // hint.
                override fun onFailure(response: BaseResponse<List<Company>>?) {
                    filterBinding?.secondList?.hideShimmer()
                    filterBinding?.setHint(fragmentActivity.getString(StringIds.emptyMessage))
                    FeedbackNotifier.showSnackbar(
                        fragmentActivity,
                        response?.message
                    )
                }

                override fun onSuccess(response: BaseResponse<List<Company>>?) {
                    filterBinding?.secondList?.hideShimmer()
                    // Null data and an empty list are treated alike, and secondList keeps whatever
                    // adapter it had before.
                    if (response?.data.isNullOrEmpty()) {
                        filterBinding?.setHint(fragmentActivity.getString(StringIds.emptyMessage))
                    } else {
                        if (filterDialog?.isShowing!!.not())
                            filterDialog!!.show()
                        filterBinding?.setHint(fragmentActivity.getString(StringIds.selectCompanyHint))
                        companyAdapter(response?.data!!, filterDialog!!)
                    }
                }

                override fun onError(t: Throwable?) {
                    filterBinding?.secondList?.hideShimmer()
                    filterBinding?.setHint(fragmentActivity.getString(StringIds.emptyMessage))
                    FeedbackNotifier.showSnackbar(
                        fragmentActivity,
                        t?.message
                    )
                }

            })
            .execute()
    }

    /**
     * Replaces the matching adapter's list with a new mutable copy of data.models and sets that
     * adapter on the list again. models must be non-null because of the !!.
     */
    fun showVehicles(data: VehicleChecking) {
        if (searchType == PageType.Passenger.code) {
            passengerAdapter?.vehicles = data.models!!.toMutableList()
            recyclerView.setAdapter(passengerAdapter)
        } else if (searchType == PageType.BeforeLoading.code) {
            beforeLoadingAdapter?.vehicles = data.models!!.toMutableList()
            recyclerView.setAdapter(beforeLoadingAdapter)
        } else if (searchType == PageType.AfterLoading.code) {
            afterLoadingAdapter?.vehicles = data.models!!.toMutableList()
            recyclerView.setAdapter(afterLoadingAdapter)
        }
    }

    /**
     * Adds every listener for the inline search bar and the sheet's name field, then attaches the
     * adapter for searchType. The list then shows the lists emptied in createSearchView until the
     * first load arrives.
     */
    fun initialView() {
        // search on vehicle list in first page
        swipeRefreshLayout.setOnRefreshListener{onRefresh()}
        binding.companyEdt?.setOnTouchListener{ view, motionEvent -> onTouch(view, motionEvent)}
        // The button starts disabled and is enabled by the watcher below once text exists. That
        // watcher never disables it again, so onSearchClick still checks for empty text.
        binding.searchButton.isEnabled = false
        binding.smartNumberLayout.setEndIconVisible(false)
        // The end icon, which clears the field, is shown only while the field holds text.
        binding.searchSmartNumberEdt.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable?) {
                if (!editable.isNullOrEmpty()) {
                    binding.smartNumberLayout.setEndIconVisible(true)
                    binding.searchButton.isEnabled = true
                } else {
                    binding.smartNumberLayout.setEndIconVisible(false)
                }
            }
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }
            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }
        })
        // The end icon's click clears the smart-number filter and reloads through onClearClick.
        binding.smartNumberLayout.setEndIconOnClickListener{ onClearClick(it) }

        // search button
        binding.searchButton.setOnClickListener{ onSearchClick(it) }
        // The company field's clear icon stays hidden until a company is picked in companyAdapter.
        binding.companyLayout.setEndIconVisible(false)

        // company filter
        binding.companyEdt.setFocusable(false)
        // Clearing the company resets the whole request through onFilterClear.
        binding.companyLayout?.setEndIconOnClickListener { onFilterClear(it) }
        // This is a second watcher on the same field as the one in createSearchView; it shows the
        // sheet's clear icon only while the field holds text.
        filterBinding?.filterCompanyName?.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable?) {
                filterBinding?.inputLayout?.setEndIconVisible(editable.isNullOrEmpty().not())
            }

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

        })
        // The sheet's icon view drops all stored histories through onRetryClick.
        filterBinding?.iconView?.setOnClickListener{ onRetryClick(it) }
        // The first load may finish before or after this call, and showVehicles sets the adapter
        // again in any case.
        if (searchType == PageType.Passenger.code) {
            recyclerView.setAdapter(passengerAdapter)
        } else if (searchType == PageType.BeforeLoading.code) {
            recyclerView.setAdapter(beforeLoadingAdapter)
        } else if (searchType == PageType.AfterLoading.code) {
            recyclerView.setAdapter(afterLoadingAdapter)
        }
    }

    /**
     * Suspends while collecting companyHistories. Each emitted list builds a new history adapter
     * on firstList and rebinds the sheet's clear icon; a null or empty list only disables the
     * sheet binding.
     */
    suspend fun searchLast() {
        val flow = AppStore.instance.companyHistories
        flow.collect { histories ->
            if (!histories.isNullOrEmpty()) {
                filterBinding!!.setEnabled(true)
                val lastCompanyAdapter = CompanyHistoryAdapter(object :
                    CompanyHistorySelectionListener {
                    // Choosing a history entry applies its stored id as the company filter and
                    // reloads at once, then updates both name fields and shows the clear icon.
                    override fun onSelected(company: CompanyHistory) {
                        requestPaginate.companyId = company.companyGuId
                        loadVehicles()
                        filterDialog!!.dismiss()
                        binding.companyEdt.setText(company.name)
                        filterBinding?.filterCompanyName?.setText(company.name)
                        filterBinding?.inputLayout?.setEndIconVisible(true)
                    }
                })
                lastCompanyAdapter.companyHistories = histories.toMutableList()
                filterBinding?.firstList?.layoutManager =
                    LinearLayoutManager(fragmentActivity, HORIZONTAL, false)
                filterBinding?.firstList?.adapter = lastCompanyAdapter
                // This clear icon empties both name fields and sets companyId to an empty string
                // but does not reload; the change takes effect on the next load.
                filterBinding?.inputLayout?.setEndIconOnClickListener {
                    filterBinding?.filterCompanyName?.text?.clear()
                    binding.companyEdt?.text?.clear()
                    requestPaginate.companyId = ""
                }
            } else filterBinding!!.setEnabled(false)
        }
    }

    /**
     * Fills secondList with search results. Picking one saves it as history, emits the refreshed
     * history list, closes btm, applies the company as the filter and reloads.
     */
    fun companyAdapter(companyList: List<Company>, btm: MessageSheet) {
        val adapter = CompanyAdapter(object : CompanySelectionListener {
            override fun onCompanySelected(company: Company) {
                // The history keeps the id as a string. On a later pick from history, that string
                // becomes companyId.
                val history = CompanyHistory().apply {
                    name = company.name.toString()
                    companyGuId = company.id.toString()
                }
                // Saving and re-emitting run in a coroutine, so the UI updates below do not wait
                // for the database.
                fragmentActivity.lifecycleScope.launch {
                    repository.save(history)
                    val flow = AppStore.instance.companyHistories
                    val companies = AppStore.instance.accountRepository.getAll()
                    flow.emit(companies)
                }
                btm.dismiss()
                binding.companyEdt?.setText(company.name.toString())
                requestPaginate.companyId = company.id
                filterBinding?.filterCompanyName?.setText(company.name.toString())
                binding.companyLayout?.setEndIconVisible(true)
                loadVehicles()
            }
        })
        adapter.companies = companyList.toMutableList()
        filterBinding?.secondList?.layoutManager =
            LinearLayoutManager(fragmentActivity, HORIZONTAL, false)
        filterBinding?.secondList?.adapter = adapter
    }

    /**
     * Always restarts at page 1 with a new vertical layout manager and keeps all other filters in
     * requestPaginate.
     */
    fun loadVehicles() {
        requestPaginate.paginatedRequest.pageIndex = 1
        recyclerView.setLayoutManager(LinearLayoutManager(fragmentActivity, VERTICAL, false))
        vehicleRequest
            .withObservable(
                ApiClient.instance.fetchVehicleChecking(requestPaginate)
            )
            .withListener(object : ApiCallback<BaseResponse<VehicleChecking>> {
                // Clears the current list and any message before the shimmer shows, and marks
                // loading so that scrolling cannot start loadMore meanwhile.
                override fun onStart() {
                    errorMessage = null
                    swipeRefreshLayout.isRefreshing = false
                    if (searchType == PageType.Passenger.code) {
                        passengerAdapter?.vehicles?.clear()
                        passengerBinding?.setQuery(null)
                    } else if (searchType == PageType.BeforeLoading.code) {
                        beforeLoadingBinding?.setQuery(null)
                        beforeLoadingAdapter?.vehicles?.clear()
                    } else if (searchType == PageType.AfterLoading.code) {
                        afterLoadingAdapter?.vehicles?.clear()
                        afterLoadingBinding?.setQuery(null)
                    }
                    recyclerView.showShimmer()
                    isLoading = true
                }
                // The response is non-null here, so response.data is the only nullable step.
                override fun onSuccess(response: BaseResponse<VehicleChecking>){
                    recyclerView.hideShimmer()
                    swipeRefreshLayout.setProgressViewEndTarget(true, 200)
                    isLoading = false
                    // An empty page, for example models of size 0, still goes through showVehicles
                    // to attach an empty list. The no-vehicles message is then set on every
                    // binding that is present. No scroll listener is added, so an earlier one
                    // stays in place.
                    if (response.data?.models?.size == 0) {
                        errorMessage = fragmentActivity.getString(StringIds.noVehiclesMessage)
                        showVehicles(response.data!!)
                        beforeLoadingBinding?.setQuery(errorMessage); afterLoadingBinding?.setQuery(errorMessage); passengerBinding?.setQuery(errorMessage)
                    } else {
                        response.data?.let {
                            showVehicles(it)
                        }
                        // Loads the next page once the list cannot scroll further down while the
                        // user is scrolling down. totalPages comes from this first response; the
                        // listener of an earlier load, with its page count, is dropped first.
                        recyclerView.clearOnScrollListeners()
                        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                            override fun onScrolled(rv: RecyclerView, dx: Int, dy: Int) {
                                super.onScrolled(rv, dx, dy)
                                if (!isLoading) {
                                    // For example, a first response with totalPages 1 and
                                    // pageIndex 1 never leads to loadMore. With totalPages 3 and
                                    // pageIndex 1, a downward scroll that reaches the bottom calls
                                    // loadMore.
                                    if (response.data?.totalPages != response.data?.pageIndex) {
                                        // canScrollVertically(1) is false at the bottom of the
                                        // list. dy > 0 limits this to downward scrolls, so upward
                                        // scrolls or layout passes at the end do not trigger it.
                                        if (!rv.canScrollVertically(1) && dy > 0) {
                                            loadMore(response.data!!.totalPages)
                                        }
                                    }
                                }
                            }
                        })
                    }
                    swipeRefreshLayout.isRefreshing = false
                }
                // On failure the list stays empty from onStart, and the server message is written
                // as text into the binding for searchType only.
                override fun onFailure(response: BaseResponse<VehicleChecking>?) {
                    swipeRefreshLayout.setProgressViewEndTarget(true, 200)
                    recyclerView.hideShimmer()
                    isLoading = false
                    errorMessage = response?.message.toString()
                    swipeRefreshLayout.isRefreshing = false
                    if (searchType == PageType.Passenger.code) {
                        passengerBinding?.setQuery(response?.message.toString())
                    } else if (searchType == PageType.BeforeLoading.code) {
                        beforeLoadingBinding?.setQuery(response?.message.toString())
                    } else if (searchType == PageType.AfterLoading.code) {
                        afterLoadingBinding?.setQuery(response?.message.toString())
                    }
                }
                // Handles the same way as onFailure, using the throwable's message as the text.
                override fun onError(t: Throwable?) {
                    swipeRefreshLayout.setProgressViewEndTarget(true, 200)
                    swipeRefreshLayout.isRefreshing = false
                    isLoading = false
                    errorMessage = t?.message.toString()
                    recyclerView.hideShimmer()
                    if (searchType == PageType.Passenger.code) {
                        passengerBinding?.setQuery(t?.message.toString())
                    } else if (searchType == PageType.BeforeLoading.code) {
                        beforeLoadingBinding?.setQuery(t?.message.toString())
                    } else if (searchType == PageType.AfterLoading.code) {
                        afterLoadingBinding?.setQuery(t?.message.toString())
                    }
                }
            })
            .execute()
    }

    /**
     * Increments before checking. With totalPages 3, successive calls request pages 2 and 3; the
     * fourth call raises pageIndex to 4 and sends nothing. loadVehicles sets it back to 1. A failed
     * page steps it back, so the next call asks for that page again; a page that arrives, also
     * through the no-connection sheet's retry, sets it to that page.
     */
    fun loadMore(totalPages: Int) {
        // page keeps the incremented number so that onSuccess can set pageIndex back to exactly
        // this page.
        val page = ++requestPaginate.paginatedRequest.pageIndex
        // With totalPages 3 and pageIndex going from 2 to 3, 3 >= 3 sends the request; going from
        // 3 to 4 fails the check and nothing is sent.
        if(totalPages >= requestPaginate.paginatedRequest.pageIndex){
            vehicleRequest
                .withListener(object : ApiCallback<BaseResponse<VehicleChecking>> {
                    // Unlike loadVehicles, this does not clear the list or show the shimmer; it
                    // shows a loading indicator while the page is appended.
                    override fun onStart() {
                        isLoading = true
                        FeedbackNotifier.showLoading(fragmentActivity)
                    }
                    // New rows are added after the existing ones and only that range is announced.
                    // For example, with 5 rows and 5 new models, notifyItemRangeInserted(5, 5) is
                    // called. A null models list throws at the !!.
                    override fun onSuccess(response: BaseResponse<VehicleChecking>?) {
                        if (searchType == PageType.Passenger.code) {
                            passengerAdapter?.also { adapter ->
                                val start = adapter.vehicles.size
                                adapter.vehicles.addAll(response?.data?.models!!)
                                adapter.notifyItemRangeInserted(start, adapter.vehicles.size - start)
                            }

                        } else if (searchType == PageType.BeforeLoading.code) {
                            beforeLoadingAdapter?.also { adapter ->
                                val start = adapter.vehicles.size
                                adapter.vehicles.addAll(response?.data?.models!!)
                                adapter.notifyItemRangeInserted(start, adapter.vehicles.size - start)
                            }
                        } else if (searchType == PageType.AfterLoading.code) {
                            afterLoadingAdapter?.also { adapter ->
                                val start = adapter.vehicles.size
                                adapter.vehicles.addAll(response?.data?.models!!)
                                adapter.notifyItemRangeInserted(start, adapter.vehicles.size - start)
                            }
                        }
                        // Puts pageIndex at the page that was loaded, so the next loadMore asks
                        // for the page after it.
                        requestPaginate.paginatedRequest.pageIndex = page
                        isLoading = false
                    }
                    override fun onFailure(t: BaseResponse<VehicleChecking>?) {
                        // Steps pageIndex back so that the next call asks for the same page again.
                        requestPaginate.paginatedRequest.pageIndex -= 1
                        FeedbackNotifier.showSnackbar(
                            fragmentActivity,
                            t?.message
                        )
                        isLoading = false
                    }
                    override fun onError(t: Throwable?) {
                        // The same step back as onFailure, so a dropped connection does not skip a
                        // page.
                        requestPaginate.paginatedRequest.pageIndex -= 1
                        FeedbackNotifier.showSnackbar(
                            fragmentActivity,
                            t?.message
                        )
                        isLoading = false
                    }
                })
                .withObservable(ApiClient.instance.fetchVehicleChecking(requestPaginate))
                .execute()
        }
    }
}
