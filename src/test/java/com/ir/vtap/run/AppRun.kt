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
import app.res.LayoutIds
import com.ir.vtap.view.activity.SplashActivity
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import vtapserver.StubServer
import java.io.File

/** Runs the app as Android does, against the stand-in server, and reads what it shows. */
object AppRun {
    /** Starts a fresh stand-in server and points the app's URL setting at it (before App builds its clients). */
    fun startServer(): String = StubServer.start(0).also { System.setProperty("vtap.server", it); app.api.AppConfig.server = it }

    /**
     * Signs a seeded account in at the stand-in server (password, then the SMS code) and stores the
     * user it returns as the login-code step does; the onboarding tour is marked as seen.
     */
    fun signIn(phone: String = "09120000001", password: String = "123456"): com.ir.vtap.model.User {
        val http = okhttp3.OkHttpClient()
        fun post(route: String, body: String) = http.newCall(okhttp3.Request.Builder().url("${app.api.AppConfig.server}/service/api/$route")
            .post(body.toRequestBody("application/json".toMediaType())).build()).execute().body!!.string()
        post("Account/SignIn", """{"username":"$phone","password":"$password"}""")
        val reply = post("Account/VerifyLogin", """{"identifier":"$phone","otp":"${StubServer.lastCode(phone)}"}""")
        val gson = com.google.gson.Gson()
        val user = gson.fromJson(gson.fromJson(reply, com.google.gson.JsonObject::class.java).get("data"), com.ir.vtap.model.User::class.java)
        val application = com.ir.vtap.app.App.getInstance()
        kotlinx.coroutines.runBlocking { app.repository.UserRepository(application.getDatabase()).insertUser(user) }
        app.store.UserProvider.getInstance().setUser(user)
        app.api.VtapRetrofit.getInstance().rebuildRetrofit()
        app.search.AppUtils.getPrefsEditor(application).putBoolean("onboardingShown", true).apply()
        return user
    }

    /** Lets the main looper and the server's replies run until [done] holds (or a few seconds pass). */
    fun waitUntil(seconds: Int = 10, done: () -> Boolean): Boolean {
        repeat(seconds * 20) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return true
            Thread.sleep(50)
        }
        return done()
    }

    /** Launches SplashActivity and follows it into the activity it starts; returns that activity. */
    fun launch(): FragmentActivity {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        var next: Intent? = null
        waitUntil { shadowOf(splash).nextStartedActivity?.also { next = it } != null }
        return follow(splash, next!!)
    }

    /** Builds and shows the activity that [from] started with [intent]. */
    fun follow(from: Activity, intent: Intent): FragmentActivity {
        val cls = Class.forName(intent.component!!.className).asSubclass(Activity::class.java)
        return Robolectric.buildActivity(cls, intent).setup().get() as FragmentActivity
    }

    /** The fragment shown in MainActivity's container. */
    fun shown(activity: FragmentActivity): Fragment? =
        activity.supportFragmentManager.findFragmentById(res.ViewIds.fragmentContainer)

    /** The text of every shown TextView under [view], in layout order. */
    fun visibleText(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is TextView -> listOfNotNull(view.text?.toString()?.takeIf { it.isNotBlank() })
        view is ViewGroup -> (0 until view.childCount).flatMap { visibleText(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** Draws [activity]'s window into a PNG file. */
    fun screenshot(activity: Activity, file: File) {
        val root = activity.window.decorView
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        root.layout(0, 0, 1080, 1920)
        val bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        file.parentFile?.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
