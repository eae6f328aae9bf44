package com.ir.vtap.more

import android.app.NotificationManager
import android.content.Context
import com.google.firebase.messaging.RemoteMessage
import com.ir.vtap.run.AppRun
import com.ir.vtap.services.FireBaseMessage
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PushTest {
    @Test
    fun aDataMessageIsStoredNotifiedAndCountedOnTheBadge() {
        val main = openMore()
        val service = Robolectric.setupService(FireBaseMessage::class.java)
        service.onMessageReceived(RemoteMessage(mapOf("code" to "7", "title" to "Inspection passed", "body" to "Vehicle 1234567 passed", "datetime" to "2026-12-14 10:00", "image" to "")))
        waitForText(main, "1")
        val manager = main.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        assertEquals(1, shadowOf(manager).allNotifications.size)
        tap(main, "Notifications")
        waitForText(main, "Inspection passed")
    }
}
