/*
 * Shows the message thread of one feedback item, read as a parcelable from the fragment arguments,
 * and lets the user post to it. bind wires a bottom-anchored list, disables input for closed items
 * and calls loadConversations. That call replaces the list with the first page and installs a
 * scroll listener that pulls older pages through loadNextPage. The shared paginateRequest holds
 * the current page index, and the loading flag allows one page request at a time. sendMessage
 * posts the typed text as multipart fields and appends it to the list on success.
 */
package app.more

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter.ConversationAdapter
import app.api.ApiClient
import app.base.BasePresenter
import app.callback.ApiCallback
import app.databinding.ListPageBinding
import app.model.FeedbackConversationData
import app.model.FeedbackConversationRequest
import app.presenter.Presenter
import app.res.StringIds
import app.search.ApiCaller as ApiRequest
import app.search.AppUtils
import app.search.FeedbackNotifier
import app.base.BaseFragment
import com.ir.vtap.model.BaseResponse
import com.ir.vtap.model.Conversation
import com.ir.vtap.model.Feedback
import com.ir.vtap.model.PaginateRequest
import okhttp3.RequestBody

class FeedbackChatPresenter(frActivity: FragmentActivity, fragment: BaseFragment<*, *>) :
    BasePresenter(frActivity), Presenter<ListPageBinding> {

    val activity: FragmentActivity = frActivity
    private val fragment: BaseFragment<*, *> = fragment
    /**
     * Shared by the first-page load and the page loads; sendMessage builds its own loader because
     * its response type differs.
     */
    private val requestLoader: ApiRequest<BaseResponse<FeedbackConversationData>> =
        ApiRequest(activity, fragment.lifecycleScope)

    /**
     * lateinit: every method below reads binding, so bind must run before any of them.
     */
    lateinit var binding: ListPageBinding
    val adapter = ConversationAdapter(activity)
    /**
     * Read once at construction; argumentKey names the entry holding the Feedback parcelable.
     */
    private val arguments = fragment.arguments
    private val argumentKey = activity.getString(StringIds.feedback_arg_key)

    /**
     * Built in loadConversations and reused by loadNextPage, which asserts it is set; the scroll
     * listener that calls loadNextPage exists only after a successful load, and by then it is set.
     */
    private var request: FeedbackConversationRequest? = null
    private val paginateRequest = PaginateRequest()
    private var feedback: Feedback? = null
    /**
     * True from a page request's onStart until its callback ends; while it is set the scroll
     * listener requests nothing.
     */
    private var loading = false

    override fun bind(model: ListPageBinding) {
        binding = model
        binding.model = this

        var layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
        // Items fill from the bottom of the view, so the thread opens at its end.
        layoutManager.stackFromEnd = true
        binding.listView.layoutManager = layoutManager

        // Without the key nothing is loaded and feedback stays null, so a later refresh calls
        // loadConversations(null), which sends nothing.
        if (arguments != null && arguments!!.containsKey(argumentKey)) {
            feedback = arguments?.getParcelable(argumentKey)

            // Feedback with status 3 no longer accepts messages
            if (feedback != null) {
                if (feedback!!.status == 3) {
                    binding.inputField.hint = activity.getString(StringIds.feedback_closed_hint)
                    binding.inputField.isEnabled = false
                    binding.containerLayout.isEnabled = false
                }
            }
            loadConversations(feedback)
        }

        binding.refreshLayout.setOnRefreshListener {
            // A refresh restarts at page 1; onSuccess then clears the list and reinstalls the
            // scroll listener.
            paginateRequest.pageIndex = 1
            loadConversations(feedback)
        }
    }

    private fun loadConversations(feedback: Feedback?) {
        if (feedback != null) {
            // Rebuilt on each first-page load from the shared paginateRequest and the item's id.
            request = FeedbackConversationRequest(paginateRequest, feedback.id!!)

            requestLoader.withObservable(ApiClient.fetchFeedbackConversation(request!!))
                .withListener(object : ApiCallback<BaseResponse<FeedbackConversationData>> {
                    override fun onStart() {
                        binding.listView.showShimmer()
                    }

                    override fun onFailure(response: BaseResponse<FeedbackConversationData>) {
                        binding.listView?.hideShimmer()
                        FeedbackNotifier.showSnackbar(activity, response.message)
                        binding.refreshLayout.setRefreshing(false)
                    }

                    override fun onSuccess(response: BaseResponse<FeedbackConversationData>) {
                        binding.listView?.hideShimmer()
                        binding.refreshLayout.setRefreshing(false)

                        // If the data or its conversations are null, the list, the adapter and the
                        // scroll listener stay as they were.
                        if (response.data != null && response.data?.conversations != null) {
                            binding.listView?.adapter = adapter
                            adapter.conversations.clear()
                            // Each page is stored in reversed order, and loadNextPage reverses
                            // older pages the same way, so the order stays consistent across
                            // pages.
                            adapter.conversations.addAll(
                                response.data?.conversations!!.reversed().toMutableList()
                            )

                            // A refresh drops the listener that the earlier load added.
                            binding.listView.clearOnScrollListeners()
                            // Loads the next page while scrolling up until the last page is reached
                            binding.listView.addOnScrollListener(object :
                                RecyclerView.OnScrollListener() {
                                override fun onScrolled(
                                    recyclerView: RecyclerView,
                                    dx: Int,
                                    dy: Int
                                ) {
                                    super.onScrolled(recyclerView, dx, dy)
                                    // The values compared come from the response that installed
                                    // this listener. Example: totalPages 3, currentPage 1 differ,
                                    // so scrolling upward (dy < 0) while the list can still move
                                    // up calls loadNextPage(3).
                                    if (!loading) {
                                        if (response.data?.totalPages != response.data?.currentPage) {
                                            if (recyclerView.canScrollVertically(-1) && dy < 0) {
                                                loadNextPage(response.data!!.totalPages)
                                            }
                                        }
                                    }
                                }
                            })
                        }
                    }

                    override fun onError(e: Throwable?) {
                        binding.listView.hideShimmer()
                        FeedbackNotifier.showSnackbar(activity, e?.message)
                        binding.refreshLayout.setRefreshing(false)
                    }
                }).execute()
        }
    }

    /**
     * Advances pageIndex before checking the bound: from 1 with pageCount 3 it becomes 2, and 3 >=
     * 2 sends the request; from 3 it becomes 4 and no request is made.
     */
    fun loadNextPage(pageCount: Int) {
        val nextPage = paginateRequest.pageIndex.plus(1)
        paginateRequest.pageIndex = nextPage

        if (pageCount >= paginateRequest.pageIndex) {
            // Sets this page's listener and observable on the shared loader, using the request
            // object built by the last first-page load.
            requestLoader.withListener(object :
                ApiCallback<BaseResponse<FeedbackConversationData>> {
                override fun onStart() {
                    loading = true
                    FeedbackNotifier.showLoading(activity)
                }

                override fun onFailure(response: BaseResponse<FeedbackConversationData>) {
                    FeedbackNotifier.showSnackbar(activity, response.message)
                    // The page is asked for again on the next scroll.
                    paginateRequest.pageIndex = nextPage - 1
                    loading = false
                }

                override fun onSuccess(response: BaseResponse<FeedbackConversationData>) {
                    // Older messages go in front, reversed like the first page, and only that
                    // inserted range is announced, so the existing rows keep their positions.
                    adapter.conversations
                        .addAll(0, response.data?.conversations.orEmpty().reversed())
                    adapter.notifyItemRangeInserted(0, response.data?.conversations.orEmpty().size)
                    paginateRequest.pageIndex = nextPage
                    loading = false
                }

                override fun onError(e: Throwable?) {
                    FeedbackNotifier.showSnackbar(activity, e?.message)
                    paginateRequest.pageIndex = nextPage - 1
                    loading = false
                }
            })?.withObservable(ApiClient.fetchFeedbackConversation(request!!))?.execute()
        }
    }

    fun sendMessage() {
        // Blank input never reaches the server; the else branch shows message_required instead.
        if (binding.inputField.text?.isNotEmpty() == true) {
            // The two text parts go out under these exact keys, with null passed as the first
            // argument of uploadAttachments.
            val map = LinkedHashMap<String, RequestBody>()
            map["FeedBackId"] =
                AppUtils.createTextRequestBody("${feedback?.id}")
            map["Message"] =
                AppUtils.createTextRequestBody("${binding.inputField.text}")

            ApiRequest<BaseResponse<Any>>(activity, fragment.lifecycleScope)
                .withObservable(ApiClient.uploadAttachments(null, map))
                .withListener(object : ApiCallback<BaseResponse<Any>> {
                    override fun onStart() {
                        FeedbackNotifier.showLoading(activity)
                    }

                    override fun onFailure(response: BaseResponse<Any>?) {
                        FeedbackNotifier.showSnackbar(activity, response?.message)
                    }

                    override fun onSuccess(response: BaseResponse<Any>?) {
                        FeedbackNotifier.showErrorSnackbar(activity, activity.getString(StringIds.message_sent))

                        // The sent message is added to the list rather than fetched again; its
                        // text is read from the input field when success arrives, and it is marked
                        // as not from an admin.
                        val conversation = Conversation().apply {
                            message = "${binding.inputField.text}"
                            isAdmin = false
                        }
                        // lastIndex + 1 equals size, so this appends, and the notify below uses
                        // the new lastIndex, the same position.
                        adapter.conversations.add(adapter.conversations.lastIndex + 1, conversation)
                        adapter.notifyItemInserted(adapter.conversations.lastIndex)
                        binding.inputField.text?.clear()
                    }

                    override fun onError(e: Throwable?) {
                        FeedbackNotifier.showSnackbar(activity, e?.message)
                    }
                }).execute()
        } else {
            FeedbackNotifier.showSnackbar(activity, activity.getString(StringIds.message_required))
        }
    }

    /**
     * Releases nothing, and binding, being lateinit, is not cleared.
     */
    override fun destroy() {

    }
}
