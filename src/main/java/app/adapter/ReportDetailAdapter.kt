/*
 * Shows report check items as collapsible rows, and a tap opens or closes a row. When a row opens
 * with a non-empty detail list, it gets a horizontal ReportCheckListAdapter, cached per position
 * in detailAdapters. A row without details but with an imgLink gets an ImageCheckAdapter instead;
 * loadImage fills it from a network request and caches it in imageAdapters once the answer
 * succeeds. toggleExpand must set imageAdapter before calling loadImage, which captures it for its
 * callback. onBindViewHolder resets each reused holder, drops that position's detail cache and
 * sends taps to toggleExpand.
 */
package app.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.api.ApiClient
import app.base.BaseFragment
import app.cache.LoadedIdStore
import app.databinding.ReportCheckListFragmentBinding
import app.callback.ApiCallback
import app.res.StringIds
import app.search.ApiCaller as ApiRequest
import app.search.ResponseCode
import com.ir.vtap.model.BaseResponse
import com.ir.vtap.model.ImageCheckList
import com.ir.vtap.model.ReportCheckList
import retrofit2.Call

class ReportDetailAdapter(frActivity: FragmentActivity, mFragment: BaseFragment<*, *>) :
    RecyclerView.Adapter<ReportDetailAdapter.DetailViewHolder>() {

    val activity = frActivity
    private var fragment: BaseFragment<*, *> = mFragment
    /**
     * Indexed by the bind-time position that each row's click listener captures.
     */
    var reportCheckLists: List<ReportCheckList> = arrayListOf()
    /**
     * Keyed by holder.adapterPosition; an entry lasts until that position is bound again.
     */
    private val detailAdapters: MutableMap<Int, ReportCheckListAdapter> = mutableMapOf()
    private var detailAdapter: ReportCheckListAdapter? = null
    /**
     * One request helper shared by all rows and tied to the fragment's lifecycleScope.
     */
    private val imageRequest = ApiRequest<BaseResponse<List<ImageCheckList>>>(activity, fragment.lifecycleScope)
    /**
     * Binding does not clear these entries, so a later expand reattaches a cached image list
     * without a new request.
     */
    val imageAdapters: MutableMap<Int, ImageCheckAdapter> = mutableMapOf()
    /**
     * Set by toggleExpand just before each image request, so it holds the adapter for the most
     * recent one.
     */
    var imageAdapter: ImageCheckAdapter? = null
    private val loadedIds = LoadedIdStore()



    /**
     * Does nothing when imgLink is null or empty; otherwise list.id must be non-null, or the !!
     * throws before any request starts.
     */
    private fun loadImage(list:ReportCheckList,call: Call<BaseResponse<List<ImageCheckList>>>,holder: DetailViewHolder){

        if (!list.imgLink.isNullOrEmpty()) {
            loadedIds.add(list.id!!)
            // The adapter made for this row, kept here: another row's expand may replace
            // imageAdapter before this answer arrives.
            val rowAdapter = imageAdapter!!
            imageRequest.withObservable(call).withListener(object : ApiCallback<BaseResponse<List<ImageCheckList>>> {
                override fun onStart() {
                    holder.binding.titleView.visibility = View.GONE
                    holder.binding.secondRecyclerView.showShimmer()
                }

                override fun onFailure(response: BaseResponse<List<ImageCheckList>>?) {

                        // Only the not-found status shows the no-list message; any other failure
                        // just stops the shimmer and leaves the title hidden.
                        if (response?.status == ResponseCode.NotFoundItem.code) {
                            holder.binding.titleView.visibility = View.VISIBLE
                            holder.binding.titleView.text = activity.getString(StringIds.no_list)
                        }
                    holder.binding.secondRecyclerView.hideShimmer()
                }

                override fun onSuccess(response: BaseResponse<List<ImageCheckList>>?) {

                        holder.binding.titleView.visibility = View.GONE
                        holder.binding.secondRecyclerView.hideShimmer()
                        // Cached under the holder's position when the answer arrives. For example,
                        // after row 3 loads, imageAdapters[3] is set and the next expand of row 3
                        // skips the request.
                        imageAdapters[holder.adapterPosition] = rowAdapter
                        holder.binding.secondRecyclerView.adapter =
                            imageAdapters[holder.adapterPosition]
                        // A null or empty data list still attaches rowAdapter but leaves its
                        // imageChecks unchanged.
                        if (!response?.data.isNullOrEmpty()) {
                            rowAdapter.imageChecks = response!!.data!!.toList()
                        }


                }

                override fun onError(e: Throwable?) {
                    holder.binding.secondRecyclerView.hideShimmer()
                }
            }).execute()

        }

    }
    /**
     * The adapter argument is always this adapter, passed from the bind listener; position indexes
     * the items, while holder.adapterPosition keys the caches.
     */
    private fun toggleExpand(
        holder: DetailViewHolder,
        adapter: ReportDetailAdapter,
        position: Int,
        view: View
    ) {
        holder.binding.expandableLayout.isExpanded =
            !holder.binding.expandableLayout.isExpanded
        // Mirrors the new state into the binding variable, so layout expressions follow the flip.
        holder.binding.expandedState = holder.binding.expandableLayout.isExpanded
        if (holder.binding.expandableLayout.isExpanded) {
            val details = adapter.reportCheckLists[position].reportCheckListDetail

            if (!details.isNullOrEmpty()) {
                // The first expand at a position builds and caches a detail adapter. Later expands
                // reattach the cached one without rebuilding, until the item is bound again.
                if (adapter.detailAdapters[holder.adapterPosition] == null) {
                    detailAdapter = ReportCheckListAdapter(
                        adapter.activity,
                        holder.binding,
                        adapter.fragment
                    )
                    adapter.detailAdapters[holder.adapterPosition] = detailAdapter!!

                    holder.binding.recyclerView.visibility = View.VISIBLE
                    holder.binding.recyclerView.layoutManager =
                        LinearLayoutManager(adapter.activity, LinearLayoutManager.HORIZONTAL, false)

                    // The first detail is marked selected only when a new adapter is built, not on
                    // reattach.
                    details[0].itemSelected = true
                    detailAdapter!!.setDetails(details.toMutableList())
                    holder.binding.recyclerView.adapter = detailAdapter

                } else {
                    holder.binding.recyclerView.adapter =
                        adapter.detailAdapters[holder.adapterPosition]
                }

            } else {
                // A row with no details, no imgLink and no cached images opens with nothing
                // attached.
                if (!adapter.reportCheckLists[position].imgLink.isNullOrEmpty() &&
                    adapter.imageAdapters[holder.adapterPosition] == null
                ) {
                    // No detail list: load the item's images into a new image adapter
                    adapter.imageAdapter = ImageCheckAdapter(adapter.activity)

                    loadImage(
                        adapter.reportCheckLists[position],
                        ApiClient.instance.fetchImageCheckListsByUrl(adapter.reportCheckLists[position].imgLink!!),
                        holder
                    )


                } else if (adapter.imageAdapters[holder.adapterPosition] != null) {

                    holder.binding.secondRecyclerView.adapter =
                        adapter.imageAdapters[holder.adapterPosition]
                }

            }
        } else {
            // Collapsing leaves the attached adapters and both caches in place.
            holder.binding.expandableLayout.setExpanded(false)
        }
    }
    override fun onBindViewHolder(holder: DetailViewHolder, position: Int) {
        holder.binding.reportCheckList = reportCheckLists[position]
        // A reused holder starts collapsed, without the lists or message of the item it showed.
        holder.binding.expandableLayout.setExpanded(false)
        holder.binding.expandedState = false
        holder.binding.titleView.visibility = View.GONE
        holder.binding.recyclerView.adapter = null
        holder.binding.secondRecyclerView.adapter = null
        // The detail adapter cached for this item writes into the holder it was built with.
        detailAdapters.remove(position)
        holder.binding.secondRecyclerView.layoutManager =
            LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
        // The listener captures this bind's position, which toggleExpand uses to read
        // reportCheckLists.
        holder.binding.root.setOnClickListener { view ->
            toggleExpand(holder, this@ReportDetailAdapter, position, view)

        }
    }

    override fun getItemCount(): Int {
        return reportCheckLists.size
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): DetailViewHolder {
        val binding = ReportCheckListFragmentBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return DetailViewHolder(binding)
    }

    inner class DetailViewHolder(val binding: ReportCheckListFragmentBinding) :
        RecyclerView.ViewHolder(binding.root)


}
