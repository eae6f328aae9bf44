package com.ir.vtap.home

import app.databinding.BeforeLoadingBinding
import app.databinding.VehicleListBinding
import com.ir.vtap.run.AppRun
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class VehicleListTest {
    @Test
    fun vehiclesCardListsTheVehiclesBeforeLoadingAndARowOpensItsCheckList() {
        val main = AppRun.home()
        AppRun.tapCard(main, 0)
        val list = AppRun.binding<BeforeLoadingBinding>(AppRun.shown(main)).BeforeTransportLoadingRcy
        AppRun.waitUntil { list.adapter?.itemCount == 2 }
        val rows = AppRun.rows(list)
        assertEquals(2, rows.size)
        assertTrue(AppRun.visibleText(rows[0]).toString(), AppRun.visibleText(rows[0]).contains("1234567"))
        androidx.databinding.DataBindingUtil.getBinding<app.databinding.VehicleImageBinding>(rows[0])!!.actionButton.performClick()
        AppRun.waitUntil { AppRun.shown(main) is app.history.HistoryFragment }
        val checkList = AppRun.binding<VehicleListBinding>(AppRun.shown(main)).recyclerView
        AppRun.waitUntil { (checkList.adapter?.itemCount ?: 0) == 4 }
        assertEquals(4, checkList.adapter?.itemCount)
    }
}
