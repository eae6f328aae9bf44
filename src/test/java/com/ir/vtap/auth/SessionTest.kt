/*
 * Covers launches with a signed-in user: the splash refreshes an expired token and starts
 * MainActivity, a refused refresh clears the token and restarts to WelcomeFragment, an empty menu
 * list stops on the splash until a tap retries, and a newer release shows UpdateDialog. Each test
 * changes StubServer state before launching, reaching private fields by reflection where no setter
 * exists, and follows started intents by hand because Robolectric records them without starting
 * the activity.
 */
package com.ir.vtap.auth

import app.screens.WelcomeFragment
import app.store.UserProvider
import com.ir.vtap.run.AppRun
import com.ir.vtap.view.activity.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import vtapserver.StubServer

/** An expired token is refreshed and the user stays signed in; a refused refresh token signs the user out; an outdated app is shown the update. */
@RunWith(RobolectricTestRunner::class)
class SessionTest {
    @Test
    fun anExpiredTokenIsRefreshedAndARefusedRefreshTokenLogsOut() {
        AppRun.startServer()
        // With a lifetime of 0 every issued token is already expired when the splash checks it.
        StubServer.tokenLifetimeMillis = 0
        AppRun.signIn()
        val expired = UserProvider.instance.token
        val splash = AppRun.launchSplash()
        var next: android.content.Intent? = null
        assertTrue(AppRun.waitUntil { shadowOf(splash).nextStartedActivity?.also { next = it } != null })
        assertTrue(next!!.component!!.className == MainActivity::class.java.name)
        // A changed, non-empty token shows the refresh went through.
        assertNotEquals(expired, UserProvider.instance.token)
        assertTrue(UserProvider.instance.token!!.isNotEmpty())

        // The server forgets its refresh tokens: the next expired token's refresh is refused (1068).
        (StubServer::class.java.getDeclaredField("refreshTokens").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
        val main = AppRun.follow(splash, next!!)
        var restarted: android.content.Intent? = null
        // Refusal and restart take several round trips, so this waits longer than the default.
        assertTrue(AppRun.waitUntil(15) { shadowOf(main).nextStartedActivity?.also { restarted = it } != null })
        assertTrue(UserProvider.instance.token.isNullOrEmpty())
        val welcome = AppRun.follow(main, restarted!!)
        assertTrue(AppRun.waitUntil { AppRun.shown(welcome) is WelcomeFragment })
    }

    @Test
    fun aMenuListThatComesEmptyLeavesTheSplashToATapThatRetries() {
        AppRun.startServer()
        AppRun.signIn()
        val menus = (StubServer::class.java.getDeclaredField("seed").apply { isAccessible = true }.get(null) as com.google.gson.JsonObject).getAsJsonArray("menus")
        // A copy is kept because the server reads this same array, which is emptied and refilled
        // in place.
        val kept = menus.deepCopy()
        while (menus.size() > 0) menus.remove(0)
        val splash = AppRun.launchSplash()
        // This title marks the splash stopped on the empty list.
        assertTrue(AppRun.waitUntil { splash.binding!!.title == "atten" })
        menus.addAll(kept)
        // The tap retries with the menus restored and must reach MainActivity.
        splash.binding!!.animationView.performClick()
        assertTrue(AppRun.waitUntil { shadowOf(splash).nextStartedActivity?.component?.className == MainActivity::class.java.name })
    }

    @Test
    fun anOutdatedAppIsShownTheUpdateDialog() {
        AppRun.startServer()
        AppRun.signIn()
        StubServer.newRelease = "0.1.0"
        AppRun.launchSplash()
        assertTrue(AppRun.waitUntil { (ShadowDialog.getLatestDialog() as? app.search.UpdateDialog)?.isShowing == true })
        // The dialog must carry exactly the version the server announced.
        assertEquals("0.1.0", (ShadowDialog.getLatestDialog() as app.search.UpdateDialog).updateApp.version)
    }
}
