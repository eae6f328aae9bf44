/*
 * Opens Settings from the More screen and works its switches and rows through the fragment's data
 * binding. The results are read back from the "settings" preferences, the dialogs shown and
 * AppCompatDelegate. The first test covers the delete-after-send switch, clearing the cache, the
 * update check and night mode. The second has StubServer offer a newer release and follows the
 * update dialog through a download that is saved but never handed to an installer.
 */
package com.ir.vtap.more

import android.content.Context
import androidx.appcompat.app.AppCompatDelegate
import androidx.databinding.DataBindingUtil
import app.databinding.SwitchSettingBinding
import app.R
import app.more.SettingsFragment
import com.ir.vtap.run.AppRun
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import android.os.Environment
import app.search.UpdateDialog
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import vtapserver.StubServer
import java.io.File
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SettingsTest {
    @Test
    fun settingsKeepTheSwitchesClearTheCacheCheckForAnUpdateAndApplyNightMode() {
        val main = openMore()
        tap(main, "Settings")
        assertTrue(AppRun.waitUntil { AppRun.shown(main) is SettingsFragment })
        val settings = DataBindingUtil.getBinding<SwitchSettingBinding>(AppRun.shown(main)!!.requireView())!!
        val prefs = main.getSharedPreferences("settings", Context.MODE_PRIVATE)
        assertEquals("0 kb", settings.titleView.text.toString())
        settings.switchView.isChecked = true
        assertTrue(prefs.getBoolean("DeleteImageAfterSend", false))

        settings.thirdContainer.performClick()
        tap(dialog().window!!.decorView, main.getString(R.string.delete))
        // Clearing a cache that was already empty leaves the size at zero kilobytes.
        assertEquals("0 kb", settings.titleView.text.toString())

        settings.secondContainer.performClick()
        assertTrue(AppRun.waitUntil { AppRun.visibleText(dialog().window!!.decorView).contains(main.getString(R.string.latestVersionTitle)) })

        settings.secondSwitch.isChecked = true
        // A condition that never holds just runs the main looper for two seconds, giving the
        // switch time to change the night mode.
        AppRun.waitUntil(2) { false }
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())
        main.finish()
        // The result is dropped; the assert on the next line reports a flag that never arrived.
        AppRun.waitUntil(2) { prefs.getBoolean("nightMode", false) }
        assertTrue(prefs.getBoolean("nightMode", false))
        settings.secondSwitch.isChecked = false
    }

    @Test
    fun aNewerReleaseIsDownloadedFromTheUpdateDialogButNotInstalledWithoutTheAppsSignature() {
        val main = openMore()
        tap(main, "Settings")
        assertTrue(AppRun.waitUntil { AppRun.shown(main) is SettingsFragment })
        // StubServer reports this version as the newest, so the update check finds a release to
        // offer.
        StubServer.newRelease = "0.1.0"
        // The media permission and the right to request package installs are granted ahead of the
        // tap, so the update flow meets no permission prompt.
        shadowOf(main.application).grantPermissions(android.Manifest.permission.READ_MEDIA_IMAGES)
        shadowOf(main.packageManager).setCanRequestPackageInstalls(true)
        DataBindingUtil.getBinding<SwitchSettingBinding>(AppRun.shown(main)!!.requireView())!!.secondContainer.performClick()
        assertTrue(AppRun.waitUntil { ShadowDialog.getLatestDialog() is UpdateDialog })
        val update = ShadowDialog.getLatestDialog() as UpdateDialog
        assertTrue(AppRun.visibleText(update.window!!.decorView).contains("0.1.0"))
        tap(update.window!!.decorView, "Download update")
        assertTrue(AppRun.waitUntil { ShadowToast.getTextOfLatestToast() == "Download failed" })
        // The file is written even though installing does not happen: it holds exactly what
        // StubServer served, and no installer activity is started.
        assertEquals("A release package signed by the publisher's key", File(main.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "Vtap.apk").readText())
        assertNull(shadowOf(main).nextStartedActivity)
    }
}
