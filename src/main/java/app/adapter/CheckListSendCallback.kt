/*
 * Receives the coreImgLink image fetch started by fetchImageListAndSend and appends the results to
 * imageAdapterMap[position]. bindImageAdapter creates that entry before the request, so the
 * non-null lookups hold on this path. When uploadedByTM is true it hands off to ImageListCallback
 * through fetchImageList; otherwise it ends the loading indicator itself.
 */
package app.adapter

import android.view.View
import app.callback.ApiCallback
import app.databinding.ImageDialogBinding as CheckListDetailBinding
import app.api.ApiClient
import com.ir.vtap.model.BaseResponse
import com.ir.vtap.model.ImageCheckList
import com.ir.vtap.model.VtapCheckLists

/**
 * Handles the driver-side image fetch: every returned image is flagged isSentByDriver, and the
 * first one gets the check list's checkListId as vtapChecklistId.
 */
class CheckListSendCallback(
    private val lists: VtapCheckLists,
    private val adapter: CheckListAdapter,
    private val position: Int,
    private val detailBinding: CheckListDetailBinding
) : ApiCallback<BaseResponse<List<ImageCheckList>>> {

    override fun onStart() {
        detailBinding.recyclerView.showShimmer()
    }

    /**
     * Failure and error both reveal the shared sheet's retry button, which reruns
     * bindImageAdapter.
     */
    override fun onFailure(response: BaseResponse<List<ImageCheckList>>?) {
        detailBinding.recyclerView.hideShimmer()
        adapter.detailCheckListView.buttonView.visibility = View.VISIBLE
    }

    override fun onError(e: Throwable?) {
        detailBinding.recyclerView.hideShimmer()
        adapter.detailCheckListView.buttonView.visibility = View.VISIBLE
    }

    override fun onSuccess(response: BaseResponse<List<ImageCheckList>>?) {
        // Null or empty data skips the append, but the uploadedByTM chain below still runs.
        if (response?.data != null && response.data!!.isNotEmpty()) {
            for (i in response.data!!.indices) {
                response.data!![i].isSentByDriver = true
            }
            response.data!![0].vtapChecklistId = lists.checkListId
            adapter.imageAdapterMap[position]!!.setItemLabel(lists.name)
            adapter.imageAdapterMap[position]!!.checkLists.addAll(response.data?.toMutableList() ?: ArrayList())
        }

        // When uploadedByTM is true, the loading indicator stays on through the chained fetch, and
        // ImageListCallback stops it.
        if (lists.uploadedByTM == true) {
            adapter.fetchImageList(
                lists,
                ApiClient.fetchImageCheckLists(lists.imgLink, false),
                adapter.detailCheckListView,
                position
            )
        } else {
            detailBinding.recyclerView.hideShimmer()
        }
    }
}
