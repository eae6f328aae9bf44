package com.ir.vtap.report

import android.view.MotionEvent
import android.view.View
import androidx.databinding.DataBindingUtil
import app.adapter.ReportAdapter
import app.databinding.HomeCardBinding
import app.databinding.InputFormBinding2
import app.databinding.ReportItemBinding2
import app.databinding.ShimmerListBinding
import app.search.MessageSheet
import app.widget.DatePicker
import com.ir.vtap.run.AppRun
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import java.util.Calendar

@RunWith(RobolectricTestRunner::class)
class ReportTest {
    @Test
    fun reportsPageOnScrollChartTheirStatusesFilterByDaysSmartNumberAndCompanyAndARowOpensItsDetails() {
        val main = AppRun.home()
        AppRun.tapCard(main, 1)
        val screen = AppRun.binding<ShimmerListBinding>(AppRun.shown(main))
        val list = screen.shimmerList
        val adapter = list.adapter as ReportAdapter
        // None today: the pie waits for the days picked.
        assertTrue(AppRun.waitUntil { adapter.reports.size == 10 })
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY)); list.layout(0, 0, 1080, 400)
        list.scrollBy(0, 100_000)
        assertTrue(AppRun.waitUntil { adapter.reports.size == 12 })
        // The toolbar's calendar: two days are a range; shown as they come, the rows stay the range's below the pie its counts bring.
        main.findViewById<View>(res.ViewIds.navIcon).performClick()
        pick(1, 3)
        assertTrue(AppRun.waitUntil { AppRun.rows(list); adapter.reports.size == 3 && adapter.itemCount == 4 })
        AppRun.rows(list); AppRun.waitUntil(1) { false }
        AppRun.rows(list).drop(1).forEachIndexed { i, row -> assertTrue(AppRun.visibleText(row).contains(adapter.reports[i].vehicleCardNo)) }
        // The pie: approved, pending, rejected in those days.
        assertEquals(listOf(1.0, 1.0, 1.0), adapter.pieView!!.config!!.slices.map { it.value })
        // One day picked twice is that day.
        main.findViewById<View>(res.ViewIds.navIcon).performClick()
        pick(2, 2)
        assertTrue(AppRun.waitUntil { adapter.reports.map { it.vehicleCardNo } == listOf("2345678") })
        main.findViewById<View>(res.ViewIds.navIcon).performClick()
        pick(1, 3)
        assertTrue(AppRun.waitUntil { adapter.reports.size == 3 })
        // The smart-number search within those days, then the company filter.
        screen.emptyView.searchInput.setText("1234567"); screen.emptyView.searchButton.performClick()
        assertTrue(AppRun.waitUntil { adapter.reports.map { it.vehicleCardNo } == listOf("1234567") })
        screen.emptyView.clearLayout.findViewById<View>(com.google.android.material.R.id.text_input_end_icon).performClick()
        screen.emptyView.filterInput.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0f, 0f, 0))
        val sheet = DataBindingUtil.getBinding<HomeCardBinding>((ShadowDialog.getLatestDialog() as MessageSheet).getContentView()!!)!!
        val filter = DataBindingUtil.getBinding<InputFormBinding2>(sheet.container.getChildAt(0))!!
        filter.filterCompanyName.setText("caspian")
        filter.inputLayout.findViewById<View>(com.google.android.material.R.id.text_input_start_icon).performClick()
        assertTrue(AppRun.waitUntil { filter.secondList.adapter?.itemCount == 1 })
        AppRun.rows(filter.secondList)[0].performClick()
        assertTrue(AppRun.waitUntil { adapter.reports.map { it.vehicleCardNo } == listOf("3456789") })
        // A row opens the report's check-list details.
        DataBindingUtil.getBinding<ReportItemBinding2>(AppRun.rows(list).last())!!.actionButton.performClick()
        assertTrue(AppRun.waitUntil { AppRun.shown(main) is app.screens.ReportCheckListFragment })
    }

    @After
    fun forgetFilters() {
        app.store.AppStore.listTransportRequest.apply { fromDate = null; endDate = null; companyId = null; smartNumber = null }
        app.store.AppStore.chart.endDate = null
    }

    /** Picks two days of December 2026 in the date picker shown. */
    private fun pick(vararg days: Int) {
        val picker = ShadowDialog.getLatestDialog() as DatePicker
        val onDayPicked = DatePicker::class.java.getDeclaredMethod("onDayPicked", Calendar::class.java).apply { isAccessible = true }
        for (day in days) onDayPicked.invoke(picker, Calendar.getInstance().apply { set(2026, Calendar.DECEMBER, day) })
    }
}
