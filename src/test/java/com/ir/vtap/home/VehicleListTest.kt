/*
 * Drives the vehicle lists and the check list against the stub server. On the after-loading list
 * it covers paging, refresh, search and a company filter kept on the device. It also covers the
 * passengers list with its search and driver notice. On the check list it covers the select-all
 * sheet, error marks, and photo capture, compression, upload, deletion, preview and adoption of a
 * driver's photo. openCheckList grants camera and location, opens card 0 and one vehicle's check
 * list, and waits for its four items. Most steps click through the sheet that sheet() reads.
 * Captured pictures come from files given to ImageCapture.setPictureFile and are checked by
 * fetching them back from the server.
 */
package com.ir.vtap.home

import android.Manifest
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import home.PassengerListFragment
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.databinding.AfterLoadingBinding
import app.databinding.BtmSearchBinding
import kotlinx.coroutines.runBlocking
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentActivity
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import androidx.camera.core.ImageCapture
import app.adapter.CheckListAdapter
import app.adapter.CheckListImageAdapter
import app.databinding.ItemCheckListImageBinding
import app.databinding.BeforeLoadingBinding
import app.databinding.DualButtonBinding
import app.databinding.HomeCardBinding
import app.databinding.ImageDialogBinding
import app.databinding.VehicleListBinding
import app.model.CheckState
import app.search.MessageSheet
import com.ir.vtap.run.AppRun
import vtapserver.StubServer
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.net.URL

@RunWith(RobolectricTestRunner::class)
class VehicleListTest {
    @Test
    fun vehicleListPagesOnScrollRefreshesSearchesAndFiltersByACompanyKeptOnTheDevice() {
        val main = AppRun.home()
        // AppStore keeps the repository of the first App made in this test JVM; the row reads this App's database, as in the app.
        app.repository.CompanyHistoryRepository::class.java.getDeclaredField("companyHistoryDao").apply { isAccessible = true }
            .set(app.store.AppStore.accountRepository, com.ir.vtap.app.App.getInstance().getDatabase().companyHistoryDao())
        // Card index 2 opens the after-loading vehicle list.
        AppRun.tapCard(main, 2)
        val screen = AppRun.binding<AfterLoadingBinding>(AppRun.shown(main))
        val list = screen.afterLoadingRcy
        // The first page holds 10 rows.
        assertTrue(AppRun.waitUntil { list.adapter?.itemCount == 10 })
        // Scrolling to the end of the first page loads the second; when the connection drops, the next scroll asks for it again.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY)); list.layout(0, 0, 1080, 400)
        // Keeps the stub server's address so it can be restored after the failing request.
        val server = app.api.AppConfig.server
        // Points the client at an address where the request fails and rebuilds Retrofit so the new
        // address is used. The scroll to the end then asks for page two and gets no answer.
        app.api.AppConfig.server = "http://127.0.0.1:9"; app.api.RetrofitProvider.getInstance().rebuildRetrofit()
        list.scrollBy(0, 100_000)
        // A bounded pause so the failed request finishes before the address is restored.
        AppRun.waitUntil(2) { false }
        // Restored and rebuilt again, so later calls reach the stub server.
        app.api.AppConfig.server = server; app.api.RetrofitProvider.getInstance().rebuildRetrofit()
        // With no network the sheet's Retry asks for that page, once.
        AppRun.retriedAfterNoConnection(main) { list.scrollBy(0, -50); list.scrollBy(0, 100_000) }
        // One more row arrives: page two adds a single row, giving 11.
        assertTrue(AppRun.waitUntil { list.adapter?.itemCount == 11 })
        list.scrollBy(0, -50); list.scrollBy(0, 100_000)
        // Another scroll to the end must not change the count. waitUntil returning false means the
        // count stayed at 11 for the whole bound.
        assertFalse(AppRun.waitUntil(2) { list.adapter?.itemCount != 11 })
        // Pulling to refresh starts again from the first page.
        (SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }.get(screen.afterLoadingSwp) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        // Refresh is started by calling the listener read from SwipeRefreshLayout's private field,
        // with no swipe gesture. The list must drop back to the first page of 10.
        assertTrue(AppRun.waitUntil { list.adapter?.itemCount == 10 })
        // The smart-number search, and the message when nothing matches.
        screen.search.searchSmartNumberEdt.setText("4567890"); screen.search.searchButton.performClick()
        // 4567890 matches one vehicle.
        assertTrue(AppRun.waitUntil { list.adapter?.itemCount == 1 })
        // 999 matches none, and the empty message must then show.
        screen.search.searchSmartNumberEdt.setText("999"); screen.search.searchButton.performClick()
        assertTrue(AppRun.waitUntil { AppRun.visibleText(screen.root).contains("No vehicles found") })
        // The search field's end icon clears the search and brings back the first page.
        screen.search.smartNumberLayout.findViewById<View>(com.google.android.material.R.id.text_input_end_icon).performClick()
        assertTrue(AppRun.waitUntil { list.adapter?.itemCount == 10 })
        // The company filter: search the companies, pick one; it is kept on the device as a recent company.
        screen.search.companyEdt.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0f, 0f, 0))
        // A touch-down on the company field opens the filter sheet, whose content is the first
        // child of the sheet's container.
        val filter = DataBindingUtil.getBinding<BtmSearchBinding>(sheet().container.getChildAt(0))!!
        filter.filterCompanyName.setText("alborz")
        // The start icon runs the company search. The lowercase alborz finds Alborz Bus Lines.
        filter.inputLayout.findViewById<View>(com.google.android.material.R.id.text_input_start_icon).performClick()
        assertTrue(AppRun.waitUntil { filter.secondList.adapter?.itemCount == 1 })
        // Picking the single result narrows the vehicle list to that company's one vehicle.
        AppRun.rows(filter.secondList)[0].performClick()
        assertTrue(AppRun.waitUntil { list.adapter?.itemCount == 1 })
        assertTrue(AppRun.visibleText(AppRun.rows(list)[0]).contains("4567890"))
        // Reads the App's own database, the one the repository was pointed at above, so it sees
        // the company that was just kept.
        val histories = app.repository.CompanyHistoryRepository(com.ir.vtap.app.App.getInstance().getDatabase())
        assertEquals(listOf("Alborz Bus Lines"), runBlocking { histories.getAll() }.map { it.name })
        // The recent-companies row shows it; the bin clears the recent companies and the row.
        screen.search.companyEdt.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0f, 0f, 0))
        assertTrue(AppRun.waitUntil { AppRun.rows(filter.firstList); AppRun.visibleText(filter.firstList) == listOf("Alborz Bus Lines") })
        // iconView is the bin. It must empty both the stored history and the shown row.
        filter.iconView.performClick()
        assertTrue(AppRun.waitUntil { runBlocking { histories.getAll() }.isEmpty() })
        assertTrue(AppRun.waitUntil { AppRun.rows(filter.firstList); AppRun.visibleText(filter.firstList).isEmpty() })
    }

    @Test
    fun aPassengerOpensThePassengersListFromHomeSearchesItAndARowShowsItsDriversNotice() {
        // A second account with five home cards, whose card at index 4 opens the passengers list.
        val main = AppRun.home("0011223344", "09120000002", cards = 5)
        AppRun.tapCard(main, 4)
        assertTrue(AppRun.waitUntil { AppRun.shown(main) is PassengerListFragment })
        val screen = AppRun.binding<app.databinding.SwipeListBinding>(AppRun.shown(main))
        val list = screen.passengerRcy
        assertTrue(AppRun.waitUntil { list.adapter?.itemCount == 10 })
        screen.search.searchSmartNumberEdt.setText("4567890"); screen.search.searchButton.performClick()
        assertTrue(AppRun.waitUntil { list.adapter?.itemCount == 1 })
        // The end icon clears the search and brings back the first page.
        screen.search.smartNumberLayout.findViewById<View>(com.google.android.material.R.id.text_input_end_icon).performClick()
        assertTrue(AppRun.waitUntil { list.adapter?.itemCount == 10 })
        // The first row on the first page must show card 1234567.
        val row = DataBindingUtil.getBinding<app.databinding.LiPassengerBinding>(AppRun.rows(list)[0])!!
        assertTrue(AppRun.visibleText(row.root).contains("1234567"))
        // The row's icon shows the driver's notice with the driver's national code.
        row.iconView.performClick()
        // The notice is a MessageSheet, and its content view comes from its own getter.
        val notice = (ShadowDialog.getLatestDialog() as MessageSheet).getContentView()!!
        // The driver's national code must appear in some text of the notice once the server
        // answers.
        assertTrue(AppRun.waitUntil { AppRun.visibleText(notice).any { it.contains("0045678912") } })
    }

    @Test
    fun checkListIsMarkedWithTheServersErrorsThenSavedWithTheLocation() {
        val main = AppRun.home()
        // Row 1 of the before-loading list. Its check list has four items, and the last one has
        // parts.
        val screen = openCheckList(main, 1)
        val adapter = screen.recyclerView.adapter as CheckListAdapter
        // The live item list behind the adapter. The checks below read flags and errors straight
        // from it.
        val items = adapter.checkList.vtapCheckLists
        assertEquals(listOf("Driver photo", "Front of the vehicle", "Brakes", "Tires"), items.map { it.name })
        // The toolbar's menu opens the select / deselect-all sheet; deselecting keeps the photo rows.
        main.findViewById<View>(app.R.id.navIcon).performClick()
        // The sheet's first button deselects. The brakes and the first tire part must both read as
        // not healthy.
        DualButtonBinding.bind(sheet().container.getChildAt(0)).firstButton.performClick()
        assertEquals(listOf(false, false), listOf(items[2].isHealthy, items[3].details!![0].isHealthy))
        main.findViewById<View>(app.R.id.navIcon).performClick()
        // The second button selects all again, tire parts included.
        DualButtonBinding.bind(sheet().container.getChildAt(0)).secondButton.performClick()
        assertTrue(items.all { it.isHealthy } && items[3].details!!.all { it.isHealthy })
        // The brakes' sheet: faulty, with a description.
        AppRun.rows(screen.recyclerView)[2].let { DataBindingUtil.getBinding<app.databinding.CheckListsBinding>(it)!!.actionButton.performClick() }
        // The brakes' sheet, held in the sheet container, must show its health switch.
        val detail = DataBindingUtil.getBinding<ImageDialogBinding>(sheet().container.getChildAt(0))!!
        assertEquals(View.VISIBLE, detail.switchView.visibility)
        detail.switchView.isChecked = false
        detail.descriptionView.setText("Worn pads")
        // Dismissing the sheet is what writes the switch and the description back into the item.
        ShadowDialog.getLatestDialog().dismiss()
        // A bounded wait for the description to reach the item.
        AppRun.waitUntil(1) { items[2].description != null }
        assertEquals(listOf(false, "Worn pads"), listOf(items[2].isHealthy, items[2].description))
        // Saving without the photos: the server's errors are marked on their rows.
        save(main, screen)
        // The first row's mark shows that the server's answer has been applied.
        assertTrue(AppRun.waitUntil { items[0].errorImage == CheckState.CountImage })
        // The two photo items are marked CountImage and the brakes stay Default.
        assertEquals(listOf(CheckState.CountImage, CheckState.CountImage, CheckState.Default), items.take(3).map { it.errorImage })
        // The second tire part is marked as well.
        assertEquals(CheckState.CountImage, items[3].details!![1].errorImage)
        assertTrue(AppRun.visibleText(AppRun.rows(screen.recyclerView)[0]).contains("At least 1 photos are needed"))
        // With the photos on the server, the save goes through with the device's location and returns.
        for ((item, detailId) in listOf(items[0].id to null, items[1].id to null, items[3].id to items[3].details!![0].id, items[3].id to items[3].details!![1].id)) upload(item, detailId)
        // Before this save, photos for both photo items and both tire parts were uploaded straight
        // through the API. The server's checks now pass.
        save(main, screen)
        // Leaving the check list screen shows the save went through.
        assertTrue(AppRun.waitUntil { AppRun.shown(main) !is app.history.CheckListFragment })
        // The success message is read from the main container after returning.
        assertTrue(AppRun.visibleText(main.findViewById(app.R.id.mainContainer)).contains("The check list was sent"))
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun checkListPhotosAreTakenCompressedAndUploadedWithTheLocationAndTirePhotosNeedADescription() {
        val main = AppRun.home()
        // Deletion after send is turned on so the capture's removal can be counted. The @After
        // step turns it off again.
        app.search.AppSettings.getInstance(main)!!.deleteImageAfterSend = true
        // The camera's picture comes from this 1600 by 1200 JPEG written to a temp file.
        ImageCapture.setPictureFile(File.createTempFile("shot", ".jpg").apply {
            outputStream().use { Bitmap.createBitmap(1600, 1200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
        })
        val screen = openCheckList(main, 1)
        val items = (screen.recyclerView.adapter as CheckListAdapter).checkList.vtapCheckLists
        // The front photo: the item's sheet, its camera, send; the tile shows and the capture is deleted.
        AppRun.rows(screen.recyclerView)[1].let { DataBindingUtil.getBinding<app.databinding.CheckListsBinding>(it)!!.actionButton.performClick() }
        val detail = DataBindingUtil.getBinding<ImageDialogBinding>(sheet().container.getChildAt(0))!!
        // Runs pending bindings before the upload section is clicked.
        detail.executePendingBindings()
        // Opens the camera. shoot() takes the picture and the sheet's left button sends it.
        detail.uploadSection.actionView.performClick()
        shoot()
        sheet().leftButton.performClick()
        val tiles = detail.recyclerView.adapter as CheckListImageAdapter
        assertTrue(AppRun.waitUntil { tiles.itemCount == 1 })
        // The single image the server holds under the front item's link.
        val image = serverImages(items[1].imgLink).single()
        // Stored with the device location 35.7, 51.4.
        assertEquals(listOf(35.7, 51.4), listOf(image.latitude, image.longitude))
        // Decoded from the server: the 1600-pixel capture must arrive at most 800 pixels wide.
        assertTrue(BitmapFactory.decodeStream(URL(app.api.AppConfig.server + "/service/api" + image.link).openStream()).width <= 800)
        // With deleteImageAfterSend on, exactly one content URI, the capture, is deleted.
        assertEquals(1, shadowOf(main.contentResolver).deletedUris.size)
        // Tapping the tile previews the picture it loaded from the server, the uploaded one (scaled to the screen).
        val shown = DataBindingUtil.getBinding<ItemCheckListImageBinding>(AppRun.rows(detail.recyclerView)[0])!!.liImage
        // Waits for the tile to load its picture from the server.
        assertTrue(AppRun.waitUntil { shown.drawable != null })
        shown.performClick()
        val preview = ShadowDialog.getLatestDialog() as app.dialog.ImagePreviewDialog
        // The preview's picture is the first child of its content view.
        val picture = ((preview.findViewById<android.view.ViewGroup>(android.R.id.content).getChildAt(0) as android.widget.ImageView).drawable as android.graphics.drawable.BitmapDrawable).bitmap
        // The preview shows the same pixels as the tile.
        assertTrue(preview.isShowing && picture.sameAs((shown.drawable as android.graphics.drawable.BitmapDrawable).bitmap))
        // The ratio 800 to 600 is 4:3, the same as the 1600 by 1200 capture, within 0.01.
        assertEquals(800f / 600, picture.width.toFloat() / picture.height, 0.01f)
        preview.dismiss()
        // A second, white photo taken after the brakes' sheet was opened joins the same tiles.
        for (row in listOf(2, 1)) AppRun.rows(screen.recyclerView)[row].let { DataBindingUtil.getBinding<app.databinding.CheckListsBinding>(it)!!.actionButton.performClick() }
        // Rows 2 then 1 were opened, so the front item's sheet is the newest. The white picture
        // must join its tiles, not the brakes'.
        ImageCapture.setPictureFile(File.createTempFile("shot", ".jpg").apply {
            outputStream().use { Bitmap.createBitmap(1600, 1200, Bitmap.Config.ARGB_8888).apply { eraseColor(android.graphics.Color.WHITE) }.compress(Bitmap.CompressFormat.JPEG, 90, it) }
        })
        // The earlier detail binding is reused, and its tiles must now count 2.
        detail.uploadSection.actionView.performClick()
        shoot()
        sheet().leftButton.performClick()
        assertTrue(AppRun.waitUntil { tiles.itemCount == 2 })
        // The first tile deletes its photo from the server; the tile left previews its own picture.
        DataBindingUtil.getBinding<ItemCheckListImageBinding>(AppRun.rows(detail.recyclerView)[0])!!.liImageDelete.performClick()
        // The left button confirms the delete.
        sheet().leftButton.performClick()
        assertTrue(AppRun.waitUntil { tiles.itemCount == 1 })
        // The server keeps only one image for the front item.
        assertEquals(1, serverImages(items[1].imgLink).size)
        val left = DataBindingUtil.getBinding<ItemCheckListImageBinding>(AppRun.rows(detail.recyclerView)[0])!!.liImage
        assertTrue(AppRun.waitUntil { left.drawable != null })
        left.performClick()
        assertTrue(((ShadowDialog.getLatestDialog().findViewById<android.view.ViewGroup>(android.R.id.content).getChildAt(0) as android.widget.ImageView).drawable as android.graphics.drawable.BitmapDrawable).bitmap.sameAs((left.drawable as android.graphics.drawable.BitmapDrawable).bitmap))
        // A tire photo is sent only with a description.
        ShadowDialog.getLatestDialog().dismiss()
        // Row 3 is the tires, whose sheet lists their parts.
        AppRun.rows(screen.recyclerView)[3].let { DataBindingUtil.getBinding<app.databinding.CheckListsBinding>(it)!!.actionButton.performClick() }
        val tires = DataBindingUtil.getBinding<app.databinding.CheckListDetailView>(sheet().container.getChildAt(0))!!
        // Tapping the first part's header opens the camera for that part.
        DataBindingUtil.getBinding<app.databinding.CheckListFragmentBinding>(AppRun.rows(tires.recyclerView)[0])!!.apply { executePendingBindings() }.headerBinding.root.performClick()
        shoot()
        // The send button stays disabled while there is no description.
        assertFalse(sheet().leftButton.isEnabled)
        DataBindingUtil.getBinding<app.databinding.TireNumberBinding>(sheet().container.getChildAt(0))!!.descriptionEditText.setText("Worn tread")
        // Typing a description enables it.
        assertTrue(sheet().leftButton.isEnabled)
        sheet().leftButton.performClick()
        assertTrue(AppRun.waitUntil { serverImages(items[3].details!![0].imgLink).isNotEmpty() })
        // The description is stored with the part's image.
        assertEquals("Worn tread", serverImages(items[3].details!![0].imgLink).single().description)
        // Parts opened one after the other, before the server answers, each show their own photos.
        StubServer.holdAnswers = true
        // Clicking each part's container starts that part's photo request.
        val parts = AppRun.rows(tires.recyclerView).map { DataBindingUtil.getBinding<app.databinding.CheckListFragmentBinding>(it)!!.apply { container.performClick() } }
        // Releases the answers. Each must reach the part that asked for it.
        StubServer.holdAnswers = false
        assertTrue(AppRun.waitUntil { parts[0].recyclerView.adapter?.itemCount == 1 })
        // The second part must show none of the first part's photo.
        assertEquals(0, parts[1].recyclerView.adapter?.itemCount)
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun aPhotoTheDriverSentIsAdoptedAsTheItemsPhotoOnce() {
        val main = AppRun.home()
        val screen = openCheckList(main, 0) // v1: its driver sent a photo of the front
        val items = (screen.recyclerView.adapter as CheckListAdapter).checkList.vtapCheckLists
        AppRun.rows(screen.recyclerView)[1].let { DataBindingUtil.getBinding<app.databinding.CheckListsBinding>(it)!!.actionButton.performClick() }
        val detail = DataBindingUtil.getBinding<ImageDialogBinding>(sheet().container.getChildAt(0))!!
        val tiles = detail.recyclerView.adapter as CheckListImageAdapter
        assertTrue(AppRun.waitUntil { tiles.itemCount == 1 })
        // The driver's photo as the adapter holds it. Its code is compared with the adopted image.
        val driverPhoto = tiles.checkLists[0]
        val tile = DataBindingUtil.getBinding<ItemCheckListImageBinding>(AppRun.rows(detail.recyclerView)[0])!!
        // A driver's photo can be uploaded but not deleted.
        assertEquals(listOf(View.VISIBLE, View.GONE), listOf(tile.liImageUpload.visibility, tile.liImageDelete.visibility))
        assertTrue(AppRun.waitUntil { tile.liImage.drawable != null })
        // Adopting it uploads it as the item's photo, with the driver's description, place and code.
        tile.liImageUpload.performClick()
        // Adopting adds a second tile, the uploaded copy.
        assertTrue(AppRun.waitUntil { tiles.itemCount == 2 })
        val adopted = serverImages(items[1].imgLink).single()
        // The adopted image carries the driver photo's code as coreCode, with its description and
        // location.
        assertEquals(listOf(driverPhoto.code, "Front, sent by the driver", 35.61, 51.32), listOf(adopted.coreCode, adopted.description, adopted.latitude, adopted.longitude))
        // The stored copy must decode 320 pixels wide.
        assertEquals(320, BitmapFactory.decodeStream(URL(app.api.AppConfig.server + "/service/api" + adopted.link).openStream()).width)
        // Adopting it again is refused.
        tile.liImageUpload.performClick()
        // The refusal text is found by scanning every view under the window's root.
        assertTrue(AppRun.waitUntil { AppRun.views(detail.root.rootView).any { (it as? TextView)?.text == "This picture is already uploaded" } })
        // No second copy is stored.
        assertEquals(1, serverImages(items[1].imgLink).size)
        // A tire part whose driver's photos cannot be fetched is marked as failed.
        ShadowDialog.getLatestDialog().dismiss()
        AppRun.rows(screen.recyclerView)[3].let { DataBindingUtil.getBinding<app.databinding.CheckListsBinding>(it)!!.actionButton.performClick() }
        val part = DataBindingUtil.getBinding<app.databinding.CheckListFragmentBinding>(AppRun.rows(DataBindingUtil.getBinding<app.databinding.CheckListDetailView>(sheet().container.getChildAt(0))!!.recyclerView)[0])!!
        // With the stub server stopped, the part's photo fetch fails.
        StubServer.stop()
        part.container.performClick()
        // The part's title view becoming visible is the failure mark.
        assertTrue(AppRun.waitUntil { part.titleView.visibility == View.VISIBLE })
    }

    /** Takes the picture in the camera dialog shown last. */
    private fun shoot() {
        // A bounded pause so the camera dialog is up before it is read.
        AppRun.waitUntil(1) { false }
        val camera = ShadowDialog.getLatestDialog().findViewById<android.view.ViewGroup>(android.R.id.content).getChildAt(0)
        // Presses the capture button of the camera layout.
        DataBindingUtil.getBinding<app.databinding.CameraBinding>(camera)!!.button.performClick()
        // Another pause so the capture is handled before the caller goes on.
        AppRun.waitUntil(1) { false }
    }

    /**
     * Lists the images the server holds under link. It throws if the call returns no body or no
     * data.
     */
    private fun serverImages(link: String) = app.api.ApiClient.fetchImageCheckLists(link, false).execute().body()!!.data!!

    @After
    fun keepPhotosAfterSend() {
        // Turned off after every test, so the setting that one test turns on does not carry into
        // the next.
        app.search.AppSettings.getInstance(com.ir.vtap.app.App.getInstance())!!.deleteImageAfterSend = false
    }

    private fun openCheckList(main: FragmentActivity, row: Int): VehicleListBinding {
        // Camera and fine location are granted up front, so the check list can take photos and
        // saves can read a location.
        shadowOf(main.application).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION)
        // Card index 0 opens the before-loading list, which has two vehicles.
        AppRun.tapCard(main, 0)
        val list = AppRun.binding<BeforeLoadingBinding>(AppRun.shown(main)).BeforeTransportLoadingRcy
        AppRun.waitUntil { list.adapter?.itemCount == 2 }
        // row chooses which vehicle's check list opens.
        DataBindingUtil.getBinding<app.databinding.VehicleImageBinding>(AppRun.rows(list)[row])!!.actionButton.performClick()
        AppRun.waitUntil { AppRun.shown(main) is app.history.CheckListFragment }
        val screen = AppRun.binding<VehicleListBinding>(AppRun.shown(main))
        // Waits for the four items: driver photo, front, brakes and tires.
        AppRun.waitUntil { (screen.recyclerView.adapter?.itemCount ?: 0) == 4 }
        return screen
    }

    /** The bottom sheet shown last. */
    private fun sheet(): HomeCardBinding = DataBindingUtil.getBinding((ShadowDialog.getLatestDialog() as MessageSheet).getContentView()!!)!!

    /**
     * Taps add, confirms with the sheet's left button, then pauses for the server's answer.
     * Callers check the outcome themselves.
     */
    private fun save(main: FragmentActivity, screen: VehicleListBinding) {
        screen.addButton.performClick()
        sheet().leftButton.performClick()
        AppRun.waitUntil(2) { false }
    }

    /**
     * Uploads a two-byte file straight through the API as the photo for an item, or for one of its
     * parts when detail is given. listOfNotNull drops the DetailId pair when detail is null.
     */
    private fun upload(item: String, detail: String?) = app.api.ApiClient.uploadImage(
        MultipartBody.Part.createFormData("File", "photo.jpg", byteArrayOf(1, 2).toRequestBody()),
        listOfNotNull("ChecklistId" to item, "Latitude" to "1.0", "Longitude" to "1.0", detail?.let { "DetailId" to it })
            .associate { it.first to it.second.toRequestBody() }.toMutableMap()
    ).execute()
}
