/*
 * Checks the notifications screen against the shared repository. Two notifications are seeded and
 * shown with a badge of 2. A tap marks a row read, and each delete is confirmed in a dialog until
 * the empty state shows. Results are checked in the stored rows, not only on screen.
 */
package com.ir.vtap.more

import androidx.recyclerview.widget.RecyclerView
import app.adapter.NotificationAdapter
import app.R
import app.more.NotificationsFragment
import com.ir.vtap.model.Notification
import com.ir.vtap.run.AppRun
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class NotificationsTest {
    // AppStore keeps the repository of the first App made in this test JVM; the test reads and writes through it.
    private val dao = app.store.AppStore.userRepository

    @Test
    fun notificationsAreListedMarkedReadOnTapAndDeletedAfterConfirmingUntilEmpty() {
        // Stored notifications are cleared first, since earlier tests in the same JVM may have
        // added some; this leaves exactly two.
        runBlocking { dao.getNotifications().forEach { dao.delete(it) }; dao.insert(Notification().apply { title = "Plate checked" }); dao.insert(Notification().apply { title = "Report ready" }) }
        val main = openMore()
        // 2 is the badge count on the More tab.
        waitForText(main, "2")
        tap(main, "Notifications")
        assertTrue(AppRun.waitUntil { AppRun.shown(main) is NotificationsFragment })
        waitForText(main, "Plate checked", "Report ready")

        tap(main, "Plate checked")
        assertTrue(AppRun.waitUntil { runBlocking { dao.getNotifications() }.single { it.title == "Plate checked" }.readNotification == 1 })

        val list = AppRun.shown(main)!!.requireView().findViewById<RecyclerView>(app.R.id.recyclerView)
        // Taps the first row's icon, confirms in the dialog, and waits until the store holds left
        // rows.
        fun deleteFirstRow(left: Int) {
            (list.findViewHolderForAdapterPosition(0) as NotificationAdapter.NotificationViewHolder).binding.icon.performClick()
            tap(dialog().window!!.decorView, main.getString(R.string.delete))
            AppRun.waitUntil { runBlocking { dao.getNotifications() }.size == left }
        }
        deleteFirstRow(1)
        // The row below moved up without being bound again; a tap marks its own notification read.
        tap(main, "Report ready")
        // After one delete a single row is left, so single() picks the Report ready notification.
        assertTrue(AppRun.waitUntil { runBlocking { dao.getNotifications() }.single().readNotification == 1 })
        deleteFirstRow(0)
        assertEquals(0, runBlocking { dao.getNotifications() }.size)
        // With no rows left the screen shows its empty-state title.
        waitForText(main, main.getString(R.string.notificationsEmptyTitle))
    }
}
