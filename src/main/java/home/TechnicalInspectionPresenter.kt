/*
 * Shows one vehicle's technical inspection and lets the user change its inspection company. bind
 * reads an AddTechnicalInspection from the fragment arguments, copies its fields into a Vehicle,
 * and shows either the inspection history or an animated empty placeholder. The first dropdown tap
 * fetches the companies and builds a MessageSheet listing them; later taps reuse that sheet.
 * Choosing an inactive company sends a request, and on success the active flags, the bound data
 * and the sheet's rows are refreshed. openNextScreen hands the Vehicle to CheckListFragment, so
 * bind must run first.
 */
package home

import android.os.Bundle
import android.util.Log
import android.view.ContextThemeWrapper
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.adapter.TechnicalInspectionAdapter
import app.databinding.InspectionBinding
import app.search.ApiCaller as ApiRequest
import app.search.FeedbackNotifier
import app.search.MessageSheet
import app.search.ToastHelper
import app.search.ToastStyle
import app.search.TransportType
import app.api.ApiClient
import app.base.BasePresenter
import com.aghajari.rlottie.AXrLottieImageView
import com.aghajari.rlottie.AXrLottieDrawable
import com.ir.vtap.app.App
import com.ir.vtap.customView.TvBold
import com.ir.vtap.model.AddTechnicalInspection
import com.ir.vtap.model.BaseResponse
import com.ir.vtap.model.TiCompany
import com.ir.vtap.model.Vehicle
import app.callback.ApiCallback
import app.base.BaseFragment
import app.presenter.Presenter
import app.history.CheckListFragment
import app.res.StringIds
import app.R
import res.ViewIds

class TechnicalInspectionPresenter(frActivity: FragmentActivity, mFragment: BaseFragment<*,*>) : BasePresenter(frActivity), Presenter<InspectionBinding> {

    val activity   = frActivity
    private var fragment   = mFragment
    /**
     * One Bundle is reused for every navigation, so openNextScreen clears it before filling it
     * again.
     */
    private val arguments  = Bundle()
    private var historyAdapter: TechnicalInspectionAdapter? = null
    /**
     * Filled in bind from the inspection data and read only by openNextScreen.
     */
    private var vehicle = Vehicle()


    /**
     * Each network call has its own loader, and both are tied to the activity's lifecycleScope.
     */
    private val companiesLoader = ApiRequest<BaseResponse<List<TiCompany>>>(activity, activity.lifecycleScope)
    private val submitLoader    = ApiRequest<BaseResponse<Any>>(activity, activity.lifecycleScope)

    var binding: InspectionBinding?      = null
        private set
    var dialog: MessageSheet?      = null
    /**
     * An empty list means the companies are not loaded yet, and the dropdown click uses this to
     * decide whether to fetch.
     */
    var companies: List<TiCompany> = emptyList()


    override fun bind(binding: InspectionBinding?) {
        this.binding = binding

        // The fragment must carry an AddTechnicalInspection under this key; if the arguments or
        // the parcelable are missing, the !! throws a NullPointerException.
        val data = fragment.arguments?.getParcelable<AddTechnicalInspection>(activity.getString(StringIds.technicalInspectionKey))!!

        historyAdapter = TechnicalInspectionAdapter(activity,fragment,data)
        historyAdapter!!.inspections = data.historyTi

        vehicle.id = data.currentTi.id
        vehicle.vehicleCardNo = data.smartCardNumber.toString()
        // The plate is joined from its two parts with a separator string, so "12" and "345" give
        // "12", then the separator, then "345".
        vehicle.generatePlate = "${data.plateNoFirst}${activity.getString(StringIds.plateSeparator)}${data.plateSecond}"
        vehicle.plateSerial   = data.plateSerialNo
        vehicle.companyName   = data.activeTICompanyName
        vehicle.finalStatus   = data.currentTi.finalStatus
        vehicle.submitDate    = data.currentTi.submitDate


        // A null or empty history gives the placeholder, and the list never gets an adapter in
        // that case.
        if (data.historyTi.isNullOrEmpty()){
            // No history yet: show an animated empty-state placeholder
            this.binding!!.emptyContainer.addView(LinearLayout(activity).apply {
                layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                    gravity = Gravity.CENTER
                }

                orientation = LinearLayout.VERTICAL
                // The image is laid out at 480×480 pixels and centred in the vertical column.
                addView(AXrLottieImageView(activity).apply {  layoutParams = LinearLayout.LayoutParams(480, 480).apply { gravity = Gravity.CENTER }
                    setLottieDrawable(AXrLottieDrawable.fromAssets(App.getInstance()!!.applicationContext, "emptylist.json",)
                        .setCacheEnabled(true)
                        .setFpsLimit(45)
                        .setSize(2500, 2500)
                        .build())
                    playAnimation()
                })
                addView(TvBold(ContextThemeWrapper(activity, R.style.emptyTextStyle)).apply{
                    text = activity.getString(StringIds.emptyListMessage)
                })
            })

        } else {
            this.binding!!.historyList.apply {
                layoutManager = LinearLayoutManager(activity,LinearLayoutManager.VERTICAL,false)
                adapter = historyAdapter
            }
        }


        // The data is wrapped in MutableLiveData so that activateCompany can change
        // activeTICompanyName in place and then invalidate the binding.
        this.binding!!.data = MutableLiveData(data)
        this.binding!!.inspection = (data.currentTi)
        this.binding!!.presenter = (this)

        this.binding!!.dropdownView.setOnClickListener {

            // dialog is set only in the same step that makes companies non-empty. A non-empty list
            // therefore means dialog exists, and an empty fetch leaves the list empty so the next
            // tap fetches again.
            if (companies.isEmpty())
                loadCompanies()
            else
                dialog!!.show()
        }

    }

    fun loadCompanies(){
        companiesLoader.withObservable(ApiClient.instance.fetchTiCompanies())
            .withListener(object : ApiCallback<BaseResponse<List<TiCompany>>> {
                override fun onSuccess(response: BaseResponse<List<TiCompany>>?) {

                    // A null success response throws here, while a null or empty data list is
                    // ignored and no sheet is built.
                    val data = response!!.data
                    if (data.isNullOrEmpty())
                        return
                    companies = data
                    dialog = MessageSheet.Builder(activity)
                        .setTitle(activity.getString(StringIds.companyDialogTitle))
                        .setCustomView(buildCompanyList())
                        .build()

                    // A sheet that was just built is not yet showing, so on the first load this
                    // shows it.
                    dialog!!.apply { if (isShowing) dismiss() else show() }
                }

                override fun onFailure(response: BaseResponse<List<TiCompany>>?) {
                    ToastHelper.show(activity, response?.message, ToastStyle.ERROR)
                }

                override fun onStart() {
                    FeedbackNotifier.showLoading(activity)
                }

                override fun onError(e: Throwable?) {
                    ToastHelper.show(activity, e?.message, ToastStyle.ERROR)
                }
            })

            .execute()
    }

    /**
     * Builds a fresh vertical column with one clickable row per company, so it can be called again
     * after the active flags change.
     */
    fun buildCompanyList() : View {
        return LinearLayout(activity).apply {
            removeAllViews()
            orientation = LinearLayout.VERTICAL
            layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT)
            companies.forEach {
                addView(LinearLayout(ContextThemeWrapper(activity, R.style.companyRowStyle)).apply {
                    layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT).apply { setMargins(0,0,0,8) }
                    addView(TvBold(ContextThemeWrapper(activity,R.style.companyNameStyle)).apply {
                        text = it.tiCompanyName
                    })
                    // The zero-width spacer with weight 1 takes up the leftover space and pushes
                    // the active icon to the row's far end.
                    addView(View(activity).apply {  layoutParams = LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT).apply { weight = 1f } })
                    // The listener captures this row's company, so a click acts on that company.
                    setOnClickListener { view -> onCompanyClick(it,this@TechnicalInspectionPresenter,view) }
                    // Mark the currently active company with a tinted icon
                    if (it.active) {
                        addView(ImageView(activity).apply {
                            setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.active_icon))
                            imageTintList = ContextCompat.getColorStateList(activity, R.color.activeTint)
                        })
                    }
                })
            }
        }

    }
    /**
     * Tapping the company that is already active does nothing and sends no request.
     */
    private fun onCompanyClick(item: TiCompany, presenter: TechnicalInspectionPresenter, view: View) {
        if (item.active)
            return
        presenter.activateCompany(item)
    }

    /**
     * Sends the selected company through deleteCompany. All visible state changes only after
     * onSuccess, so a failure leaves the flags and the UI as they were.
     */
    private fun activateCompany(selected: TiCompany) {
        submitLoader.withObservable(ApiClient.instance.deleteCompany(selected))
            .withListener(object : ApiCallback<BaseResponse<Any>> {
                override fun onSuccess(response: BaseResponse<Any>?) {

                    // Exactly the company whose id matches the selection becomes active. For ids
                    // 1, 2 and 3 with 2 selected, only 2 is active afterwards.
                    for (company in companies) {
                        company.active = (company.id == selected.id)
                    }
                    Log.e("iran",selected.tiCompanyName)
                    // Updates the name held in the LiveData and then reruns every binding
                    // expression so the screen shows the new company.
                    binding?.data!!.value?.activeTICompanyName = (selected.tiCompanyName)
                    binding?.invalidateAll()

                    // Swaps the rows inside the sheet's inquiryContainer for a rebuilt list so the
                    // active icon moves to the new company.
                    dialog?.getContentView()?.findViewById<LinearLayout>(R.id.inquiryContainer)?.removeAllViews()
                    dialog?.getContentView()?.findViewById<LinearLayout>(R.id.inquiryContainer)?.addView(buildCompanyList())
                    ToastHelper.show(activity, response!!.message, ToastStyle.SUCCESS)
                    // Removes the loading view that onStart placed over the sheet's root view;
                    // each outcome callback does this as well.
                    FeedbackNotifier.removeLoading(dialog?.getContentView()?.rootView)
                    dialog?.dismiss()

                }

                override fun onFailure(response: BaseResponse<Any>?) {
                    ToastHelper.show(activity, response?.message, ToastStyle.ERROR)
                    FeedbackNotifier.removeLoading(dialog?.getContentView()?.rootView)
                }

                override fun onStart() {
                    FeedbackNotifier.showLoadingWithMessage(dialog?.getContentView()?.rootView, activity.getString(StringIds.loadingMessage))
                }

                override fun onError(e: Throwable?) {
                    ToastHelper.show(activity, e?.message, ToastStyle.ERROR)
                    FeedbackNotifier.removeLoading(dialog?.getContentView()?.rootView)
                }
            })
            .execute()
    }

    fun openNextScreen(){
        // Clearing the bundle drops any keys left over from an earlier navigation.
        arguments.clear()
        arguments.putParcelable(activity.getString(StringIds.vehicleKey),vehicle)
        // The transport type is always set to the Cargo code for this screen.
        arguments.putInt(activity.getString(StringIds.transportTypeKey), TransportType.Cargo.code)
        fragment.openFragment(CheckListFragment(),arguments)
    }

    override fun destroy() {

    }
}
