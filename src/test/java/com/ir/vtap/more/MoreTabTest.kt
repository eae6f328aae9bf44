/*
 * Checks the More tab. It shows the seeded user's name and a badge with the stored notification
 * count, and each entry opens its screen with Back returning to More. Afterwards only one
 * collector remains on the notifications. The bottom navigation moves between tabs, and two Backs
 * on Home finish the activity.
 */
package com.ir.vtap.more

import android.view.View
import app.screens.UserProfileFragment
import app.more.AboutFragment
import app.more.FeedbackFragment
import app.more.TermsFragment
import app.more.MoreFragment
import app.more.NotificationsFragment
import app.more.SettingsFragment
import app.more.InstructionsFragment
import com.ir.vtap.model.Notification
import com.ir.vtap.run.AppRun
import home.HomeFragment
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import report.ReportFragment
import app.R

@RunWith(RobolectricTestRunner::class)
class MoreTabTest {
    @Test
    fun moreTabShowsTheUserAndBadgeOpensEachEntryAndNavigates() {
        // The count is read after the insert, so the expected badge includes whatever the shared
        // store already held.
        val count = runBlocking { app.store.AppStore.userRepository.run { insert(Notification().apply { title = "Checked" }); getNotifications().size } }
        val main = openMore()
        waitForText(main, "Sara Karimi", "$count")
        assertEquals(listOf("More"), AppRun.visibleText(main.findViewById(R.id.toolbar)))
        // Each pair is an entry's text and the fragment class it must open; the user's name opens
        // the profile.
        for ((entry, screen) in listOf("Notifications" to NotificationsFragment::class, "Settings" to SettingsFragment::class,
                "Instructions" to InstructionsFragment::class, "Feedback" to FeedbackFragment::class,
                "Terms" to TermsFragment::class, "About us" to AboutFragment::class, "Sara Karimi" to UserProfileFragment::class)) {
            tap(main, entry)
            assertTrue(entry, AppRun.waitUntil { screen.isInstance(AppRun.shown(main)) })
            main.onBackPressed()
            assertTrue(entry, AppRun.waitUntil { AppRun.shown(main) is MoreFragment })
        }
        // Only the shown screen's view still collects the notifications.
        assertTrue(AppRun.waitUntil { app.store.AppStore.notifications.subscriptionCount.value == 1 })
        main.findViewById<View>(R.id.navSettings).performClick()
        assertTrue(AppRun.waitUntil { AppRun.shown(main) is ReportFragment })
        // The navigation icon's tag shows which icon the Report tab put in place.
        assertEquals("CalendarMenu", main.findViewById<View>(R.id.navIcon).tag)
        main.findViewById<View>(R.id.navHome).performClick()
        assertTrue(AppRun.waitUntil { AppRun.shown(main) is HomeFragment })
        // The first Back on Home leaves the activity running, and only the second finishes it.
        main.onBackPressed()
        AppRun.waitUntil(1) { false }
        assertTrue(!main.isFinishing)
        main.onBackPressed()
        assertTrue(main.isFinishing)
    }
}
