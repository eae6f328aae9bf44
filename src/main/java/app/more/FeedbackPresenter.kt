/*
 * Drives a feedback screen with two sections, a form for sending a new feedback item and a paged
 * list of feedback already sent, switched by a radio group. bind wires the view listeners and
 * starts the first list load. submitForm checks the form, posts type, title and message as request
 * parts, then reloads the list. loadFeedBack always fetches page 1 and replaces the list, and a
 * scroll listener calls loadNextPage to append later pages. The isLoading flag, pageIndex and
 * totalPages are shared between these loaders and decide when the next page may be fetched.
 */
package app.more

import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter.FeedbackAdapter
import app.api.ApiClient
import app.base.BasePresenter
import app.callback.ApiCallback
import app.presenter.Presenter
import app.model.FeedbackData
import app.databinding.RequestFeedBinding
import app.R
import app.res.StringIds
import res.ViewIds
import app.search.ApiCaller as ApiRequest
import app.search.AppUtils
import app.search.FeedbackNotifier
import app.search.TextItemAdapter
import app.base.BaseFragment
import com.ir.vtap.model.BaseResponse
import com.ir.vtap.model.GetFeedback
import okhttp3.RequestBody

class FeedbackPresenter(frActivity: FragmentActivity, fragment: BaseFragment<*, *>) : BasePresenter(frActivity),
    Presenter<RequestFeedBinding> {

    private var activity: FragmentActivity = frActivity
    private var fragment: BaseFragment<*, *> = fragment
    private var binding: RequestFeedBinding? = null
    /**
     * Last page shown in the list. A full load sets it from the server reply, and loadNextPage
     * moves it forward or rolls it back.
     */
    private var pageIndex: Int = 0
    /**
     * A single request object used by both loadFeedBack and loadNextPage. Its page number is
     * overwritten before each fetch.
     */
    private var fbRequest: GetFeedback = GetFeedback()
    /**
     * Used for both the first-page load and every next-page load.
     */
    private val loadingObservable: ApiRequest<BaseResponse<FeedbackData>> = ApiRequest(activity, fragment.lifecycleScope)
    /**
     * Stays -1 until the user picks a feedback type.
     */
    private var selPosition: Int = -1
    private var feedbackNamesList: List<String> = activity.resources.getStringArray(R.array.feedbackTypes).toList()
    private var adapter: FeedbackAdapter = FeedbackAdapter(activity, fragment)
    private var submitObs: ApiRequest<BaseResponse<Any>> = ApiRequest(activity, fragment.lifecycleScope)
    /**
     * Blocks the scroll listener from starting a second page fetch while one is running.
     */
    private var isLoading: Boolean = false
    private var totalPages: Int = 0

    /**
     * Checks type, then message, then title, and returns at the first failure, so at most one
     * field shows an error at a time. The trim drops every char up to and including a space, so
     * input made only of blanks counts as empty.
     */
    private fun checkForm(): Boolean{
        if (binding?.typeInput?.isSelected  == false) {
            binding?.typeLayout?.error = activity.getString(StringIds.selectFeedbackType)
            return false
        }
        if (TextUtils.isEmpty(binding?.messageInput?.text.toString().trim { it <= ' ' })) {
            binding?.messageLayout?.error = activity.getString(StringIds.enterMessage)
            return false
        }
        if (TextUtils.isEmpty(binding?.titleInput?.text.toString().trim { it <= ' ' })) {
            binding?.titleLayout?.error = activity.getString(StringIds.enterTitle)
            return false
        }
        return true

    }
    /**
     * Must be called before submitForm or any load, since every view access goes through the
     * binding stored here.
     */
    override fun bind(viewBinding: RequestFeedBinding?) {
        binding = viewBinding
        binding?.setPresenter(this)
        // The default option is checked before the change listener is attached, so this first
        // check does not run the visibility switch below.
        binding?.defaultOption?.isChecked = true
        binding?.optionGroup?.setOnCheckedChangeListener { _, checkId ->
            when (checkId) {
                ViewIds.radioForm -> {
                    binding?.formSection?.visibility = View.VISIBLE
                    binding?.listSection?.visibility = View.GONE
                }
                ViewIds.radioList -> {
                    binding?.formSection?.visibility = View.GONE
                    binding?.listSection?.visibility = View.VISIBLE
                }
            }

        }
        val textListAdapter = TextItemAdapter(activity, feedbackNamesList)
        viewBinding?.typeInput?.setAdapter(textListAdapter)
        // The isSelected flag set here is the one checkForm reads to decide whether a type was
        // chosen.
        binding?.typeInput?.setOnItemClickListener { parent, view, position, id ->
            binding?.typeInput!!.isSelected = true
            // type ids start at 1
            selPosition = position+1
            binding?.typeLayout?.isErrorEnabled = false
        }
        binding?.titleInput?.addTextChangedListener(object: TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            // The error is cleared only once the field has text, so clearing the field does not
            // bring the error back.
            override fun afterTextChanged(s: Editable?) {
                if (s?.isEmpty() == false) {
                    binding?.titleLayout?.isErrorEnabled = false
                }
            }
        })
        binding?.messageInput?.addTextChangedListener(object: TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                if (s?.isEmpty() == false) {
                    binding?.messageLayout?.isErrorEnabled = false
                }
            }
        })
        // A pull to refresh restarts the list from page 1 through loadFeedBack.
        binding?.swipeRefresh?.setOnRefreshListener {
            loadFeedBack()
        }
        loadFeedBack()

    }
    /**
     * Nothing is sent when checkForm fails. In that case the field's error text is the only
     * feedback the user gets.
     */
    fun submitForm(){
        if (checkForm()) {
            val message = binding?.messageInput?.text.toString()
            val title = binding?.titleInput?.text.toString()
            val collectedImages: MutableMap<String, RequestBody> = mutableMapOf()
            val fileUtil = AppUtils.instance
            // The type goes as text holding the 1-based id. For example, picking the third entry
            // (position 2) sends "3".
            collectedImages["TypeId"] = fileUtil.createTextRequestBody(selPosition.toString())
            collectedImages["Message"] = fileUtil.createTextRequestBody(message)
            collectedImages["Title"] = fileUtil.createTextRequestBody(title)
            val response =ApiClient.instance.uploadFiles(
                null,
                collectedImages
            )
            submitObs.withObservable(response).withListener(object: ApiCallback<BaseResponse<Any>>{
                override fun onStart() {

                    FeedbackNotifier.showLoading(activity)
                }

                override fun onFailure(error: BaseResponse<Any>?) {

                    FeedbackNotifier.showSnackbar(activity, error?.message)
                }

                // After a send, the type flag is reset and the list reloaded from page 1 so the
                // new item can show. Then the fields are emptied.
                override fun onSuccess(data: BaseResponse<Any>?) {
                    FeedbackNotifier.showErrorSnackbar(activity, activity.getString(StringIds.feedbackSent))
                    binding?.typeInput?.isSelected = false
                    loadFeedBack()
                    // The false argument sets the text without filtering the type drop-down.
                    binding?.typeInput?.setText("", false)
                    binding?.messageInput?.text?.clear()
                    binding?.titleInput?.text?.clear()
                }

                override fun onError(t: Throwable?) {
                    FeedbackNotifier.showSnackbar(activity, t?.message)
                }

            })?.execute()
        }
    }
    override fun destroy() {
    }
    /**
     * Starts over at page 1 through setupPaginatedRequest. The list, adapter, layout manager and
     * scroll listener are set only when the reply holds a non-empty feedback list. An empty list
     * or a missing payload shows the no-data message instead.
     */
    private fun loadFeedBack(){
        setupPaginatedRequest()
        val response =ApiClient.instance.fetchFeedback(
            fbRequest
        )
        loadingObservable.withObservable(response).withListener(object: ApiCallback<BaseResponse<FeedbackData>>{
            override fun onStart() {
                binding?.feedbackList?.showShimmer()
                binding?.setShowError(false)
                isLoading = true

            }

            override fun onFailure(error: BaseResponse<FeedbackData>?) {
                hideShimmer()
                binding?.swipeRefresh?.isRefreshing =  false
                binding?.errorLayout?.errorText?.text = error?.message
                binding?.setShowError(true)
                isLoading = false

            }

            override fun onSuccess(data: BaseResponse<FeedbackData>?) {
                hideShimmer()
                binding?.swipeRefresh?.isRefreshing =  false
                isLoading = false
              if (data!!.data!=null) {
                  if (data.data?.getFeedbacks()?.size == 0) {
                      binding?.errorLayout?.errorText?.text = activity.getString(StringIds.noData)
                      binding?.setShowError(true)
                  } else {
                      val feedbackData = data.data
                      if (feedbackData?.getFeedbacks() != null) {
                          binding?.setShowError(false)
                          // Page index and total pages come from the server reply. The scroll
                          // listener compares these two values.
                          setPageIndex(feedbackData.getPageIndex())
                          setTotalPages(feedbackData.getTotalPages())
                          binding?.feedbackList?.adapter = getAdapter()
                          binding?.feedbackList?.layoutManager = LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
                          // Replaces the list with a mutable copy, so loadNextPage can append to
                          // it later.
                          adapter.feedbacks = feedbackData.getFeedbacks()!!.toMutableList()
                          setUpRecyclerView()
                      }
                  }
              }else{
                  binding?.errorLayout?.errorText?.text = activity.getString(StringIds.noData)
                  binding?.setShowError(true)
              }
            }

            override fun onError(t: Throwable?) {
                binding?.swipeRefresh?.isRefreshing =  false
                binding?.errorLayout?.errorText?.text = t?.message
                binding?.setShowError(true)
                hideShimmer()
                isLoading = false
            }

        })?.execute()
    }
    fun hideShimmer(){
        binding?.feedbackList?.hideShimmer()
    }
    fun setUpRecyclerView(){
        // Each load sets the listener up again, so the one of the earlier load is dropped.
        binding?.feedbackList?.clearOnScrollListeners()
        // Fires only when no load is running and the last loaded page is not the final one. It
        // also needs a downward scroll that has reached the bottom (canScrollVertically(1) is
        // false).
        binding?.feedbackList?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // For example, with totalPages 3 and pageIndex 1, reaching the bottom asks for
                // page 2. Once page 3 is loaded, the two values match and no more fetches start.
                if (!isLoading() && getTotalPages() != getPageIndex()) {
                    if (!recyclerView.canScrollVertically(1) && dy>0) {
                        loadNextPage(getTotalPages())
                    }
                }
            }
        })
    }
    /**
     * Sets a fixed page size of 10 and page 1. Each full load therefore begins again from the
     * first page.
     */
    private fun setupPaginatedRequest(){
        fbRequest.paginatedRequest.pageSize = 10
        fbRequest.paginatedRequest.sortType = 0
        fbRequest.paginatedRequest.defaultSortBy = ""
        fbRequest.paginatedRequest.sortBy = ""
        fbRequest.paginatedRequest.pageIndex = 1
    }
    fun setPageIndex(pageIndex: Int) {
        this.pageIndex = pageIndex
    }
    fun setLoading(loading: Boolean) {
        this.isLoading = loading
    }
    fun setTotalPages(totalPages: Int) {
        this.totalPages = totalPages
    }
    fun isLoading(): Boolean{
        return isLoading
    }
    fun getPageIndex(): Int {
        return pageIndex
    }
    fun getTotalPages(): Int {
        return totalPages
    }
    fun getAdapter(): FeedbackAdapter {
        return adapter
    }
    fun getActivity(): FragmentActivity {
        return activity
    }
    /**
     * Advances pageIndex first and writes it into the shared request. The fetch only runs if that
     * page is within the given page count. For example, with pages 3 and pageIndex 2, page 3 is
     * fetched.
     */
    fun loadNextPage(pages: Int) {
        pageIndex = pageIndex + 1
        fbRequest.paginatedRequest.pageIndex = pageIndex
        // only request while pages remain
        if (pages >= pageIndex) {
            val response =ApiClient.instance.fetchFeedback(
                fbRequest
            )
            loadingObservable.withObservable(response).withListener(object: ApiCallback<BaseResponse<FeedbackData>>{
                override fun onStart() {
                    binding?.loadMoreProgress?.visibility = View.VISIBLE
                    setLoading(true)
                }

                override fun onFailure(error: BaseResponse<FeedbackData>?) {
                    FeedbackNotifier.showSnackbar(activity, error?.message)
                    binding?.loadMoreProgress?.visibility = View.GONE
                    // The page is asked for again on the next scroll.
                    pageIndex = pageIndex - 1
                    setLoading(false)
                }

                override fun onSuccess(data: BaseResponse<FeedbackData>?) {

                    // New items are appended and only the added range is announced. For example,
                    // with 10 shown and 10 returned, positions 10 to 19 are inserted.
                    val start = adapter.feedbacks.size
                    val feedbacks = data?.data?.getFeedbacks()
                    adapter.feedbacks.addAll(feedbacks.orEmpty())
                    adapter.notifyItemRangeInserted(start, adapter.feedbacks.size - start)
                    // Syncs pageIndex to the page that was actually requested.
                    pageIndex = fbRequest.paginatedRequest.pageIndex
                    binding?.loadMoreProgress?.visibility = View.GONE
                    setLoading(false)
                }

                override fun onError(t: Throwable?) {
                    FeedbackNotifier.showSnackbar(activity, t?.message)
                    binding?.loadMoreProgress?.visibility = View.GONE
                    pageIndex = pageIndex - 1
                    setLoading(false)
                }

            })?.execute()
        }
    }
    fun getBinding(): RequestFeedBinding? {
        return binding
    }

}
