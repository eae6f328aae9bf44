/*
 * Drives a data message through FireBaseMessage as a delivery would, then checks what the user
 * gets from it. It expects one posted notification whose content view loads the message's image, a
 * badge showing one, and the Notifications screen listing the title. Last, it hands the service a
 * new messaging token and waits until the app's own preferences hold it.
 */
package com.ir.vtap.more

import android.app.NotificationManager
import android.content.Context
import android.graphics.Bitmap
import android.widget.FrameLayout
import android.widget.ImageView
import com.google.firebase.messaging.RemoteMessage
import com.ir.vtap.run.AppRun
import com.ir.vtap.services.FireBaseMessage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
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
        // Writes a real 8 by 8 PNG into the cache folder, so the message's image entry names a
        // file that decodes.
        val image = java.io.File(main.cacheDir, "passed.png").apply { outputStream().use { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) } }
        service.onMessageReceived(RemoteMessage(mapOf("code" to "7", "title" to "Inspection passed", "body" to "Vehicle 1234567 passed", "datetime" to "2026-12-14 10:00", "image" to image.path)))
        waitForText(main, "1")
        val manager = main.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        assertEquals(1, shadowOf(manager).allNotifications.size)
        // A function rather than a value: each call inflates the notification's content view
        // afresh, so the wait below sees the image once it has been set.
        val shownIn = { shadowOf(manager).allNotifications.single().contentView.apply(main.applicationContext, FrameLayout(main)) }
        assertTrue(AppRun.waitUntil { shownIn().findViewById<ImageView>(app.R.id.largeTopImage).drawable != null })
        tap(main, "Notifications")
        waitForText(main, "Inspection passed")
        // A new messaging token is sent, and stored once the server takes it.
        service.onNewToken("token-2")
        assertTrue(AppRun.waitUntil { main.getSharedPreferences(main.packageName, 0).getString(main.getString(app.R.string.fcmId), null) == "token-2" })
    }
}
