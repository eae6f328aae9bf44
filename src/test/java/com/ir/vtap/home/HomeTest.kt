/*
 * Signs in on the stub server and launches to home. It checks the four menu cards from the server,
 * the four-step tour, the home button, and that the first three cards each open their screen. The
 * collectors on AppStore's menus flow are counted before and after leaving home, to show that old
 * home screens stop listening. A final launch checks that the tour is not shown a second time.
 */
package com.ir.vtap.home

import androidx.recyclerview.widget.RecyclerView
import app.R
import app.tour.GuideView
import com.ir.vtap.run.AppRun
import home.HomeFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class HomeTest {
    @Test
    fun signedInHomeShowsTheServersMenusTheTourOnceAndEachCardOpensItsScreen() {
        AppRun.startServer()
        AppRun.signIn()
        val main = AppRun.launch()
        AppRun.waitUntil { AppRun.shown(main) is HomeFragment }
        val home = AppRun.shown(main)!!
        // The list is reached through the presenter's binding, and its cards arrive from the
        // server after the fragment shows.
        val list = (home as HomeFragment).presenter!!.getBinding()!!.recyclerView
        AppRun.waitUntil { list.adapter?.itemCount == 4 }
        // The collector count while one home screen is alive. It is the baseline for the check
        // after navHome.
        val collectors = app.store.AppStore.instance.menus.subscriptionCount.value
        // Measured and laid out by hand so the cards exist as child views whose text can be read.
        list.measure(1080, 1920); list.layout(0, 0, 1080, 1920)
        val text = AppRun.visibleText(home.requireView())
        assertTrue(text.toString(), text.containsAll(listOf("Vehicles", "Reports", "Add vehicle", "Vehicle inquiry")))
        // The tour: home, list, settings, notes tooltips, each shown when the one before is dismissed.
        var steps = 0
        // shown is cleared before each dismiss, so the loop continues only if dismissing sets the
        // next tooltip. The wait with a condition that never holds is a bounded pause that lets
        // that tooltip appear.
        while (GuideView.shown != null) { GuideView.shown!!.also { GuideView.shown = null }.dismiss(); steps++; AppRun.waitUntil(1) { false } }
        assertEquals(4, steps)
        main.findViewById<android.view.View>(R.id.navHome).performClick()
        // Waits for a new HomeFragment instance, not the old one, so the later lookups use the new
        // list.
        AppRun.waitUntil { AppRun.shown(main) is HomeFragment && AppRun.shown(main) != home }
        val cards = (AppRun.shown(main) as HomeFragment).presenter!!.getBinding()!!.recyclerView
        AppRun.waitUntil { cards.adapter?.itemCount == 4 }
        // Home screens left (for the tour's notes) stopped listening with their views.
        assertTrue(AppRun.waitUntil { app.store.AppStore.instance.menus.subscriptionCount.value == collectors })
        cards.measure(1080, 1920); cards.layout(0, 0, 1080, 1920)
        // Cards 0 to 2 in turn. The back stack is popped after each, so the next card is tapped
        // from home.
        for ((i, screen) in listOf(fragment.BeforeLoadingFragment::class, report.ReportFragment::class, fragment.AfterLoadingFragment::class).withIndex()) {
            cards.getChildAt(i).performClick()
            AppRun.waitUntil { screen.isInstance(AppRun.shown(main)) }
            assertTrue("${AppRun.shown(main)}", screen.isInstance(AppRun.shown(main)))
            main.supportFragmentManager.popBackStackImmediate()
        }
        // The fourth card opens the inquiry sheet, covered in VehicleInquiryTest, so here it is
        // only tapped.
        cards.getChildAt(3).performClick()
        AppRun.waitUntil { true }
        // A second start of the app shows no tour.
        AppRun.launch()
        assertNull(GuideView.shown)
    }
}
