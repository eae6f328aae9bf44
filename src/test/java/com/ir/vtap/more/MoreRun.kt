package com.ir.vtap.more

import android.app.Dialog
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import app.screens2.NotesFragment
import com.ir.vtap.run.AppRun
import home.HomeFragment
import org.robolectric.shadows.ShadowDialog

/** Signs the seeded user in, launches the app and opens the More tab from the bottom navigation. */
fun openMore(): FragmentActivity {
    AppRun.startServer()
    AppRun.signIn()
    val main = AppRun.launch()
    AppRun.waitUntil { AppRun.shown(main) is HomeFragment }
    main.findViewById<View>(res.ViewIds.navNotes).performClick()
    AppRun.waitUntil { AppRun.shown(main) is NotesFragment }
    return main
}

/** Taps the shown view under [root] whose text is [text] (or its nearest ancestor that listens for taps). */
fun tap(root: View, text: String) {
    fun clickable(v: View?): View? = if (v == null || v.hasOnClickListeners()) v else clickable(v.parent as? View)
    fun find(v: View): View? = when {
        !v.isShown -> null
        v is TextView && v.text.toString() == text -> clickable(v)
        v is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { find(v.getChildAt(it)) }
        else -> null
    }
    val view = checkNotNull(find(root)) { "no \"$text\" in ${AppRun.visibleText(root)}" }
    view.performClick()
    AppRun.waitUntil(1) { false }
}

/** Taps [text] in the shown fragment of [main]. */
fun tap(main: FragmentActivity, text: String) = tap(AppRun.shown(main)!!.requireView(), text)

/** The dialog on top, once one is shown. */
fun dialog(): Dialog { AppRun.waitUntil { ShadowDialog.getLatestDialog()?.isShowing == true }; return ShadowDialog.getLatestDialog() }
