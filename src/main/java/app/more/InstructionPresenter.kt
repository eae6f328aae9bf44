/*
 * Loads instruction entries from ApiClient.fetchInstructions into a vertical list and puts one
 * locally built FAQ entry ahead of them. bind attaches the adapter, starts the first load and then
 * installs pull-to-refresh, which repeats the same request through the shared requestLoader. Each
 * load clears the adapter's list and the status text in onStart, so a failure leaves an empty list
 * with the error message shown. destroy releases the adapter's player.
 */
package app.more

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.adapter.InstructionAdapter
import app.api.ApiClient
import app.base.BasePresenter
import app.callback.ApiCallback
import app.databinding.FrLearnBinding
import app.presenter.Presenter
import app.res.StringIds
import app.search.ApiCaller as ApiRequest
import app.base.BaseFragment
import app.util.TextChecks
import com.ir.dtap.model.Instruction
import com.ir.dtap.model.InstructionTypeEnum
import com.ir.vtap.model.BaseResponse

class InstructionPresenter(frActivity: FragmentActivity, mFragment: BaseFragment<*, *>) :
    BasePresenter(frActivity), Presenter<FrLearnBinding?> {

    val activity: FragmentActivity = frActivity
    private val fragment: BaseFragment<*, *> = mFragment
    var binding: FrLearnBinding? = null
    val adapter: InstructionAdapter = InstructionAdapter(frActivity, mFragment)
    private val requestLoader: ApiRequest<BaseResponse<MutableList<Instruction>>> =
        ApiRequest(activity, fragment.lifecycleScope)

    private fun loadInstructions() {
        requestLoader.withObservable(ApiClient.fetchInstructions())
            .withListener(object : ApiCallback<BaseResponse<MutableList<Instruction>>> {
                override fun onStart() {
                    binding!!.recyclerView.showShimmer()
                    adapter.getInstructions().clear()
                    // Clears any earlier error text before the new request runs.
                    binding!!.setText(null)
                }

                override fun onFailure(response: BaseResponse<MutableList<Instruction>>?) {
                    binding!!.recyclerView.hideShimmer()
                    binding!!.setText(response?.message)
                    binding!!.refreshLayout.setRefreshing(false)
                }

                override fun onSuccess(response: BaseResponse<MutableList<Instruction>>?) {
                    // If TextChecks.hasValue rejects the data, setInstructions is not called, so
                    // the list stays as cleared in onStart and no FAQ entry appears.
                    if (TextChecks.hasValue(response?.data)) {
                        val data = response!!.data?.toMutableList()
                        // The FAQ entry is always shown first
                        val instruction = Instruction()
                        instruction.title = activity.getString(StringIds.faq_title)
                        // Only the title and format are set on this entry; every other field keeps
                        // Instruction's defaults.
                        instruction.format = InstructionTypeEnum.Faq.code
                        data!!.add(0, instruction)
                        adapter.setInstructions(data)
                    }
                    binding!!.refreshLayout.setRefreshing(false)
                    binding!!.recyclerView.hideShimmer()
                }

                override fun onError(e: Throwable?) {
                    binding!!.refreshLayout.setRefreshing(false)
                    binding!!.recyclerView.hideShimmer()
                    binding!!.setText(e?.message)
                }
            }).execute()
    }

    /**
     * model must be non-null: bind asserts it, and every callback above dereferences binding with
     * !!.
     */
    override fun bind(model: FrLearnBinding?) {
        binding = model
        model!!.recyclerView.setLayoutManager(
            LinearLayoutManager(
                activity,
                LinearLayoutManager.VERTICAL,
                false
            )
        )
        binding!!.recyclerView.setAdapter(adapter)

        loadInstructions()
        binding!!.refreshLayout.setOnRefreshListener { this.loadInstructions() }
    }

    /**
     * Releases adapter.player but leaves binding set, unlike FaqPresenter's destroy.
     */
    override fun destroy() {
        adapter.player.release()
    }
}
