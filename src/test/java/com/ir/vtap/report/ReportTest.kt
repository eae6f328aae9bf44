/*
 * Exercises the reports list reached from the second home card, from paging through the date,
 * smart-number and company filters to a report's check-list details. StubServer serves the data,
 * which is read through the list's ReportAdapter and data bindings. The date filter is driven by
 * calling DatePicker's private onDayPicked by reflection. forgetFilters clears the filters kept in
 * AppStore after the test. The last part counts collectors on AppStore.reportPaginate, checking
 * that going back from the details leaves no extra listener.
 */
package com.ir.vtap.report

import android.view.MotionEvent
import android.view.View
import androidx.databinding.DataBindingUtil
import app.adapter.ReportAdapter
import app.databinding.HomeCardBinding
import app.databinding.BtmSearchBinding
import app.databinding.ReportCheckListFragmentBinding
import app.databinding.ReportActionBindingImpl
import app.databinding.ShimmerListBinding
import app.search.MessageSheet
import app.widget.DatePicker
import com.ir.vtap.run.AppRun
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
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
        // The first page gives ten reports and the second adds two, twelve in all; nothing beyond
        // that should load.
        val adapter = list.adapter as ReportAdapter
        // None today: the pie waits for the days picked.
        assertTrue(AppRun.waitUntil { adapter.reports.size == 10 })
        // Lays the list out at 1080 by 400 pixels, so it has a bounded height and a large scroll
        // reaches its end.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY)); list.layout(0, 0, 1080, 400)
        // With no network the sheet's Retry asks for the next page, once.
        AppRun.retriedAfterNoConnection(main) { list.scrollBy(0, 100_000) }
        assertTrue(AppRun.waitUntil { adapter.reports.size == 12 })
        // Scrolling up and back down to the end must not fetch a third page; waitUntil(2)
        // returning false shows the size stayed at twelve for two seconds.
        list.scrollBy(0, -50); list.scrollBy(0, 100_000)
        assertFalse(AppRun.waitUntil(2) { adapter.reports.size != 12 })
        // The toolbar's calendar: two days are a range; shown as they come, the rows stay the range's below the pie its counts bring.
        main.findViewById<View>(app.R.id.navIcon).performClick()
        pick(1, 3)
        // Rows are laid out inside the wait so the adapter binds them; itemCount is one more than
        // the reports because the first row holds the pie.
        assertTrue(AppRun.waitUntil { AppRun.rows(list); adapter.reports.size == 3 && adapter.itemCount == 4 })
        AppRun.rows(list); AppRun.waitUntil(1) { false }
        // Skipping the pie row, each row's text contains its report's vehicle card number, in
        // adapter order.
        AppRun.rows(list).drop(1).forEachIndexed { i, row -> assertTrue(AppRun.visibleText(row).contains(adapter.reports[i].vehicleCardNo)) }
        // The pie: approved, pending, rejected in those days.
        assertEquals(listOf(1.0, 1.0, 1.0), adapter.pieView!!.config!!.slices.map { it.value })
        // One day picked twice is that day.
        main.findViewById<View>(app.R.id.navIcon).performClick()
        pick(2, 2)
        assertTrue(AppRun.waitUntil { adapter.reports.map { it.vehicleCardNo } == listOf("2345678") })
        main.findViewById<View>(app.R.id.navIcon).performClick()
        // Restores the three-day range, so the search and the company filter below narrow within
        // it.
        pick(1, 3)
        assertTrue(AppRun.waitUntil { adapter.reports.size == 3 })
        // The smart-number search within those days, then the company filter.
        screen.emptyView.searchInput.setText("1234567"); screen.emptyView.searchButton.performClick()
        assertTrue(AppRun.waitUntil { adapter.reports.map { it.vehicleCardNo } == listOf("1234567") })
        // The field's end icon clears the smart-number search, so only the company filter narrows
        // the range afterwards.
        screen.emptyView.clearLayout.findViewById<View>(com.google.android.material.R.id.text_input_end_icon).performClick()
        // A raw ACTION_DOWN at the field's origin is what opens the company MessageSheet here.
        screen.emptyView.filterInput.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0f, 0f, 0))
        // The sheet's content is a HomeCardBinding whose container's first child holds the
        // filter's BtmSearchBinding.
        val sheet = DataBindingUtil.getBinding<HomeCardBinding>((ShadowDialog.getLatestDialog() as MessageSheet).getContentView()!!)!!
        val filter = DataBindingUtil.getBinding<BtmSearchBinding>(sheet.container.getChildAt(0))!!
        filter.filterCompanyName.setText("caspian")
        // The start icon runs the company search; its single match is then picked as a row of
        // secondList.
        filter.inputLayout.findViewById<View>(com.google.android.material.R.id.text_input_start_icon).performClick()
        assertTrue(AppRun.waitUntil { filter.secondList.adapter?.itemCount == 1 })
        AppRun.rows(filter.secondList)[0].performClick()
        assertTrue(AppRun.waitUntil { adapter.reports.map { it.vehicleCardNo } == listOf("3456789") })
        // A row opens the report's check-list details.
        val collectors = app.store.AppStore.reportPaginate.subscriptionCount.value
        DataBindingUtil.getBinding<ReportActionBindingImpl>(AppRun.rows(list).last())!!.actionButton.performClick()
        assertTrue(AppRun.waitUntil { AppRun.shown(main) is app.screens.ReportCheckListFragment })
        // Two items opened before their images come each keep their own; a holder serving another item shows it closed.
        val items = AppRun.binding<app.databinding.ReportBinding>(AppRun.shown(main)).recyclerView.apply { setItemViewCacheSize(0) }
        val rows = AppRun.rows(items).map { DataBindingUtil.getBinding<ReportCheckListFragmentBinding>(it)!! }
        // holdAnswers keeps StubServer's replies back until both rows are tapped, so both
        // expansions wait on their images at the same time.
        vtapserver.StubServer.holdAnswers = true
        rows[0].root.performClick(); rows[1].root.performClick()
        vtapserver.StubServer.holdAnswers = false
        assertTrue(AppRun.waitUntil { rows.take(2).all { it.secondRecyclerView.adapter != null } })
        // Each expanded row got its own inner adapter, not a shared one.
        assertNotSame(rows[0].secondRecyclerView.adapter, rows[1].secondRecyclerView.adapter)
        // A 60-pixel-high viewport shows only a row or two, so every 20-pixel scroll rebinds
        // holders; any holder now serving position 2 or beyond must show collapsed.
        items.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(60, View.MeasureSpec.EXACTLY)); items.layout(0, 0, 1080, 60)
        repeat(20) {
            items.scrollBy(0, 20)
            for (row in (0 until items.childCount).map { items.getChildViewHolder(items.getChildAt(it)) }.filter { it.bindingAdapterPosition > 1 })
                assertFalse(DataBindingUtil.getBinding<ReportCheckListFragmentBinding>(row.itemView)!!.expandableLayout.isExpanded)
        }
        // Back on the reports, the list's new screen listens alone: the one left stopped with its view.
        main.supportFragmentManager.popBackStackImmediate()
        // Waits until the reports fragment's adapter has reports again, then until the collector
        // count is back to its earlier value.
        assertTrue(AppRun.waitUntil { (AppRun.shown(main) as? report.ReportFragment)?.presenter?.adapter?.reports?.isNotEmpty() == true })
        assertTrue(AppRun.waitUntil { app.store.AppStore.reportPaginate.subscriptionCount.value == collectors })
    }

    @After
    fun forgetFilters() {
        // Clears the date, company and smart-number filters and the chart's end date that the
        // picks and searches above left in AppStore.
        app.store.AppStore.listTransportRequest.apply { fromDate = null; endDate = null; companyId = null; smartNumber = null }
        app.store.AppStore.chart.endDate = null
    }

    /** Picks two days of December 2026 in the date picker shown. */
    private fun pick(vararg days: Int) {
        val picker = ShadowDialog.getLatestDialog() as DatePicker
        // onDayPicked is private, so it is reached by reflection and called once for each day
        // given.
        val onDayPicked = DatePicker::class.java.getDeclaredMethod("onDayPicked", Calendar::class.java).apply { isAccessible = true }
        for (day in days) onDayPicked.invoke(picker, Calendar.getInstance().apply { set(2026, Calendar.DECEMBER, day) })
    }
}
