package com.ir.vtap.more

import android.content.Intent
import app.repository.UserRepository
import app.screens.HelpFragment
import app.screens.UserProfileFragment
import app.store.UserProvider
import com.ir.vtap.app.App
import com.ir.vtap.run.AppRun
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ProfileTest {
    @Test
    fun profileFetchesTheUserInfoShowsTheLicenceAndLogoutClearsTheDevice() {
        val main = openMore()
        val token = UserProvider.instance.user!!.token
        UserProvider.instance.user!!.userInfo = null
        tap(main, "Sara Karimi")
        assertTrue(AppRun.waitUntil { AppRun.shown(main) is UserProfileFragment })
        waitForText(main, "Sara Karimi", "0012345678", "TM-1021")

        tap(main, "Log out")
        tap(dialog().window!!.decorView, "Log out")
        var next: Intent? = null
        assertTrue(AppRun.waitUntil { shadowOf(main).nextStartedActivity?.also { next = it } != null })
        assertNull(UserProvider.instance.user)
        assertTrue(runBlocking { UserRepository(App.getInstance().getDatabase()).getUser() }?.token.isNullOrEmpty())
        assertTrue(serverStatus("User/Info", token) == 401)
        val again = AppRun.follow(main, next!!)
        assertTrue(AppRun.waitUntil { AppRun.shown(again) is HelpFragment })
    }
}
