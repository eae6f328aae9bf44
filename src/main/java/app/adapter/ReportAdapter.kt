/*
 * Shows a list of Report rows, with an optional animated pie chart header that summarises the
 * approved, pending and rejected counts from ChartData. The header appears only when setSummary
 * has supplied a non-null summary with at least one non-zero count. getItemCount, getItemViewType
 * and the row-index shift in onBindViewHolder all depend on that same test, so they must stay in
 * step. Each row binds the adapter itself as itemModel, which lets the layout call
 * showDriverNotice and loadCheckList. loadCheckList fetches a report's check list and opens
 * ReportCheckListFragment with it.
 */
package app.adapter

import android.content.DialogInterface
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import app.api.ApiClient
import app.base.BaseFragment
import app.callback.ApiCallback
import app.model.ChartData
import androidx.databinding.DataBindingUtil
import app.databinding.PieChartBinding
import app.databinding.ReportActionBinding
import fonts.FontManager
import app.pie.config.PieChartConfig
import app.pie.data.PieInfo
import app.pie.data.PieSlice
import app.R
import app.res.StringIds
import app.screens.ReportCheckListFragment
import app.search.ApiCaller as ApiRequest
import app.search.AppUtils
import app.search.FeedbackNotifier
import app.search.MessageSheet
import com.ir.vtap.model.BaseResponse
import com.ir.vtap.model.Report
import com.ir.vtap.model.ReportCheckList
import com.razerdp.widget.animatedpieview.AnimatedPieView

class ReportAdapter(
    val activity: FragmentActivity,
    val fragment: BaseFragment<*, *>
) : RecyclerView.Adapter<ReportAdapter.ReportViewHolder>() {

    /**
     * Row data, indexed from the adapter position minus one while the pie header is shown.
     */
    var reports = mutableListOf<Report>()

    inner class ReportViewHolder(private val view: View) : RecyclerView.ViewHolder(view)

    /**
     * Holds the binding most recently inflated or bound, and is reassigned on every row bind.
     */
    private var reportLayout: ReportActionBinding? = null
    /**
     * Set in onCreateViewHolder for the pie type and read back in onBindViewHolder to reach its
     * chart view.
     */
    private var pieLayout: PieChartBinding? = null
    private var reportSummary: ChartData? = null
    /**
     * Built once, tied to the fragment's lifecycleScope, and reused by every loadCheckList call.
     */
    private val request = ApiRequest<BaseResponse<List<ReportCheckList>>>(activity, fragment.lifecycleScope)
    /**
     * View-type codes, and any other value makes both onCreateViewHolder and onBindViewHolder
     * throw.
     */
    private val pieViewType = 1
    private val reportViewType = 2
    private val typeface: Typeface = FontManager.create().getTypeface(activity, activity.getString(StringIds.fontPath))
    /**
     * The chart view from the last pie bind, readable from outside but assigned only by this
     * adapter.
     */
    var pieView: AnimatedPieView? = null
        private set

    /**
     * Does not notify the adapter, so the caller must refresh it for the header to appear or
     * disappear.
     */
    fun setSummary(summary: ChartData?) {
        this.reportSummary = summary
    }

    /**
     * An empty value gives black, and a value without '#' gets one prefixed, so "F44336" becomes
     * "#F44336" before Color.parseColor, which throws on malformed input.
     */
    private fun parseColor(value: String): Int {
        if (TextUtils.isEmpty(value)) return Color.BLACK
        return Color.parseColor(if (!value.contains("#")) "#$value" else value)
    }

    /**
     * For example, 5 reports plus a summary with pending = 2 gives 6 items, while an all-zero or
     * null summary gives 5.
     */
    override fun getItemCount(): Int {
        val itemCount = reports.size
        var summaryCount = 0
        val summary = reportSummary
        if (summary != null && (summary.pending != 0 || summary.approved != 0 || summary.rejected != 0)) {
            summaryCount = 1
        }
        return itemCount + summaryCount
    }

    override fun getItemId(position: Int): Long = position.toLong()

    /**
     * Without a usable summary every position is a report row, and with one only position 0 is the
     * chart.
     */
    override fun getItemViewType(position: Int): Int {
        val summary = reportSummary
        if (summary == null ||
            (summary.pending == 0 && summary.approved == 0 && summary.rejected == 0)) {
            return reportViewType
        }

        return when (position) {
            0 -> pieViewType
            else -> reportViewType
        }
    }

    override fun onBindViewHolder(holder: ReportViewHolder, position: Int) {
        when (holder.itemViewType) {
            pieViewType -> {
                pieLayout?.pieView?.visibility = View.VISIBLE
                pieView = pieLayout?.pieView
                val config = PieChartConfig()
                // Slices are added after this chain, so the config is complete only once the three
                // checks below have run.
                config.startAngle(-90f)
                    .animate(true)
                    .smooth(true)
                    .showShadow(true)
                    .setTypeface(typeface)
                    .showText(true)
                    .setMaxValue(100)
                    .setDuration(1000)
                    .startAngle(0F)
                    .setInnerRadius(36f)
                    .setBorderWidth(8)
                    .setPadding(0f)
                    .setInterpolator(DecelerateInterpolator())
                    .setClickable(true)
                    .setOnSliceClick { pieInfo, checked -> onPieSliceClick(this, pieInfo, checked) }
                    .setAlpha(1.0f)
                    .setLegend(true)
                    .setTextSize(18)
                    .setMaxSize(100)
                    .setStrokeWidth(4f)
                    .setBorderRadius(4f)

                // Only non-zero counts become slices, so the chart holds one to three slices, and
                // their labels are the exact strings showSliceMessage matches on.
                if (reportSummary!!.approved != 0)
                    config.addSlice(
                        PieSlice(
                            reportSummary!!.approved.toDouble(),
                            parseColor("51bf4b"),
                            "تایید شده"
                        ).setTypeface(typeface).setTypeface(typeface),
                        false
                    )

                if (reportSummary!!.pending != 0)
                    config.addSlice(
                        PieSlice(
                            reportSummary!!.pending.toDouble(),
                            ContextCompat.getColor(activity, R.color.pending),
                            "در انتظار"
                        ).setTypeface(typeface),
                        false
                    )

                if (reportSummary!!.rejected != 0)
                    config.addSlice(
                        PieSlice(
                            reportSummary!!.rejected.toDouble(),
                            parseColor("F44336"),
                            "رد شده"
                        ).setTypeface(typeface),
                        false
                    )

                // The config must be applied before start(), which runs the animation over the
                // slices just added.
                pieView?.applyConfig(config)
                pieView?.start()
            }
            reportViewType -> {
                // the pie chart header takes position 0 only when it is shown
                val itemPosition = if (itemCount > reports.size) position - 1 else position
                // Gets the binding attached to this row's view when it was inflated, and with the
                // header shown adapter position 3 reads reports[2].
                reportLayout = DataBindingUtil.getBinding(holder.itemView)
                reportLayout!!.itemModel = this
                // Writes the formatted plate back into the Report object on every bind, before it
                // is handed to the binding.
                reports[itemPosition].generatePlate =
                    AppUtils.instance.formatPlate(reports[itemPosition].vehiclePlate)
                reportLayout!!.setReport(reports[itemPosition])
            }
            else -> {
                throw IllegalArgumentException("Invalid item type")
            }
        }
    }

    /**
     * The checked flag is ignored, and the message depends only on the slice's label and value.
     */
    private fun onPieSliceClick(adapter: ReportAdapter, pieEntry: PieInfo, isChecked: Boolean) =
        adapter.showSliceMessage(pieEntry.desc, pieEntry)

    /**
     * Unmatched labels do nothing, and the value is a Double, so a count of 3 reads as "3.0" in
     * the snackbar text.
     */
    private fun showSliceMessage(desc: String?, pieEntry: PieInfo) = when (desc) {
        "در انتظار" -> {
            if (pieEntry.value == 0.0) {
                FeedbackNotifier.showInfoSnackbar(activity,  "شما چک لیستی برای بررسی ندارید")
            } else {
                FeedbackNotifier.showInfoSnackbar(activity, "تعداد ${pieEntry.value} چک لیست در انتظار بررسی است ")
            }
        }
        "تایید شده" -> {
            if (pieEntry.value == 0.0) {
                FeedbackNotifier.showInfoSnackbar(activity, "در این تاریخ چک لیستی تایید نشده است")
            } else {
                FeedbackNotifier.showInfoSnackbar(activity, "تعداد ${pieEntry.value} چک لیست توسط شما تایید شده است ")
            }
        }
        "رد شده" -> {
            if (pieEntry.value == 0.0) {
                FeedbackNotifier.showInfoSnackbar(activity, "در این تاریخ چک لیست رد نشده است")
            } else {
                FeedbackNotifier.showInfoSnackbar(activity, "تعداد ${pieEntry.value} چک لیست توسط شما رد شده است ")
            }
        }
        "ارسال شده" -> {
            if (pieEntry.value == 0.0) {
                FeedbackNotifier.showInfoSnackbar(activity, "در این تاریخ چک لیست ارسال نشده است")
            } else {
                FeedbackNotifier.showInfoSnackbar(activity, "تعداد ${pieEntry.value} چک لیست توسط شما ارسال شده است ")
            }
        }
        else -> {}
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ReportViewHolder {
        when (viewType) {
            pieViewType -> {
                // Kept in a field so that binding the pie type can reach its pieView.
                pieLayout = PieChartBinding.inflate(LayoutInflater.from(activity), parent, false)
                return ReportViewHolder(pieLayout!!.root)
            }
            reportViewType -> {
                reportLayout =
                    ReportActionBinding.inflate(LayoutInflater.from(activity), parent, false)
                return ReportViewHolder(reportLayout!!.root)
            }
            else -> {
                throw IllegalArgumentException("Invalid view type")
            }
        }
    }

    /**
     * Only closes the dialog, and the button index is unused.
     */
    private fun dismissDialog(dialog: DialogInterface?, which: Int) {
        dialog?.dismiss()
    }

    /**
     * Builds a new sheet on every call, with a message that includes the report's
     * driverNationalCode.
     */
    fun showDriverNotice(data: Report) {
        val sheet = MessageSheet.Builder(activity)
            .setMessage("  " + "اطلاعات چک لیست توسط راننده با کد ملی ${data.driverNationalCode} خود اظهاری شده است")
            .setNegativeButton("متوجه شدم") { dialog, which -> dismissDialog(dialog, which) }
            .build()
        if (sheet.isShowing) {
            sheet.dismiss()
        } else {
            sheet.show()
        }
    }

    /**
     * Shows a loading indicator when the request starts. On success it hides the indicator and
     * navigates only if data is non-null. Failures and errors show the response or exception
     * message in a snackbar.
     */
    fun loadCheckList(report: Report) {
        request.withObservable(ApiClient.instance.fetchReportDetail(report.id.toString()))
            .withListener(object : ApiCallback<BaseResponse<List<ReportCheckList>>> {

                override fun onStart() {
                    FeedbackNotifier.showLoading(activity)
                }

                override fun onSuccess(response: BaseResponse<List<ReportCheckList>>?) {
                    FeedbackNotifier.hideLoading(activity)
                    // A response with null data hides the loader and stays on the current screen.
                    if (response?.data != null) {
                        val bundle = Bundle()
                        bundle.putParcelable(activity.getString(StringIds.reportKey), report)
                        // The list is copied into an ArrayList because putParcelableArrayList
                        // accepts only that type.
                        bundle.putParcelableArrayList(
                            activity.getString(StringIds.checkListKey),
                            ArrayList(response.data!!)
                        )
                        // The fragment is sent both the report itself and its check list, under
                        // keys read from string resources.
                        fragment.navigateTo(ReportCheckListFragment(), bundle)
                    }
                }

                override fun onFailure(response: BaseResponse<List<ReportCheckList>>?) {
                    FeedbackNotifier.showSnackbar(activity, response?.message)
                }

                override fun onError(e: Throwable?) {
                    FeedbackNotifier.showSnackbar(activity, e?.message)
                }
            }).execute()
    }
}
