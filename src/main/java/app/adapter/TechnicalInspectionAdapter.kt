/*
 * Lists technical inspection records; tapping a row's detail button fetches that inspection's
 * checklist and opens ReportCheckListFragment with it. loadReport sends the request through an
 * ApiCaller built on the fragment's lifecycleScope. On success it fills the single reusable report
 * and bundle from two sources: the AddTechnicalInspection given to the constructor and the tapped
 * row. It then navigates through the host fragment. Failures and errors show a snackbar with the
 * response or exception message.
 */
package app.adapter

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import app.api.ApiClient
import app.base.BaseFragment
import app.callback.ApiCallback
import app.databinding.TiHistoryBinding as TechnicalInspectionBinding
import app.screens.ReportCheckListFragment
import app.res.StringIds
import app.search.ApiCaller as ApiRequest
import app.search.FeedbackNotifier
import com.ir.vtap.model.AddTechnicalInspection
import com.ir.vtap.model.BaseResponse
import com.ir.vtap.model.Report
import com.ir.vtap.model.ReportCheckList
import com.ir.vtap.model.TechnicalInspection

class TechnicalInspectionAdapter(
    context: FragmentActivity,
    mFragment: BaseFragment<*, *>,
    addTechnicalInspection: AddTechnicalInspection,
) :
    RecyclerView.Adapter<TechnicalInspectionAdapter.TechnicalInspectionViewHolder>() {
    val activity: FragmentActivity = context
    var inspections = mutableListOf<TechnicalInspection>()
    /**
     * Built once with the fragment's lifecycleScope and reused for every detail request this
     * adapter sends.
     */
    private val requestHelper: ApiRequest<BaseResponse<MutableList<ReportCheckList>>> =
        ApiRequest(activity, mFragment.lifecycleScope)
    val fragment: BaseFragment<*, *> = mFragment
    /**
     * Vehicle-level data shared by every row: plate parts, smart card number and plate serial.
     * loadReport copies it into the report on each success.
     */
    val inspection: AddTechnicalInspection = addTechnicalInspection
    /**
     * bundle and report are single instances reused across taps; loadReport clears the bundle and
     * overwrites the report fields before each navigation.
     */
    val bundle = Bundle()
    val report = Report()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TechnicalInspectionViewHolder {
        val binding =
            TechnicalInspectionBinding.inflate(LayoutInflater.from(activity), parent, false)
        return TechnicalInspectionViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return inspections.size
    }

    override fun onBindViewHolder(
        holder: TechnicalInspectionViewHolder,
        position: Int,
    ) {
        holder.binding.setInspection(
            inspections[position]
        )
        holder.binding.detailButton.setOnClickListener {
            // The position from bind time is captured here and later picks the row's id, dates,
            // company and status.
            loadReport(position)
        }
    }

    inner class TechnicalInspectionViewHolder(item: TechnicalInspectionBinding) :
        RecyclerView.ViewHolder(item.root) {
        val binding: TechnicalInspectionBinding = item
    }

    /**
     * Shows the loading indicator when the request starts and hides it when a success response
     * arrives.
     */
    fun loadReport(position: Int) {
        requestHelper.withObservable(
            ApiClient.fetchReportDetail(
                inspections[position].id
            )
        ).withListener(object : ApiCallback<BaseResponse<MutableList<ReportCheckList>>> {
            override fun onStart() {
                FeedbackNotifier.showLoading(activity)
            }

            override fun onSuccess(response: BaseResponse<MutableList<ReportCheckList>>?) {
                FeedbackNotifier.hideLoading(activity)
                // A success response whose data is null hides the indicator but does not navigate.
                if (response?.data != null) {
                    bundle.clear()
                    // Joins plateNoFirst and plateSecond around a fixed separator letter, for
                    // example 12 and 345 give 12 ع 345.
                    report.generatePlate = "${inspection.plateNoFirst} ع ${inspection.plateSecond}"
                    report.vehicleCardNo = inspection.smartCardNumber.toString()
                    report.plateSerial = inspection.plateSerialNo
                    report.submitDate = inspections[position].submitDate
                    report.inspectionDate = inspections[position].inspectionDate
                    report.companyName = inspections[position].companyName
                    report.status = inspections[position].finalStatus
                    bundle.putParcelable(
                        activity.getString(StringIds.keyReport), report
                    )
                    // Copied into an ArrayList because putParcelableArrayList takes that type;
                    // both bundle keys come from string resources.
                    bundle.putParcelableArrayList(
                        activity.getString(StringIds.keyCheckList), ArrayList(response.data!!)
                    )
                    fragment.navigateTo(
                        ReportCheckListFragment(), bundle
                    )
                }
            }

            // Shows the response's message, which is null when the response itself is null.
            override fun onFailure(response: BaseResponse<MutableList<ReportCheckList>>?) {
                FeedbackNotifier.showSnackbar(
                    activity,
                    response?.message
                )
            }

            override fun onError(e: Throwable?) {
                FeedbackNotifier.showSnackbar(activity, e?.message)
            }
        }).execute()
    }
}
