/*
 * Covers the vehicle-inquiry sheet opened by home's card at index 3. The tests cover refusing an
 * empty form, filtering the trailer-type picker, and sending an inquiry that is saved on the
 * device and opens the inspection screen. They also cover the inspection's history and company
 * switch, and the saved-inquiries list with its edit, delete and resend actions. The helpers find
 * dialogs through ShadowDialog and views by their text, fill and submit the form, and read or seed
 * saved inquiries through AppStore.settingsRepository. Because that store outlives each test, the
 * @Before step deletes every saved inquiry first.
 */
package com.ir.vtap.home

import android.view.View
import android.widget.EditText
import android.widget.TextView
import app.R
import app.databinding.InspectionBinding
import app.store.AppStore
import entity.VehicleInquiry
import kotlinx.coroutines.runBlocking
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
    /** The app's database outlives a test here; each test starts with no saved inquiries, as a new device does. */
    @org.junit.Before
    fun noSavedInquiries() = runBlocking { AppStore.settingsRepository.getInquiries().forEach { AppStore.settingsRepository.deleteInquiry(it) } }

    @Test
    fun inquiryRefusesAnEmptyFormAndPicksATrailerTypeThroughTheNameFilter() {
        val main = AppRun.home()
        // Card index 3 opens a dialog rather than a fragment, so the sheet is read with
        // getLatestDialog.
        AppRun.tapCard(main, 3)
        val sheet = ShadowDialog.getLatestDialog()
        assertTrue(sheet.isShowing)
        val form = sheet.window!!.decorView
        // Matched by the submit string, because the sheet also shows the saved-inquiries button.
        val submit = AppRun.views(form).first { it is android.widget.Button && it.text == main.getString(R.string.submit) }
        // Nothing picked: the form is refused and the app stays home.
        submit.performClick(); AppRun.waitUntil(1) { false }
        assertTrue(AppRun.shown(main) is home.HomeFragment)
        // Nothing saved on the device: the saved-inquiries button says so.
        button(sheet, main.getString(R.string.saved_inquiries)).performClick()
        // The wait's result is not asserted, so the same condition is asserted next. A timeout
        // therefore fails there.
        AppRun.waitUntil { AppRun.visibleText(form).contains(main.getString(R.string.no_saved_inquiries)) }
        assertTrue(AppRun.visibleText(form).contains(main.getString(R.string.no_saved_inquiries)))
        // The trailer-type picker, filtered by name.
        val typeRow = form.findViewById<View>(R.id.trailerTypeTv).parent as View
        // The picker may not open on the first tap. If the sheet is still the newest dialog
        // afterwards, the row is tapped once more.
        typeRow.performClick(); AppRun.waitUntil(2) { ShadowDialog.getLatestDialog() != sheet }
        if (ShadowDialog.getLatestDialog() == sheet) { typeRow.performClick(); AppRun.waitUntil(2) { ShadowDialog.getLatestDialog() != sheet } }
        val picker = ShadowDialog.getLatestDialog().window!!.decorView
        (AppRun.views(picker).first { it is EditText } as EditText).setText("Tank")
        // Waits until Tanker shows and Flatbed is gone, so the check reads the filtered list and
        // not the list as first shown.
        AppRun.waitUntil { AppRun.visibleText(picker).contains("Tanker") && !AppRun.visibleText(picker).contains("Flatbed") }
        assertFalse(AppRun.visibleText(picker).contains("Flatbed"))
        val tanker = AppRun.views(picker).first { it is TextView && it.text == "Tanker" }
        (tanker.parent as View).performClick()
        // Picking a row writes its name into the form at once, with no wait in between.
        assertEquals("Tanker", form.findViewById<TextView>(R.id.trailerTypeTv).text.toString())
    }

    @Test
    fun validInquiryGoesToTheServerIsSavedAndOpensTheInspection() {
        // Flatbed, card 1234567, plate serial 11 and plate parts 456 and 23. For this vehicle the
        // inspection screen must name North Inspection Co.
        val main = inquire("Flatbed", "1234567", "11", "456", "23")
        // Sending also stores the inquiry on the device as one row for card 1234567.
        assertEquals(listOf(1234567), saved())
        val screen = AppRun.binding<InspectionBinding>(AppRun.shown(main))
        // The screen's bound data must carry the card that was inquired.
        assertEquals(1234567, screen.data!!.value!!.smartCardNumber)
        assertTrue(AppRun.visibleText(screen.root).contains("North Inspection Co."))
    }

    @Test
    fun inspectionListsItsHistorySwitchesTheActiveCompanyAndARowOpensItsCheckList() {
        val main = inquire("Flatbed", "1234567", "11", "456", "23")
        val screen = AppRun.binding<InspectionBinding>(AppRun.shown(main))
        // Two history rows for this vehicle. The first one opens the check list further down.
        val rows = AppRun.rows(screen.historyList)
        assertEquals(2, rows.size)
        screen.dropdownView.performClick()
        // shownWith finds a showing dialog that holds this text, so the wait ends once the company
        // list is up.
        AppRun.waitUntil { shownWith("South Inspection Co.") != null }
        val south = AppRun.views(shownWith("South Inspection Co.")!!.window!!.decorView).first { it is TextView && it.text == "South Inspection Co." }
        (south.parent as View).performClick()
        AppRun.waitUntil { AppRun.visibleText(screen.root).contains("South Inspection Co.") }
        assertTrue(AppRun.visibleText(screen.root).contains("South Inspection Co."))
        // Asks the stub server directly: after the switch, the single active company must have id
        // 2.
        assertTrue(app.api.ApiClient.fetchTiCompanies().execute().body()!!.data!!.single { it.active }.id == 2)
        androidx.databinding.DataBindingUtil.getBinding<app.databinding.TiHistoryBinding>(rows[0])!!.detailButton.performClick()
        AppRun.waitUntil { AppRun.shown(main) is app.screens.ReportCheckListFragment }
        assertTrue("${AppRun.shown(main)}", AppRun.shown(main) is app.screens.ReportCheckListFragment)
        // The report handed to the check list keeps its inspection date through a parcel, as in saved state.
        val parcel = android.os.Parcel.obtain().apply { writeBundle(AppRun.shown(main)!!.requireArguments()); setDataPosition(0) }
        // The bundle is written into a parcel and rewound so readBundle starts at its beginning.
        // Report's class loader is passed so the parcelable can be rebuilt.
        val report = parcel.readBundle(com.ir.vtap.model.Report::class.java.classLoader)!!.getParcelable<com.ir.vtap.model.Report>(main.getString(app.R.string.reportKey))!!
        // The inspection date must come through the parcel unchanged.
        assertEquals("2026-11-03T10:00:00", report.inspectionDate)
    }

    @Test
    fun savedInquiriesAreListedFromTheDeviceDeletedAndSentAgain() {
        // Seeded directly into the store, not through the form. The rule in save makes the plate
        // numbers 2311456 and 4511789.
        save(1234567, 11, 456, 23, 101, "Flatbed"); save(2345678, 22, 789, 45, 102, "Tanker")
        val main = AppRun.home()
        AppRun.tapCard(main, 3)
        val list = openSaved(main)
        assertTrue(AppRun.visibleText(list).containsAll(listOf("1234567", "2345678")))
        // Each row has edit then delete, in row order, so index 3 is the second row's delete icon.
        actions(list)[3].performClick()
        // Waits until both the store and the shown list have dropped 2345678.
        AppRun.waitUntil { saved() == listOf(1234567) && !AppRun.visibleText(list).contains("2345678") }
        assertFalse(AppRun.visibleText(list).contains("2345678"))
        assertEquals(listOf(1234567), saved())
        var row = AppRun.views(list).first { it is TextView && it.text == "1234567" }
        // Climbs from the card's text to the nearest ancestor with a click listener, which is the
        // row.
        while (!row.hasOnClickListeners()) row = row.parent as View
        row.performClick()
        AppRun.waitUntil { AppRun.shown(main) is fragment.TechnicalInspectionFragment }
        // Tapping a saved row sends it again and opens the inspection for that card.
        assertEquals(1234567, AppRun.binding<InspectionBinding>(AppRun.shown(main)).data!!.value!!.smartCardNumber)
    }

    @Test
    fun editedSavedInquirySendsTheEditedValuesAndAVehicleWithoutHistoryShowsTheEmptyState() {
        save(1234567, 11, 456, 23, 101, "Flatbed")
        val main = AppRun.home()
        AppRun.tapCard(main, 3)
        val sheet = ShadowDialog.getLatestDialog()
        // Index 0 is the first row's edit icon. It loads the saved values back into the inquiry
        // sheet, as the next checks show.
        actions(openSaved(main))[0].performClick()
        val form = sheet.window!!.decorView
        assertEquals("Flatbed", form.findViewById<TextView>(R.id.trailerTypeTv).text.toString())
        assertEquals("1234567", form.findViewById<EditText>(R.id.smartCardEdt).text.toString())
        // Overwrites every field with a different vehicle.
        fill(sheet, "Tanker", "2345678", "22", "789", "45")
        button(sheet, main.getString(R.string.submit)).performClick()
        AppRun.waitUntil { AppRun.shown(main) is fragment.TechnicalInspectionFragment }
        val screen = AppRun.binding<InspectionBinding>(AppRun.shown(main))
        assertEquals(2345678, screen.data!!.value!!.smartCardNumber)
        // Card 2345678 has no history, so the empty state shows and the history list gets no
        // adapter.
        assertTrue(AppRun.visibleText(screen.emptyContainer).contains(main.getString(app.R.string.emptyListMessage)))
        assertEquals(null, screen.historyList.adapter)
        // Sending the edited form stores it as a new inquiry and keeps the old one, so both cards
        // are saved.
        assertEquals(listOf(1234567, 2345678), saved().sorted())
    }

    /**
     * The smart card numbers of the stored inquiries, in the store's order. Callers sort the
     * result when the order can vary.
     */
    private fun saved() = runBlocking { AppStore.settingsRepository.getInquiries() }.map { it.smartCardNumber }

    private fun save(card: Int, serial: Int, first: Int, second: Int, code: Long, type: String) = runBlocking {
        AppStore.settingsRepository.insertInquiry(VehicleInquiry().apply {
            // plateNumber joins the second part, the digits 11 and the first part: second 23 and
            // first 456 give 2311456. The serial is stored separately and is not part of it.
            smartCardNumber = card; plateSerialNo = serial; plateNoFirst = first; plateSecond = second; plateNumber = "${second}11$first".toLong(); this.code = code; name = type
        })
    }

    /** Runs the inquiry form from home with these values and submits it; returns once the inspection screen shows. */
    private fun inquire(type: String, card: String, serial: String, first: String, second: String): androidx.fragment.app.FragmentActivity {
        val main = AppRun.home()
        AppRun.tapCard(main, 3)
        val sheet = ShadowDialog.getLatestDialog()
        fill(sheet, type, card, serial, first, second)
        // Submitted only after fill has picked the type and set every field.
        button(sheet, main.getString(R.string.submit)).performClick()
        AppRun.waitUntil { AppRun.shown(main) is fragment.TechnicalInspectionFragment }
        // The failure message names whatever fragment is shown instead.
        assertTrue("${AppRun.shown(main)}", AppRun.shown(main) is fragment.TechnicalInspectionFragment)
        return main
    }

    /** Taps "saved inquiries" in the inquiry sheet; gives the saved-inquiries sheet's view. */
    private fun openSaved(main: android.app.Activity): View {
        // The inquiry sheet must be the newest dialog when this is called.
        val sheet = ShadowDialog.getLatestDialog()
        button(sheet, main.getString(R.string.saved_inquiries)).performClick()
        // The saved list opens as a new dialog, so it is detected by the newest dialog changing.
        AppRun.waitUntil { ShadowDialog.getLatestDialog() != sheet }
        return ShadowDialog.getLatestDialog().window!!.decorView
    }

    /** The edit and delete icons of the saved rows, in row order. */
    private fun actions(list: View) = AppRun.views(list).filter { it is android.widget.ImageView && it.hasOnClickListeners() }

    /**
     * Takes the last showing dialog in ShadowDialog's list whose text contains text, skipping
     * except. This lets a caller ignore the sheet, whose form may already show the same type name.
     */
    private fun shownWith(text: String, except: android.app.Dialog? = null) =
        ShadowDialog.getShownDialogs().lastOrNull { it != except && it.isShowing && AppRun.visibleText(it.window!!.decorView).contains(text) }

    /**
     * Returns the first button whose text equals text, and throws if the dialog has none.
     */
    private fun button(dialog: android.app.Dialog, text: String) =
        AppRun.views(dialog.window!!.decorView).first { it is android.widget.Button && it.text == text }

    /** Picks trailer type [type] in the inquiry [sheet] and types the smart card and plate parts. */
    private fun fill(sheet: android.app.Dialog, type: String, card: String, serial: String, first: String, second: String) {
        val form = sheet.window!!.decorView
        val typeRow = form.findViewById<View>(R.id.trailerTypeTv).parent as View
        // Taps the type row at most twice. Each tap waits up to the bound for a dialog other than
        // the sheet that shows the type, because one tap may not open the picker.
        repeat(2) { if (shownWith(type, sheet) == null) { typeRow.performClick(); AppRun.waitUntil(2) { shownWith(type, sheet) != null } } }
        (AppRun.views(shownWith(type, sheet)!!.window!!.decorView).first { it is TextView && it.text == type }.parent as View).performClick()
        // The fields are set directly and nothing waits afterwards, so the caller can submit right
        // away.
        form.findViewById<EditText>(R.id.smartCardEdt).setText(card)
        form.findViewById<EditText>(R.id.plateSerialEdt).setText(serial)
        form.findViewById<EditText>(R.id.plateFirstEdt).setText(first)
        form.findViewById<EditText>(R.id.plateSecondEdt).setText(second)
    }
}
