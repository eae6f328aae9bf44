/*
 * Shared helpers for the More-tab tests. openMore starts StubServer, signs in, marks onboarding as
 * done, launches, and switches to the More tab. The other helpers need the activity it returns and
 * the running server. tap and waitForText find views by their shown text under the current
 * fragment. dialog waits for a showing dialog, and serverStatus asks the server directly.
 */
package com.ir.vtap.more

import android.app.Dialog
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import app.more.MoreFragment
import com.ir.vtap.run.AppRun
import home.HomeFragment
import org.robolectric.shadows.ShadowDialog

/** Signs the seeded user in, launches the app and opens the More tab from the bottom navigation. */
fun openMore(): FragmentActivity {
    AppRun.startServer()
    AppRun.signIn()
    // With onboarding marked as shown, the launch is expected to land on HomeFragment.
    app.search.AppUtils.getPrefsEditor(com.ir.vtap.app.App.getInstance()).putBoolean("onboardingShown", true).apply()
    val main = AppRun.launch()
    AppRun.waitUntil { AppRun.shown(main) is HomeFragment }
    // navNotes is the bottom item that the following wait expects to show MoreFragment.
    main.findViewById<View>(app.R.id.navNotes).performClick()
    AppRun.waitUntil { AppRun.shown(main) is MoreFragment }
    return main
}

/** Taps the shown view under [root] whose text is [text] (or its nearest ancestor that listens for taps). */
fun tap(root: View, text: String) {
    // Climbs through parents until a view has a click listener or is a CompoundButton, which
    // handles its own clicks; it returns null at the root.
    fun clickable(v: View?): View? = if (v == null || v.hasOnClickListeners() || v is android.widget.CompoundButton) v else clickable(v.parent as? View)
    fun find(v: View): View? = when {
        // A hidden view is skipped together with all its children.
        !v.isShown -> null
        v is TextView && v.text.toString() == text -> clickable(v)
        // The search is depth-first in child order, so when the same text appears twice the first
        // shown one is tapped.
        v is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { find(v.getChildAt(it)) }
        else -> null
    }
    val view = checkNotNull(find(root)) { "no \"$text\" in ${AppRun.visibleText(root)}" }
    view.performClick()
    // The condition is never true, so this just lets the click's effects run for the limit of 1.
    AppRun.waitUntil(1) { false }
}

/** Taps [text] in the shown fragment of [main]. */
fun tap(main: FragmentActivity, text: String) = tap(AppRun.shown(main)!!.requireView(), text)

/** The dialog on top, once one is shown. */
fun dialog(): Dialog { AppRun.waitUntil { ShadowDialog.getLatestDialog()?.isShowing == true }; return ShadowDialog.getLatestDialog() }

/** The envelope status the stand-in server answers to a GET of [route] with [token]. */
fun serverStatus(route: String, token: String): Int {
    val request = okhttp3.Request.Builder().url("${app.api.AppConfig.server}/service/api/$route").header("Authorization", "Bearer $token").build()
    val body = okhttp3.OkHttpClient().newCall(request).execute().body!!.string()
    // The value is the status field of the JSON body, not the HTTP code; a body of {"status":401}
    // gives 401.
    return com.google.gson.JsonParser.parseString(body).asJsonObject.get("status").asInt
}

/** Waits until the shown fragment of [main] shows every one of [texts]; fails saying what it shows. */
fun waitForText(main: FragmentActivity, vararg texts: String) {
    // The view is looked up again on every poll, because the shown fragment can change while
    // waiting.
    val view = { AppRun.shown(main)!!.requireView() }
    val ok = AppRun.waitUntil { AppRun.visibleText(view()).containsAll(texts.toList()) }
    // The failure message lists the text of the whole window, dialogs included.
    org.junit.Assert.assertTrue("${texts.toList()} not in ${AppRun.visibleText(main.window.decorView)}", ok)
}
