/*
 * Shows report checklist details and fills a second horizontal list in the fragment layout with
 * images for the selected one. A tap marks that row, clears the old mark, and calls
 * showDetailList. A cached ImageCheckAdapter is reused; otherwise a new one becomes currentAdapter
 * and a request is sent, whose ImageCheckCallback caches and fills it. Details without an image
 * link show the title view and clear the second list, and row 0 is shown on its first bind.
 */
package app.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.api.ApiClient
import app.base.BaseFragment
import app.databinding.ItemReportCheckBinding
import app.databinding.ReportCheckListFragmentBinding
import app.R
import app.search.ApiCaller as ApiRequest
import com.ir.vtap.model.BaseResponse
import com.ir.vtap.model.ImageCheckList
import com.ir.vtap.model.ReportCheckListDetail
import retrofit2.Call

class ReportCheckListAdapter(
        frActivity: FragmentActivity,
        view: ReportCheckListFragmentBinding,
        mFragment: BaseFragment<*, *>
) : RecyclerView.Adapter<ReportCheckListAdapter.ReportViewHolder>() {

    private var details: MutableList<ReportCheckListDetail> = mutableListOf()
    /**
     * Keyed by row position. Entries are added only on success, so a row whose request failed
     * sends a new one when selected again.
     */
    internal val adapterCache = mutableMapOf<Int, ImageCheckAdapter>()
    val activity = frActivity
    private val fragment = mFragment
    private val binding = view
    /**
     * Replaced just before each new request; ImageCheckCallback captures it when constructed.
     */
    var currentAdapter: ImageCheckAdapter? = null
        private set
    /**
     * Starts at 0, so the first tap on another row clears row 0's mark.
     */
    private var selectedPosition = 0
    /**
     * Lets the automatic showDetailList for row 0 run once; rebinding row 0 later does not reload
     * it.
     */
    private var firstLoad = true
    /**
     * One loader, tied to the fragment's lifecycle scope, serves every image request.
     */
    private val checkListLoader = ApiRequest<BaseResponse<List<ImageCheckList>>>(activity, fragment.lifecycleScope)

    inner class ReportViewHolder(val binding: ItemReportCheckBinding) : RecyclerView.ViewHolder(binding.root)

    private fun loadImages(
            detail: ReportCheckListDetail,
            call: Call<BaseResponse<List<ImageCheckList>>>,
            binding: ReportCheckListFragmentBinding,
            position: Int
    ) {

        when {
            // A detail with no link sends no request.
            detail.imgLink.isNullOrEmpty() -> return
        }
        checkListLoader.withObservable(call)
                .withListener(ImageCheckCallback(binding, this, position))
                .execute()
    }

    fun showDetailList(i: Int, holder: ReportViewHolder) {
        // Shows the previous adapter at once; it is swapped when the cached or loaded one is
        // ready, and taken away for a detail with no link.
        binding.secondRecyclerView.setAdapter(currentAdapter)
        binding.titleView.visibility = View.GONE
        if (!details[i].imgLink.isNullOrEmpty())
            // The cache is read by i while the callback stores under the holder's
            // bindingAdapterPosition; both callers here pass the same value.
            if (adapterCache[i] == null) {
                currentAdapter = ImageCheckAdapter(activity)
                // imgLink was checked non-empty just above. The new adapter was made the line
                // before, as the callback needs it.
                loadImages(details[i], ApiClient.instance.fetchImageCheckListsByUrl(details[i].imgLink!!), binding, holder.bindingAdapterPosition)
            } else binding.secondRecyclerView.setAdapter(adapterCache[i])
        else {
            binding.titleView.visibility = View.VISIBLE
            binding.secondRecyclerView.setAdapter(null)
        }
    }

    override fun onBindViewHolder(holder: ReportViewHolder, i: Int) {
        holder.binding.detail = details[holder.bindingAdapterPosition]
        // Row 0 fills the second list on its first bind without any click.
        if (holder.bindingAdapterPosition == 0 && firstLoad) {
            showDetailList(holder.bindingAdapterPosition,holder)
            firstLoad = false
        }
        if (details[i].itemSelected) {
            holder.binding.itemLayout.background = ContextCompat.getDrawable(activity, R.drawable.bg_selected)
            holder.binding.titleText.setTextColor(ContextCompat.getColor(activity, R.color.selectedText))
        } else {
            holder.binding.itemLayout.background = null
            holder.binding.titleText.setTextColor(ContextCompat.getColor(activity, R.color.defaultText))
        }
        binding.secondRecyclerView.setLayoutManager(LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false))
        holder.binding.root.setOnClickListener {
            // For example, with row 2 selected, tapping row 5 clears and rebinds row 2, then marks
            // and rebinds row 5 and shows its images. Tapping the selected row again only re-marks
            // it and reuses the cached adapter.
            if (selectedPosition != holder.bindingAdapterPosition) {
                details[selectedPosition].itemSelected = false
                notifyItemChanged(selectedPosition)
            }
            selectedPosition = holder.bindingAdapterPosition
            details[holder.bindingAdapterPosition].itemSelected = true
            notifyItemChanged(holder.bindingAdapterPosition)
            showDetailList(holder.bindingAdapterPosition,holder)
        }
    }

    override fun getItemCount(): Int = details.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ReportViewHolder {
        val itemBinding = ItemReportCheckBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ReportViewHolder(itemBinding)
    }

    /**
     * Replaces the list without notifying the RecyclerView.
     */
    fun setDetails(details: MutableList<ReportCheckListDetail>) {
        this.details = details
    }


}
