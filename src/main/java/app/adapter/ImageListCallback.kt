/*
 * Receives an image-list fetch and appends any returned images to imageAdapterMap[position], which
 * must already exist. It appends rather than replaces, so after CheckListSendCallback chains here,
 * the driver images stay ahead of these.
 */
package app.adapter

import android.view.View
import app.callback.ApiCallback
import app.databinding.ImageDialogBinding as CheckListDetailBinding
import com.ir.vtap.model.BaseResponse
import com.ir.vtap.model.ImageCheckList
import com.ir.vtap.model.VtapCheckLists

class ImageListCallback(
    private val detailBinding: CheckListDetailBinding,
    private val adapter: CheckListAdapter,
    private val position: Int,
    private val lists: VtapCheckLists,
) : ApiCallback<BaseResponse<List<ImageCheckList>>> {

    override fun onStart() {
        detailBinding.recyclerView.showShimmer()
    }

    /**
     * Failure or error reveals the shared sheet's retry button and stops the loading indicator.
     */
    override fun onFailure(response: BaseResponse<List<ImageCheckList>>?) {
        adapter.detailCheckListView.buttonView.visibility = View.VISIBLE
        detailBinding.recyclerView.hideShimmer()
    }

    override fun onError(e: Throwable?) {
        adapter.detailCheckListView.buttonView.visibility = View.VISIBLE
        detailBinding.recyclerView.hideShimmer()
    }

    override fun onSuccess(response: BaseResponse<List<ImageCheckList>>?) {
        detailBinding.recyclerView.hideShimmer()
        // Null or empty data leaves the list unchanged.
        if (response?.data != null && response.data!!.isNotEmpty()) {
            adapter.imageAdapterMap[position]!!.setItemLabel(lists.name)
            adapter.imageAdapterMap[position]!!.checkLists.addAll(response.data?.toMutableList() ?: ArrayList())
            adapter.imageAdapterMap[position]!!.notifyDataSetChanged()
        }
    }
}
