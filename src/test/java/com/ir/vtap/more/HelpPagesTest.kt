/*
 * Checks the help pages under More. The FAQ is reached from Instructions, its answers unfold on
 * tap, and it shows an error once the server is stopped. The terms show text from assets, and an
 * instruction video plays in a dialog. Each test starts with openMore and finds screens by their
 * shown text through tap and waitForText.
 */
package com.ir.vtap.more

import app.more.FaqFragment
import app.more.TermsFragment
import app.more.InstructionsFragment
import com.ir.vtap.run.AppRun
import androidx.media3.ui.PlayerView
import app.api.AppConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import vtapserver.StubServer

@RunWith(RobolectricTestRunner::class)
class HelpPagesTest {
    private val question = "Why was my check list refused?"
    private val answer = "Every photo item needs its minimum number of photos."

    @Test
    fun faqFromTheInstructionsListExpandsAnswersAndShowsItsError() {
        val main = openMore()
        tap(main, "Instructions")
        assertTrue(AppRun.waitUntil { AppRun.shown(main) is InstructionsFragment })
        waitForText(main, "User guide", "Introduction")
        tap(main, "FAQ")
        assertTrue(AppRun.waitUntil { AppRun.shown(main) is FaqFragment })
        waitForText(main, question)
        // Answers start hidden, and only a tap on the question shows its answer.
        assertFalse(AppRun.visibleText(AppRun.shown(main)!!.requireView()).contains(answer))
        tap(main, question)
        waitForText(main, answer)

        main.onBackPressed()
        waitForText(main, "FAQ")
        // With StubServer stopped the FAQ request fails on the next visit.
        StubServer.stop()
        tap(main, "FAQ")
        assertTrue(AppRun.waitUntil { AppRun.shown(main) is FaqFragment })
        // The error passes if it names the local address or mentions connecting, matched
        // case-insensitively.
        assertTrue(AppRun.waitUntil { AppRun.visibleText(AppRun.shown(main)!!.requireView()).any { it.contains("127.0.0.1") || it.contains("connect", true) } })
    }

    @Test
    fun termsShowTheTextFromAssets() {
        val main = openMore()
        tap(main, "Terms")
        assertTrue(AppRun.waitUntil { AppRun.shown(main) is TermsFragment })
        assertTrue(AppRun.waitUntil { AppRun.visibleText(AppRun.shown(main)!!.requireView()).any { it.startsWith("By using this app you agree to these terms.") } })
    }

    /** A PDF row opens the viewer sheet, but Android's PdfRenderer has no JVM host under Robolectric, so only the video is run. */
    @Test
    fun aVideoOpensInThePlayer() {
        val main = openMore()
        tap(main, "Instructions")
        waitForText(main, "User guide", "Introduction")
        tap(main, "Tour")
        // The Tour dialog is dismissed before Introduction is tapped, so later dialog() calls find
        // the video's dialog.
        dialog().dismiss()
        tap(main, "Introduction")
        assertTrue(AppRun.visibleText(dialog().window!!.decorView).contains("A short introduction"))
        val player = AppRun.views(dialog().window!!.decorView).filterIsInstance<PlayerView>().single().player!!
        // The media URI is the server base, the instruction file route and the file name.
        assertEquals(AppConfig.server + "/service/api/Instruction/File/intro.mp4", player.currentMediaItem!!.localConfiguration!!.uri.toString())
        // playWhenReady shows that playback starts without a further tap.
        assertTrue(player.playWhenReady)
    }
}
