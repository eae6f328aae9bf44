package com.ir.vtap.more

import android.view.View
import app.screens.UserProfileFragment
import app.screens2.AccountFragment
import app.screens2.EmptyFragment
import app.screens2.LogoutFragment
import app.screens2.NotesFragment
import app.screens2.ProfileFragment
import app.screens2.SearchFragment
import app.screens2.SettingsFragment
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
        val count = runBlocking { app.store.AppStore.userRepository.run { insert(Notification().apply { title = "Checked" }); getNotifications().size } }
        val main = openMore()
        waitForText(main, "Sara Karimi", "$count")
        assertEquals(listOf("More"), AppRun.visibleText(main.findViewById(R.id.toolbar)))
        for ((entry, screen) in listOf("Notifications" to ProfileFragment::class, "Settings" to SearchFragment::class,
                "Instructions" to SettingsFragment::class, "Feedback" to EmptyFragment::class,
                "Terms" to LogoutFragment::class, "About us" to AccountFragment::class, "Sara Karimi" to UserProfileFragment::class)) {
            tap(main, entry)
            assertTrue(entry, AppRun.waitUntil { screen.isInstance(AppRun.shown(main)) })
            main.onBackPressed()
            assertTrue(entry, AppRun.waitUntil { AppRun.shown(main) is NotesFragment })
        }
        // Only the shown screen's view still collects the notifications.
        assertTrue(AppRun.waitUntil { app.store.AppStore.notifications.subscriptionCount.value == 1 })
        main.findViewById<View>(R.id.navSettings).performClick()
        assertTrue(AppRun.waitUntil { AppRun.shown(main) is ReportFragment })
        assertEquals("CalendarMenu", main.findViewById<View>(R.id.navIcon).tag)
        main.findViewById<View>(R.id.navHome).performClick()
        assertTrue(AppRun.waitUntil { AppRun.shown(main) is HomeFragment })
        main.onBackPressed()
        AppRun.waitUntil(1) { false }
        assertTrue(!main.isFinishing)
        main.onBackPressed()
        assertTrue(main.isFinishing)
    }
}
