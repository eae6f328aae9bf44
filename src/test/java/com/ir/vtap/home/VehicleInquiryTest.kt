package com.ir.vtap.home

import android.view.View
import android.widget.EditText
import android.widget.TextView
import app.R
import com.ir.vtap.run.AppRun
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class VehicleInquiryTest {
    @Test
    fun inquiryRefusesAnEmptyFormAndPicksATrailerTypeThroughTheNameFilter() {
        val main = AppRun.home()
        AppRun.tapCard(main, 3)
        val sheet = ShadowDialog.getLatestDialog()
        assertTrue(sheet.isShowing)
        val form = sheet.window!!.decorView
        val submit = AppRun.views(form).first { it is android.widget.Button && it.text == main.getString(R.string.submit) }
        // Nothing picked: the form is refused and the app stays home.
        submit.performClick(); AppRun.waitUntil(1) { false }
        assertTrue(AppRun.shown(main) is home.HomeFragment)
        // The trailer-type picker, filtered by name.
        val typeRow = form.findViewById<View>(R.id.trailerTypeTv).parent as View
        typeRow.performClick(); AppRun.waitUntil(2) { ShadowDialog.getLatestDialog() != sheet }
        if (ShadowDialog.getLatestDialog() == sheet) { typeRow.performClick(); AppRun.waitUntil(2) { ShadowDialog.getLatestDialog() != sheet } }
        val picker = ShadowDialog.getLatestDialog().window!!.decorView
        (AppRun.views(picker).first { it is EditText } as EditText).setText("Tank")
        AppRun.waitUntil { AppRun.visibleText(picker).contains("Tanker") && !AppRun.visibleText(picker).contains("Flatbed") }
        assertFalse(AppRun.visibleText(picker).contains("Flatbed"))
        val tanker = AppRun.views(picker).first { it is TextView && it.text == "Tanker" }
        (tanker.parent as View).performClick()
        assertEquals("Tanker", form.findViewById<TextView>(R.id.trailerTypeTv).text.toString())
    }
}
