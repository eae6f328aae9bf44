/*
 * Drives the second image list of a report checklist screen through one image-check request.
 * onStart hides the title and shows a shimmer, and every other callback hides the shimmer.
 * onSuccess stores the captured row adapter in the parent adapter's cache under the row position,
 * attaches it and fills it. onFailure shows a not-found title only for that one status code, and
 * onError only stops the shimmer.
 */
package app.adapter

import android.view.View
import app.databinding.ReportCheckListFragmentBinding
import app.callback.ApiCallback
import app.res.StringIds
import app.search.ResponseCode
import com.ir.vtap.model.BaseResponse
import com.ir.vtap.model.ImageCheckList

class ImageCheckCallback(
    private val binding: ReportCheckListFragmentBinding,
    private val adapter: ReportCheckListAdapter,
    private val position: Int
) : ApiCallback<BaseResponse<List<ImageCheckList>>> {
    // currentAdapter must be set before the request starts; showDetailList does that. It is held
    // here, as a later selection may replace currentAdapter before this answer comes.
    private val rowAdapter = adapter.currentAdapter!!

    override fun onSuccess(response: BaseResponse<List<ImageCheckList>>?) {
        binding.titleView.visibility = View.GONE
        binding.secondRecyclerView.hideShimmer()
        // The adapter is cached even when the answer has no data, so selecting this row again
        // reuses it and sends no new request.
        adapter.adapterCache[position] = rowAdapter
        binding.secondRecyclerView.setAdapter(adapter.adapterCache[position])
        // On null or empty data no imageChecks are assigned to the attached adapter.
        if (!response?.data.isNullOrEmpty()) {
            rowAdapter.imageChecks = response!!.data!!.toMutableList()
        }
    }

    override fun onStart() {
        binding.titleView.visibility = View.GONE
        binding.secondRecyclerView.showShimmer()
    }

    override fun onFailure(response: BaseResponse<List<ImageCheckList>>?) {
        // Only the not-found status shows the title; any other failure leaves the list as it is
        // and just stops the shimmer.
        if (response?.status != null && response.status == ResponseCode.NotFoundItem.code) {
            binding.titleView.visibility = View.VISIBLE
            binding.titleView.text = adapter.activity.getString(StringIds.notFound)
        }
        binding.secondRecyclerView.hideShimmer()
    }

    override fun onError(e: Throwable) {
        binding.secondRecyclerView.hideShimmer()
    }
}
