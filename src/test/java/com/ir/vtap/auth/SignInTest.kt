/*
 * Drives sign-in through the real screens against the stub server: the welcome screen's first
 * button leads to the sign-in form, then to the code screen, and then on to MainActivity. The code
 * for the code screen is read back from StubServer. The @Before step starts the server, launches
 * the app and waits for the welcome screen, so the test always begins there. The test then checks
 * the signed-in user, the stored messaging id and the token. It also checks that a later launch
 * skips sign-in, lands on home and keeps the same token.
 */
package com.ir.vtap.auth

import android.app.Dialog
import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.FragmentActivity
import app.databinding.ButtonOtpBinding
import app.databinding.ButtonPairBinding
import app.databinding.ChangePasswordBinding
import app.databinding.InputFormBinding
import app.databinding.OtpFormBinding
import app.databinding.SignInBinding
import app.databinding.SignUpFormBinding
import app.screens.WelcomeFragment
import app.screens.ForgotPasswordFragment
import app.screens.SignInFragment
import app.screens.SignUpFragment
import app.screens.SmsVerifyAltFragment
import app.screens.SmsVerifyFragment
import app.screens.ChangePasswordFragment
import app.store.UserProvider
import com.ir.vtap.run.AppRun
import com.ir.vtap.view.activity.MainActivity
import home.HomeFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import vtapserver.StubServer

/** Sign-in with the login code to home; the next start goes straight home (own class: it leaves a signed-in user in the JVM). */
@RunWith(RobolectricTestRunner::class)
class SignInTest {
    /**
     * Reassigned when the test follows into MainActivity and again when it relaunches, because
     * binding() and open() read the fragment shown in whatever activity this holds.
     */
    private lateinit var main: FragmentActivity

    @Before
    fun start() {
        AppRun.startServer()
        main = AppRun.launch()
        AppRun.waitUntil { AppRun.shown(main) is WelcomeFragment }
    }

    /**
     * Reads the data binding of the fragment shown right now. It throws if no fragment is shown or
     * its view has no binding. B must match that layout's binding type, or the implicit cast fails
     * at the call site.
     */
    private fun <B : ViewDataBinding> binding(): B = DataBindingUtil.getBinding(AppRun.shown(main)!!.requireView())!!
    /**
     * reified lets the fragment type be tested inside the wait lambda. The result tells whether
     * that screen appeared in time, and callers assert it.
     */
    private inline fun <reified F> open(): Boolean = AppRun.waitUntil { AppRun.shown(main) is F }

    @Test
    fun signInWithTheLoginCodeOpensHomeAndTheNextStartGoesStraightHome() {
        binding<ButtonPairBinding>().firstButton.performClick()
        assertTrue(open<SignInFragment>())
        binding<SignInBinding>().apply { username.setText("0012345678"); password.setText("123456"); submitButton.performClick() }
        assertTrue(open<SmsVerifyAltFragment>())
        // The code the stub server last issued for this phone number. Entering it into the OTP
        // view is the only step the test takes on this screen, and no submit is clicked.
        binding<ButtonOtpBinding>().otpView.setText(StubServer.lastCode("09120000001"))
        var next: android.content.Intent? = null
        // Polls the shadow's queue of started activities until one targets MainActivity, and keeps
        // that intent in next so it can be followed below. Any other started intent read here is
        // dropped.
        assertTrue(AppRun.waitUntil { shadowOf(main).nextStartedActivity?.takeIf { it.component?.className == MainActivity::class.java.name }?.also { next = it } != null })
        assertEquals("0012345678", UserProvider.instance.user?.userInfo?.nationalCode)
        val token = UserProvider.instance.token!!
        // The id is stored in preferences named after the package, under the key held in the fcmId
        // string resource. It must equal the messaging token the library reports.
        val stored = main.getSharedPreferences(main.packageName, 0).getString(main.getString(app.R.string.fcmId), null)
        assertEquals(com.google.firebase.messaging.FirebaseMessaging.getInstance().token.result, stored)
        assertTrue(token.isNotEmpty())
        // Turns the captured intent into a running MainActivity, which must then show home.
        main = AppRun.follow(main, next!!)
        assertTrue(open<HomeFragment>())
        // A fresh launch while the signed-in user is still held in UserProvider. It must open
        // MainActivity directly, show home and keep the same token.
        main = AppRun.launch()
        assertTrue(main is MainActivity)
        assertTrue(open<HomeFragment>())
        assertEquals(token, UserProvider.instance.token)
    }

}
