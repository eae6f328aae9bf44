package com.ir.vtap.report

import app.databinding.ReportItemBinding2
import app.databinding.ShimmerListBinding
import com.ir.vtap.run.AppRun
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ReportTest {
    @Test
    fun reportsCardListsTheReportsAndARowOpensItsCheckListDetails() {
        val main = AppRun.home()
        AppRun.tapCard(main, 1)
        val list = AppRun.binding<ShimmerListBinding>(AppRun.shown(main)).shimmerList
        AppRun.waitUntil { (list.adapter?.itemCount ?: 0) >= 3 }
        val rows = AppRun.rows(list).mapNotNull { androidx.databinding.DataBindingUtil.getBinding<ReportItemBinding2>(it) }
        assertEquals(3, rows.size)
        rows[0].actionButton.performClick()
        AppRun.waitUntil { AppRun.shown(main) is app.screens.ReportCheckListFragment }
        assertTrue("${AppRun.shown(main)}", AppRun.shown(main) is app.screens.ReportCheckListFragment)
    }
}
