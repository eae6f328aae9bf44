/*
 * Launches the app with a fresh server and checks that MainActivity ends up showing
 * WelcomeFragment with both sign-in and sign-up buttons visible.
 */
package com.ir.vtap

import app.screens.WelcomeFragment
import com.ir.vtap.run.AppRun
import com.ir.vtap.view.activity.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StartTest {
    @Test
    fun withNoStoredUserTheSplashOpensTheWelcomeScreen() {
        AppRun.startServer()
        val main = AppRun.launch()
        assertTrue(main is MainActivity)
        AppRun.waitUntil { AppRun.shown(main) is WelcomeFragment }
        val text = AppRun.visibleText(AppRun.shown(main)!!.requireView())
        assertTrue(text.toString(), AppRun.shown(main) is WelcomeFragment)
        // filter keeps on-screen order, so this also requires "Sign in" to come before "Sign up".
        assertEquals(listOf("Sign in", "Sign up"), text.filter { it == "Sign in" || it == "Sign up" })
    }
}
