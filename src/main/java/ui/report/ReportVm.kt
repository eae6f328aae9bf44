/*
 * Runs a paginated report list screen with a free-text number search, a company filter and a date
 * range, all written into one shared request object from AppStore. Any filter change calls
 * refresh, which clears the rows, fetches page one and emits the response into
 * AppStore.reportPaginate. A collector started in init then appends that response to the adapter.
 * Later pages come from the scroll listener through loadNextPage, which appends rows directly. A
 * summary header comes from AppStore.profileResponse or loadSummary, and picked companies are
 * stored and re-emitted through AppStore.companyHistories to redraw the recent row. bind must run
 * before the empty view's listeners can attach, because bindListeners reads binding.
 */
package ui.report

import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import androidx.core.widget.doAfterTextChanged
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter.CompanyAdapter
import app.adapter.CompanyHistoryAdapter
import app.adapter.CompanyHistorySelectionListener
import app.adapter.CompanySelectionListener
import app.adapter.ReportAdapter
import app.callback.ApiCallback
import app.api.ApiClient
import app.base.BaseFragment
import app.base.BasePresenter
import app.presenter.Presenter
import app.model.ChartData
import app.databinding.BtmSearchBinding
import app.databinding.ShimmerListBinding
import app.repository.CompanyHistoryRepository
import app.res.StringIds
import app.search.ApiCaller as ApiRequest
import app.search.FeedbackNotifier
import app.search.MessageSheet
import app.store.AppStore
import app.widget.DatePicker
import app.widget.PickerMode
import com.ir.vtap.app.App
import com.ir.vtap.model.BaseResponse
import com.ir.vtap.model.Company
import com.ir.vtap.model.CompanyHistory
import com.ir.vtap.model.ReportPaginate
import com.ir.vtap.model.RequestGetListTransport
import app.util.normalizeSmartNumber
import java.text.SimpleDateFormat
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ReportVm(frActivity: FragmentActivity, fragment: BaseFragment<*, *>) :
    BasePresenter(frActivity), Presenter<ShimmerListBinding> {

    var binding: ShimmerListBinding? = null
        private set
    val activity: FragmentActivity = frActivity
    private val fragment: BaseFragment<*, *> = fragment
    val adapter: ReportAdapter? = ReportAdapter(frActivity, fragment)
    /**
     * Every filter below writes into this object, and each report fetch sends it whole, so a
     * change from one control stays in effect for the next refresh or next page.
     */
    private val request: RequestGetListTransport = AppStore.listTransportRequest
    /**
     * Keeps the scroll listener from starting another page while one is in flight. It is set true
     * in the onStart of refresh and loadNextPage, and false when a page is rendered or a call
     * fails or errors.
     */
    var loading = false
    var searchBinding: BtmSearchBinding? = null
        private set
    var bottomSheet: MessageSheet? = null
        private set
    private val repository: CompanyHistoryRepository =
        CompanyHistoryRepository(App.getInstance().database)

    /**
     * Three callers share the fragment's lifecycleScope; each is reused for every request of its
     * kind, with the listener and observable set again per call.
     */
    private val companyCall = ApiRequest<BaseResponse<List<Company>>>(activity, fragment.lifecycleScope)
    private val reportCall = ApiRequest<BaseResponse<ReportPaginate>>(activity, fragment.lifecycleScope)
    private val detailCall = ApiRequest<BaseResponse<ChartData>>(activity, fragment.lifecycleScope)

    // Jobs (initialized inside init)
    private val reportListJob: Job
    private val chartJob: Job
    private var historiesJob: Job? = null

    // Date formatting; the picker itself is initialized inside init
    private val dateFormatPattern: String = "yyyy MM dd"
    /**
     * No locale is passed, so the default locale formats the digits; the pattern gives year, month
     * and day separated by spaces, as sent in both request and chart dates.
     */
    private val dateFormat: SimpleDateFormat = SimpleDateFormat(dateFormatPattern)
    private val datePicker: DatePicker

    init {
        // ----- company search input
        val inputBinding = BtmSearchBinding.inflate(LayoutInflater.from(activity), null, false)
        // The start icon triggers the search, so it stays hidden until the field has text; the two
        // watchers below toggle the start and end icons independently.
        inputBinding.inputLayout.isStartIconVisible = false

        inputBinding.inputLayout.setStartIconOnClickListener {
            searchCompany(inputBinding.filterCompanyName.text.toString())
        }

        inputBinding.filterCompanyName.doAfterTextChanged {
            inputBinding.inputLayout.isStartIconVisible = !it.isNullOrEmpty()
        }
        inputBinding.filterCompanyName.doAfterTextChanged {
            inputBinding.inputLayout.isEndIconVisible = !it.isNullOrEmpty()
        }

        inputBinding.iconView.setOnClickListener {
            // The stored histories are deleted and the now-empty list is re-emitted, so the
            // searchLast collector rebuilds the recent row with no items.
            activity.lifecycleScope.launch { repository.deleteAll(); AppStore.companyHistories.emit(repository.getAll()) }
            inputBinding.firstList?.adapter?.notifyDataSetChanged()
        }

        searchBinding = inputBinding

        bottomSheet = MessageSheet.Builder(activity).setCustomView(inputBinding.root).build()
        // A peek height equal to the screen height makes the sheet open at full height rather than
        // partly collapsed.
        bottomSheet!!.behavior.peekHeight = activity.resources.displayMetrics.heightPixels

        // ----- date picker
        val picker = DatePicker(activity)
        picker.setMode(PickerMode.Range)
        picker.setShowTime(false)
        picker.setCanceledOnTouchOutside(true)
        // Fires for a range. When no end date is picked, both request.endDate and
        // AppStore.chart.endDate become empty.
        picker.setOnRangeSelectedListener { startDate, endDate ->
            val formattedStartDate = dateFormat.format(startDate.time)
            val formattedEndDate = if (endDate != null) {
                val ed = dateFormat.format(endDate.time)
                AppStore.chart.endDate = ed
                ed
            } else {
                ""
            }
            // The list request and the chart request get the same range, so the rows and the
            // summary cover one period.
            request.fromDate = formattedStartDate
            AppStore.chart.fromDate = formattedStartDate
            request.endDate = formattedEndDate
            AppStore.chart.endDate = formattedEndDate
            refresh()
        }
        picker.setOnSingleSelectedListener { date ->
            val formattedDate = dateFormat.format(date.time)
            request.fromDate = formattedDate
            AppStore.chart.fromDate = formattedDate
            request.endDate = ""
            AppStore.chart.endDate = ""
            // A single pick clears the picker's selection and closes the dialog, while a range
            // pick leaves the dialog open.
            picker.selectionView.clearSelection()
            refresh()
            picker.dismiss()
        }
        // The built instance is kept so resetDatePicker can clear it later.
        datePicker = picker.build()

        // ----- start jobs
        reportListJob = activity.lifecycleScope.launch(Dispatchers.IO) { fetchReportList() }
        chartJob = activity.lifecycleScope.launch(Dispatchers.IO) { fetchChartFlow() }
    }

    override fun bind(binding: ShimmerListBinding?) {
        // binding is stored before createSearchView because bindListeners reaches every empty-view
        // control through it; a null binding leaves all of them unwired.
        this.binding = binding
        binding?.shimmerList?.layoutManager =
            LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
        this.binding?.shimmerList?.adapter = adapter
        createSearchView()
        this.binding?.refreshLayout?.setOnRefreshListener { refresh() }
        // The next page loads when the list is scrolled to its end.
        this.binding?.shimmerList?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // dy > 0 means scrolling down, and canScrollVertically(1) false means the end is
                // reached. With totalPages 3 and pageIndex 1, the call advances to 2 and sends;
                // with no data yet totalPages is 0, so nothing is sent.
                if (!loading && dy > 0 && !recyclerView.canScrollVertically(1))
                    loadNextPage(AppStore.reportPaginate.value.data?.totalPages ?: 0)
            }
        })
    }

    // The collectors run in the activity's scope, so they end with this view; a new view gets a
    // new presenter with its own.
    override fun destroy() {
        reportListJob.cancel(); chartJob.cancel(); historiesJob?.cancel()
    }

    private fun createSearchView() {
        // Each bind starts a new history collector, kept in historiesJob so destroy can cancel it.
        historiesJob = activity.lifecycleScope.launch(Dispatchers.IO) { searchLast() }
        bindListeners()
    }

    /**
     * Fetches the chart for the same AppStore.chart filter as the list; only a response with data
     * replaces the header, and a failure or error leaves the old summary in place.
     */
    private fun loadSummary() {
        detailCall.withListener(object : ApiCallback<BaseResponse<ChartData>> {
            override fun onStart() {}
            override fun onFailure(response: BaseResponse<ChartData>?) {}
            override fun onSuccess(response: BaseResponse<ChartData>?) {
                if (response?.data != null) {
                    adapter?.setSummary(response.data!!)
                    adapter?.notifyDataSetChanged()
                }
            }

            override fun onError(e: Throwable?) {}
        })
            .withObservable(ApiClient.fetchChart(AppStore.chart))
            .execute()
    }

    // suspend functions for collecting flows inside coroutine jobs
    private suspend fun fetchReportList() {
        // Collects until destroy cancels it with the view. Every emitted page is appended to the
        // existing rows, so whoever emits must clear the list first, as refresh does in onStart.
        AppStore.reportPaginate.collect { reportBaseResponse ->
            withContext(Dispatchers.Main) {
                // The first emission ends the shimmer that refresh's onStart turned on.
                binding?.shimmerList?.hideShimmer()
                reportBaseResponse.data?.model?.let { adapter?.reports?.addAll(it) }
                adapter?.notifyDataSetChanged()
                loading = false
            }
        }
    }

    private suspend fun fetchChartFlow() {
        // The summary occupies adapter position 0 only while it has counts, so the whole list is
        // told after each update: the header may have come or gone and shifted the rows.
        AppStore.profileResponse.collect { chartDataBaseResponse ->
            if (chartDataBaseResponse.data != null) {
                adapter?.setSummary(chartDataBaseResponse.data!!)
                withContext(Dispatchers.Main) { adapter?.notifyDataSetChanged() }
            }
        }
    }

    private fun searchCompany(companyName: String) {
        // Results fill the sheet's second list; the sheet opens only when there is at least one
        // company, and a null or empty list just changes the hint.
        companyCall.withObservable(ApiClient.searchCompanies(companyName))
            .withListener(object : ApiCallback<BaseResponse<List<Company>>> {
                override fun onStart() {
                    searchBinding?.secondList?.showShimmer()
                }

                override fun onFailure(response: BaseResponse<List<Company>>?) {
                    searchBinding?.secondList?.hideShimmer()
                    searchBinding?.setHint(activity.getString(StringIds.noCompanyFound))
                    FeedbackNotifier.showSnackbar(activity, response?.message)
                }

                override fun onSuccess(response: BaseResponse<List<Company>>?) {
                    searchBinding?.secondList?.hideShimmer()
                    if (!response?.data.isNullOrEmpty()) {
                        if (!bottomSheet?.isShowing!!) bottomSheet!!.show()
                        searchBinding?.setHint(activity.getString(StringIds.selectCompany))
                        showCompanyDialog(response!!.data!!, bottomSheet!!)
                    } else {
                        searchBinding?.setHint(activity.getString(StringIds.noCompanyFound))
                    }
                }

                override fun onError(e: Throwable?) {
                    searchBinding?.secondList?.hideShimmer()
                    searchBinding?.setHint(activity.getString(StringIds.noCompanyFound))
                    FeedbackNotifier.showSnackbar(activity, e?.message)
                }
            })
            .execute()
    }

    /**
     * pageIndex is advanced before the bound check, so it moves even when no request is sent.
     * refresh and resetRequest set it back to 1. A failed page steps it back, to ask for it again;
     * a page that arrives, also through the no-connection sheet's retry, sets it to that page.
     */
    fun loadNextPage(lastIndexPage: Int) {
        // The incremented value is kept in page so onSuccess can restore exactly the page it asked
        // for, even if pageIndex changed while the call ran.
        val page = ++request.paginatedRequest.pageIndex
        if (lastIndexPage >= request.paginatedRequest.pageIndex) {
            reportCall.withListener(object : ApiCallback<BaseResponse<ReportPaginate>> {
                override fun onStart() {
                    loading = true
                    FeedbackNotifier.showLoading(activity)
                }

                override fun onFailure(response: BaseResponse<ReportPaginate>?) {
                    // Stepping back means the same page is requested on the next scroll to the
                    // end.
                    request.paginatedRequest.pageIndex -= 1
                    FeedbackNotifier.showSnackbar(activity, response?.message)
                    loading = false
                }

                override fun onSuccess(response: BaseResponse<ReportPaginate>?) {
                    if (response != null && response.data != null) {
                        // Later pages bypass AppStore.reportPaginate and are added to the adapter
                        // here, so the flow only ever carries the first page of a refresh.
                        adapter?.reports?.addAll(response.data?.model!!)
                        adapter?.notifyDataSetChanged()
                    }
                    request.paginatedRequest.pageIndex = page
                    loading = false
                }

                override fun onError(e: Throwable?) {
                    request.paginatedRequest.pageIndex -= 1
                    FeedbackNotifier.showSnackbar(activity, e?.message)
                    loading = false
                }
            })
                .withObservable(ApiClient.fetchReportPaginate(request))
                .execute()
        }
    }

    /**
     * Wires the empty view: the number search, its clear icon, the company filter field and the
     * button that drops the company filter.
     */
    fun bindListeners() {
        binding?.refreshLayout?.setOnRefreshListener { refresh() }
        // Returning false leaves the touch unconsumed, so the field still gets the event after the
        // sheet is shown.
        binding?.emptyView?.filterInput?.setOnTouchListener { _, _ ->
            bottomSheet?.show()
            false
        }
        binding?.emptyView?.searchButton?.isEnabled = false
        binding?.emptyView?.clearLayout?.isEndIconVisible = false

        // Show search button when text entered
        binding?.emptyView?.searchInput?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {}
            override fun onTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {}
            override fun afterTextChanged(editable: Editable?) {
                if (editable == null || editable.isEmpty()) {
                    binding?.emptyView?.clearLayout?.isEndIconVisible = false
                    binding?.emptyView?.searchButton?.isEnabled = false
                    // Emptying the text only drops the number from the request; the list is not
                    // refreshed until search or the clear icon is pressed.
                    request.smartNumber = null
                } else {
                    binding?.emptyView?.clearLayout?.isEndIconVisible = true
                    binding?.emptyView?.searchButton?.isEnabled = true
                }
            }
        })

        binding?.emptyView?.clearLayout?.setEndIconOnClickListener {
            request.smartNumber = null
            binding?.emptyView?.searchInput?.text?.clear()
            refresh()
        }

        binding?.emptyView?.searchButton?.setOnClickListener {
            if (binding?.emptyView?.searchInput?.text.isNullOrEmpty()) return@setOnClickListener
            // The typed text is normalized before it becomes the request's smartNumber, and the
            // search restarts from page one.
            request.smartNumber = binding?.emptyView?.searchInput?.text.toString().normalizeSmartNumber()
            refresh()
        }

        binding?.emptyView?.searchLayout?.isEndIconVisible = false
        // The company field cannot take focus, so no keyboard opens; it acts only as a trigger for
        // the sheet.
        binding?.emptyView?.filterInput?.isFocusable = false
        binding?.emptyView?.searchLayout?.setEndIconOnClickListener {
            // resetRequest drops the number, step, company and paging, but fromDate and endDate
            // stay, so the date range survives this reset.
            resetRequest()
            searchBinding?.filterCompanyName?.text?.clear()
            searchBinding?.inputLayout?.isEndIconVisible = false
            binding?.emptyView?.filterInput?.text?.clear()
            bottomSheet?.dismiss()
            refresh()
        }
    }

    fun resetDatePicker() {
        datePicker.reset()
    }

    fun refresh() {
        // Every refresh starts at page one, so loadNextPage afterwards asks for page two.
        request.paginatedRequest.pageIndex = 1
        reportCall.withObservable(ApiClient.fetchReportPaginate(request))
            .withListener(object : ApiCallback<BaseResponse<ReportPaginate>> {
                override fun onStart() {
                    binding?.keyword = null
                    // The swipe spinner stops at once; the shimmer shows progress instead while
                    // the first page loads.
                    binding?.refreshLayout?.setRefreshing(false)
                    // The rows are cleared here because fetchReportList only appends what the flow
                    // emits.
                    adapter?.reports?.clear()
                    adapter?.notifyDataSetChanged()
                    binding?.shimmerList?.showShimmer()
                    loading = true
                }

                override fun onFailure(response: BaseResponse<ReportPaginate>?) {
                    // The failure path hops onto lifecycleScope, which runs on the main thread,
                    // before touching the shimmer and snackbar.
                    activity.lifecycleScope.launch {
                        binding?.shimmerList?.hideShimmer()
                        FeedbackNotifier.showSnackbar(activity, response?.message)
                        loading = false
                    }
                }

                override fun onSuccess(response: BaseResponse<ReportPaginate>) {
                    // Published on IO; fetchReportList renders it on the main thread
                    activity.lifecycleScope.launch(kotlinx.coroutines.Dispatchers.IO) {
                        AppStore.reportPaginate.emit(response)
                    }

                    if (response.data != null) {
                        // A summary is fetched only when the page has a model list; otherwise the
                        // header is removed with setSummary(null).
                        if (response.data!!.model != null) loadSummary() else adapter?.setSummary(null)
                    } else {
                        adapter?.setSummary(null)
                    }
                }

                override fun onError(e: Throwable?) {
                    activity.lifecycleScope.launch {
                        binding?.shimmerList?.hideShimmer()
                        FeedbackNotifier.showSnackbar(activity, e?.message)
                        loading = false
                    }
                }
            })
            .execute()
    }

    private fun resetRequest() {
        request.smartNumber = null
        request.step = null
        request.companyId = null
        request.paginatedRequest.pageIndex = 1
        request.paginatedRequest.defaultSortBy = ""
        request.paginatedRequest.sortBy = ""
        request.paginatedRequest.sortType = 0
        // Paging returns to page one with five rows and the default sort values.
        request.paginatedRequest.pageSize = 5
    }

    suspend fun searchLast() {
        // Each emitted history list rebuilds the recent row on the main thread, as long as the job
        // lives.
        AppStore.companyHistories.collect { list ->
            withContext(Dispatchers.Main) { showHistories(list) }
        }
    }

    /** The recent companies row; picking one filters by it like a searched company. */
    private fun showHistories(histories: List<CompanyHistory>) {
        // A new layout manager and adapter are set on every emission, so the row always shows the
        // latest stored list.
        searchBinding?.firstList?.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
        searchBinding?.firstList?.adapter = CompanyHistoryAdapter(object : CompanyHistorySelectionListener {
            override fun onSelected(company: CompanyHistory) {
                bottomSheet?.dismiss()
                binding?.emptyView?.filterInput?.setText(company.name)
                // Picking a history entry sets the company filter from its companyGuId and mirrors
                // the name in both the empty-view field and the sheet's input.
                request.companyId = company.companyGuId
                searchBinding?.filterCompanyName?.setText(company.name)
                // Showing this end icon exposes the control that clears the company filter again.
                binding?.emptyView?.searchLayout?.isEndIconVisible = true
                refresh()
            }
        }).apply { companyHistories = histories.toMutableList() }
    }

    fun showCompanyDialog(companyList: List<Company>, btm: MessageSheet) {
        val companyAdapter = CompanyAdapter(object : CompanySelectionListener {
            override fun onCompanySelected(company: Company) {
                val profileModel = CompanyHistory()
                profileModel.name = company.name.toString()
                profileModel.companyGuId = company.id.toString()
                // The pick is saved and the full stored list is re-emitted so the recent row gains
                // it; this runs apart from the refresh below, which does not wait for it.
                activity.lifecycleScope.launch { repository.save(profileModel); AppStore.companyHistories.emit(repository.getAll()) }
                btm.dismiss()
                binding?.emptyView?.filterInput?.setText(company.name.toString())
                // The request gets the company's id, while the history entry keeps it as a string
                // in companyGuId.
                request.companyId = company.id
                searchBinding?.filterCompanyName?.setText(company.name.toString())
                binding?.emptyView?.searchLayout?.isEndIconVisible = true
                refresh()
            }
        })

        // The list is copied into a mutable list before it is handed to the adapter, which is then
        // shown horizontally in the sheet's second list.
        companyAdapter.companies = companyList.toMutableList()
        searchBinding?.secondList?.layoutManager =
            LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
        searchBinding?.secondList?.adapter = companyAdapter
    }
}
