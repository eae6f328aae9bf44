/*
 * Helpers shared by the tests and the start command. They run StubServer, sign a user in through
 * the app's own API calls, launch the app from SplashActivity, and read or work the shown
 * fragment's views. Waiting goes through waitUntil, which alternates idling Robolectric's main
 * looper with real sleeps so replies from the server's thread can arrive; a condition that never
 * holds just lets time pass. The usual order is startServer, signIn, then launch, as home does.
 * The Retrofit instance is rebuilt after each step that changes the server or the user.
 */
package com.ir.vtap.run

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.ir.vtap.view.activity.SplashActivity
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import vtapserver.StubServer
import java.io.File

/** Runs the app as Android does, against the stand-in server, and reads what it shows. */
object AppRun {
    /** Starts a fresh stand-in server and points the app's URL setting, and its HTTP client kept from an earlier test, at it. */
    fun startServer(): String = StubServer.start(0).also {
        System.setProperty("vtap.server", it); app.api.AppConfig.server = it
        app.api.RetrofitProvider.getInstance().rebuildRetrofit()
    }

    /** Signs the seeded user in through the server's sign-in and login-code calls and stores them as the login-code step does. */
    fun signIn(nationalCode: String = "0012345678", password: String = "123456", phone: String = "09120000001") {
        // Rebuilt first so the sign-in calls reach the server just started; the rebuild at the end
        // runs after the user is stored.
        app.api.RetrofitProvider.getInstance().rebuildRetrofit()
        app.api.ApiClient.signIn(com.ir.vtap.model.SignIn().apply { username = nationalCode; this.password = password }).execute()
        // The login code is read back from what StubServer recorded as sent to this phone.
        val body = app.model.LoginBody().apply { identifier = nationalCode; otp = StubServer.lastCode(phone) }
        val user = app.api.ApiClient.verifyLogin(body).execute().body()!!.data!!
        // runBlocking waits for the suspending insert, so the user is stored before the app is
        // launched.
        kotlinx.coroutines.runBlocking { app.repository.UserRepository(com.ir.vtap.app.App.getInstance().getDatabase()).insertUser(user) }
        app.store.UserProvider.getInstance().setUser(user)
        app.api.RetrofitProvider.getInstance().rebuildRetrofit()
    }

    /** Starts the server, signs a seeded user in and launches the app to the home screen with its [cards] menu cards. */
    fun home(nationalCode: String = "0012345678", phone: String = "09120000001", cards: Int = 4): FragmentActivity {
        startServer(); signIn(nationalCode, phone = phone)
        val main = launch()
        // Home is ready when its card list's adapter holds the expected number of cards. The
        // result is not checked, so a timeout shows up later in the caller.
        waitUntil { (shown(main) as? home.HomeFragment)?.presenter?.getBinding()?.recyclerView?.adapter?.itemCount == cards }
        app.tour.GuideView.shown = null
        return main
    }

    /** Taps home card [index] (0 vehicles, 1 reports, 2 add vehicle, 3 vehicle inquiry, 4 passenger vehicles, offered to the passenger role). */
    fun tapCard(main: FragmentActivity, index: Int) {
        val cards = (shown(main) as home.HomeFragment).presenter!!.getBinding()!!.recyclerView
        cards.measure(1080, 1920); cards.layout(0, 0, 1080, 1920)
        cards.getChildAt(index).performClick()
        // A condition that never holds lets one second pass for the tapped card's screen to open
        // and start loading.
        waitUntil(1) { false }
    }

    /** Lays [list] out so its rows exist, and gives the row views. */
    fun rows(list: androidx.recyclerview.widget.RecyclerView): List<View> {
        // Exact 1080 by 1920 specs make the RecyclerView lay out only the rows that fit; rows
        // further down are not returned.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY)); list.layout(0, 0, 1080, 1920)
        return (0 until list.childCount).map { list.getChildAt(it) }
    }

    /** The data-binding object of the screen [fragment] shows. */
    fun <B : androidx.databinding.ViewDataBinding> binding(fragment: Fragment?): B = androidx.databinding.DataBindingUtil.getBinding<B>(fragment!!.requireView())!!

    /** Lets the main looper and the server's replies run until [done] holds (or a few seconds pass). */
    fun waitUntil(seconds: Int = 10, done: () -> Boolean): Boolean {
        // seconds times 20 rounds of 50 ms, so the default 10 gives 200 tries. Idling runs the
        // work posted to the main thread, and the sleep gives other threads real time.
        repeat(seconds * 20) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return true
            Thread.sleep(50)
        }
        // One last check after the final sleep; false means the time ran out.
        return done()
    }

    /** Runs [action] with no network, so that the no-connection sheet shows; then, the network back, taps the sheet's Retry. */
    fun retriedAfterNoConnection(main: Activity, action: () -> Unit) {
        // The default network is switched off before the action and back on before the tap, so
        // only the retry goes out with the network up.
        val network = shadowOf(main.getSystemService(android.net.ConnectivityManager::class.java))
        network.setDefaultNetworkActive(false)
        action()
        val retry = main.getString(app.R.string.retryButton)
        // A function, not a value: the latest dialog is looked up anew at each use.
        val sheet = { org.robolectric.shadows.ShadowDialog.getLatestDialog().window!!.decorView }
        waitUntil { visibleText(sheet()).contains(retry) }
        network.setDefaultNetworkActive(true)
        com.ir.vtap.more.tap(sheet(), retry)
    }

    /** Launches SplashActivity. */
    fun launchSplash(): SplashActivity = Robolectric.buildActivity(SplashActivity::class.java).setup().get()

    /** Launches SplashActivity and follows it into the activity it starts; returns that activity. */
    fun launch(): FragmentActivity {
        val splash = launchSplash()
        var next: Intent? = null
        // Keeps the intent SplashActivity starts; if none comes within ten seconds, next!! below
        // throws.
        waitUntil { shadowOf(splash).nextStartedActivity?.also { next = it } != null }
        return follow(splash, next!!)
    }

    /** Builds and shows the activity that [from] started with [intent]. */
    fun follow(from: Activity, intent: Intent): FragmentActivity {
        // The activity class is loaded by the name in the intent's component, so whichever
        // activity the splash chose is built with that same intent and its extras.
        val cls = Class.forName(intent.component!!.className).asSubclass(Activity::class.java)
        return Robolectric.buildActivity(cls, intent).setup().get() as FragmentActivity
    }

    /** The fragment shown in MainActivity's container. */
    fun shown(activity: FragmentActivity): Fragment? =
        activity.supportFragmentManager.findFragmentById(app.R.id.fragmentContainer)

    /** The text of every shown TextView under [view], in layout order. */
    fun visibleText(view: View): List<String> = when {
        // A hidden view hides all of its children, so none of their text counts.
        !view.isShown -> emptyList()
        // Blank and null texts are dropped.
        view is TextView -> listOfNotNull(view.text?.toString()?.takeIf { it.isNotBlank() })
        view is ViewGroup -> (0 until view.childCount).flatMap { visibleText(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** [view] and every view under it. */
    fun views(view: View): List<View> = listOf(view) + ((view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

    /** Draws [activity]'s window into a PNG file. */
    fun screenshot(activity: Activity, file: File) {
        val root = activity.window.decorView
        // Laid out at a fixed 1080 by 1920, the size of the bitmap it is drawn into.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        root.layout(0, 0, 1080, 1920)
        val bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        // The folder is created first, because opening the output stream fails when it is missing.
        file.parentFile?.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
