/*
 * Drives the sign-up, sign-in, phone-code and forgot-password screens inside MainActivity under
 * Robolectric, typing into each screen's data binding, clicking its buttons and waiting for the
 * next fragment or message. @Before starts the server and waits for WelcomeFragment, so every test
 * begins on that screen. StubServer records each sent code in outbox and gives the latest per
 * phone through lastCode, which the tests use both to enter the right code and to pick one that is
 * surely wrong. The account 0012345678 with phone 09120000001 already exists on the server, while
 * 0098765432 with 09121112233 is created by sign-up.
 */
package com.ir.vtap.auth

import android.app.Dialog
import android.content.DialogInterface
import android.os.Looper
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
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import vtapserver.StubServer
import java.time.Duration

/** Welcome, sign-up, phone code, sign-in, login code and forgot password, run from the splash against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class AuthJobsTest {
    private lateinit var main: FragmentActivity

    @Before
    fun start() {
        AppRun.startServer()
        main = AppRun.launch()
        AppRun.waitUntil { AppRun.shown(main) is WelcomeFragment }
    }

    /**
     * Reads the binding of whatever fragment is shown now; the !! makes a missing fragment or
     * unbound view fail at once, and asking for the wrong binding type fails with a
     * ClassCastException where the result is used.
     */
    private fun <B : ViewDataBinding> binding(): B = DataBindingUtil.getBinding(AppRun.shown(main)!!.requireView())!!
    /**
     * reified lets the is-check test the fragment class at run time; the result is whether it
     * appeared before waitUntil gave up.
     */
    private inline fun <reified F> open(): Boolean = AppRun.waitUntil { AppRun.shown(main) is F }
    /**
     * Covers only the activity window, not dialogs or sheets, and doubles as the failure message
     * in several asserts.
     */
    private fun shownText() = AppRun.visibleText(main.window.decorView).toString()
    private fun seesText(text: String) = AppRun.waitUntil { shownText().contains(text) }

    private fun openSignIn() = binding<ButtonPairBinding>().firstButton.performClick().also { assertTrue(open<SignInFragment>()) }

    /**
     * Only fills and submits; callers wait for the outcome themselves.
     */
    private fun signIn(username: String, password: String) {
        val form = binding<SignInBinding>()
        form.username.setText(username)
        form.password.setText(password)
        form.submitButton.performClick()
    }

    @Test
    fun welcomeAsksForNotificationsAndOpensSignInAndSignUp() {
        // The latest dialog on the welcome screen is the notification request.
        assertTrue(ShadowDialog.getLatestDialog()?.isShowing == true)
        openSignIn()
        // Sign-in was committed with a back-stack entry, so popping it returns to WelcomeFragment.
        main.supportFragmentManager.popBackStackImmediate()
        assertTrue(open<WelcomeFragment>())
        binding<ButtonPairBinding>().secondButton.performClick()
        assertTrue(open<SignUpFragment>())
    }

    @Test
    fun signUpVerifiesThePhoneAndLeadsToSignIn() {
        signUpToThePhoneCode()
        val code = binding<OtpFormBinding>()
        // Chooses a code that cannot be right: "000000", unless that is the real code, in which
        // case "111111".
        code.otpView.setText("000000".takeIf { it != StubServer.lastCode("09121112233") } ?: "111111")
        code.submitButton.performClick()
        assertTrue(shownText(), seesText("Wrong code"))
        code.otpView.setText(StubServer.lastCode("09121112233"))
        code.submitButton.performClick()
        // A correct code ends in an AlertDialog whose positive button leads to sign-in.
        assertTrue(AppRun.waitUntil { (ShadowDialog.getLatestDialog() as? AlertDialog)?.isShowing == true })
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        assertTrue(open<SignInFragment>())
        // The national code and password from fillSignUp now sign in and reach the login-code
        // screen.
        signIn("0098765432", "secret1")
        assertTrue(open<SmsVerifyAltFragment>())
    }

    private fun openSignUp(): SignUpFormBinding {
        binding<ButtonPairBinding>().secondButton.performClick()
        assertTrue(open<SignUpFragment>())
        val form = binding<SignUpFormBinding>()
        // The city list fills from a server answer, and fillSignUp picks position 0, so the form
        // is usable only once both entries have arrived.
        assertTrue(AppRun.waitUntil { form.cityView.adapter?.count == 2 })
        return form
    }

    /** Signs up a new account and reaches the phone-code screen. */
    private fun signUpToThePhoneCode() {
        val form = openSignUp()
        fillSignUp(form, "0098765432", "09121112233")
        form.submitButton.performClick()
        assertTrue(open<SmsVerifyFragment>())
    }

    /**
     * Fills every field with a value the checks accept: a first and last name, the national code
     * into confirmInput, the phone into passwordInput, the same password into addressInput and
     * nationalCodeInput, the first city, passengerRadio and the agreement box.
     */
    private fun fillSignUp(form: SignUpFormBinding, nationalCode: String, phone: String) {
        form.mobileInput.setText("علی")
        form.emailInput.setText("رحیمی")
        form.confirmInput.setText(nationalCode)
        form.passwordInput.setText(phone)
        // Calling the listener directly picks position 0 without opening the drop-down; the new
        // ListView is only a parent to pass in.
        form.cityView.onItemClickListener.onItemClick(android.widget.ListView(main), form.cityView, 0, 0)
        form.addressInput.setText("secret1")
        form.nationalCodeInput.setText("secret1")
        form.genderGroup.check(app.R.id.passengerRadio)
        form.agreeCheckBox.isChecked = true
    }

    @Test
    fun signUpFormChecksShowTheirMessages() {
        val form = openSignUp()
        // Refills the whole form before each change, so exactly one field is wrong per check; the
        // message lists every layout error plus the screen text.
        fun check(layout: () -> CharSequence?, message: Int, change: () -> Unit) {
            fillSignUp(form, "0098765432", "09121112233")
            change()
            form.submitButton.performClick()
            assertEquals(listOf(form.mobileLay, form.emailLay, form.confirmLay, form.passwordLay, form.cityLay, form.addressLay, form.nationalCodeLay).map { it.error }.toString() + shownText(), main.getString(message), layout()?.toString())
        }
        check({ form.mobileLay.error }, app.R.string.errorFirstNameEmpty) { form.mobileInput.setText(" ") }
        check({ form.confirmLay.error }, app.R.string.errorNationalCodeLength) { form.confirmInput.setText("12345") }
        // "9121112233" has ten digits and fails on length; "08121112233" has eleven but a rejected
        // prefix, so it fails as invalid.
        check({ form.passwordLay.error }, app.R.string.errorPhoneLength) { form.passwordInput.setText("9121112233") }
        check({ form.passwordLay.error }, app.R.string.errorPhoneInvalid) { form.passwordInput.setText("08121112233") }
        check({ form.addressLay.error }, app.R.string.errorPasswordLength) { form.addressInput.setText("abc") }
        check({ form.nationalCodeLay.error }, app.R.string.errorPasswordMismatch) { form.nationalCodeInput.setText("secret2") }
        fillSignUp(form, "0098765432", "09121112233")
        // With no choice in genderGroup the only sign is that the form stays shown.
        form.genderGroup.clearCheck()
        form.submitButton.performClick()
        assertTrue(form.titleText.isShown)
        fillSignUp(form, "0098765432", "09121112233")
        form.agreeCheckBox.isChecked = false
        form.submitButton.performClick()
        assertTrue(seesText(main.getString(app.R.string.errorTermsNotAccepted)))
        // These values belong to the existing account, so the server refuses the sign-up and the
        // form stays.
        fillSignUp(form, "0012345678", "09120000001")
        form.submitButton.performClick()
        assertTrue(seesText("An account with this national code or mobile exists"))
        assertTrue(AppRun.shown(main) is SignUpFragment)
    }

    @Test
    fun signInChecksAndWrongAnswersShowMessages() {
        openSignIn()
        val form = binding<SignInBinding>()
        // "12345" is too short for a username and "123" too short for a password; each is refused
        // before any request.
        signIn("12345", "123456")
        assertNotNull(form.usernameLayout.error)
        signIn("0012345678", "123")
        assertNotNull(form.passwordLayout.error)
        signIn("0012345678", "wrong12")
        assertTrue(seesText("Wrong username or password"))
        // Over a VPN only its sheet shows; the sheet's retry, the VPN off, sends the request once.
        val cm = main.getSystemService(android.net.ConnectivityManager::class.java)
        val normal = cm.getNetworkCapabilities(cm.activeNetwork)
        val vpn = org.robolectric.shadows.ShadowNetworkCapabilities.newInstance().also { shadowOf(it).addTransportType(android.net.NetworkCapabilities.TRANSPORT_VPN) }
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, vpn)
        signIn("0012345678", "123456")
        val sheet = ShadowDialog.getLatestDialog()
        // waitUntil(2) { false } only pauses and is always false, so the assertion rests on the
        // sheet's text.
        assertTrue(AppRun.waitUntil(2) { false } || AppRun.visibleText(sheet.window!!.decorView).contains(main.getString(app.R.string.vpnTitle)))
        // No code request left while the VPN sheet was up.
        assertEquals(0, StubServer.outbox.size)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, normal)
        com.ir.vtap.more.tap(sheet.window!!.decorView, main.getString(app.R.string.retryButton))
        assertTrue(open<SmsVerifyAltFragment>())
        assertEquals(1, StubServer.outbox.size)
        // Chooses the opposite of the real code; no submit click follows, so the test relies on
        // the code view submitting once filled.
        binding<ButtonOtpBinding>().otpView.setText(if (StubServer.lastCode("09120000001") == "000000") "111111" else "000000")
        assertTrue(seesText("Wrong code"))
    }

    @Test
    fun anUnverifiedAccountVerifiesItsPhoneOnSignIn() {
        signUpToThePhoneCode()
        // Backing out of the code screen returns to the sign-up form, whose label leads to
        // sign-in.
        main.supportFragmentManager.popBackStackImmediate()
        assertTrue(open<SignUpFragment>())
        binding<SignUpFormBinding>().also { back -> assertTrue(AppRun.waitUntil { back.cityView.adapter?.count == 2 }) }.label.performClick()
        assertTrue(open<SignInFragment>())
        signIn("0098765432", "secret1")
        // The unverified account is routed to SmsVerifyFragment, not SmsVerifyAltFragment, and a
        // second code is sent.
        assertTrue(open<SmsVerifyFragment>())
        val code = binding<OtpFormBinding>()
        // Two codes in total: one from sign-up, one from this sign-in, both to 09121112233.
        assertTrue(AppRun.waitUntil { StubServer.outbox.size == 2 })
        assertEquals("09121112233", StubServer.outbox.last().phone())
        code.otpView.setText(StubServer.lastCode("09121112233"))
        code.submitButton.performClick()
        assertTrue(AppRun.waitUntil { (ShadowDialog.getLatestDialog() as? AlertDialog)?.isShowing == true })
    }

    @Test
    fun forgotPasswordSetsANewPasswordThatSignsIn() {
        // The child index below depends on the sign-in layout order; moving the link breaks this
        // test.
        openSignIn()
        ((binding<SignInBinding>().root as android.view.ViewGroup).getChildAt(0) as android.view.ViewGroup).getChildAt(5).performClick() // "forgot password"
        assertTrue(open<ForgotPasswordFragment>())
        binding<InputFormBinding>().normalInput.setText("09120000001")
        binding<InputFormBinding>().submitButton.performClick()
        assertTrue(open<SmsVerifyAltFragment>())
        // Entering the right code alone moves on to ChangePasswordFragment.
        binding<ButtonOtpBinding>().otpView.setText(StubServer.lastCode("09120000001"))
        assertTrue(open<ChangePasswordFragment>())
        val form = binding<ChangePasswordBinding>()
        form.passwordInput.setText("newpass1")
        form.confirmInput.setText("newpass1")
        form.submitButton.performClick()
        assertTrue(open<SignInFragment>())
        // The changed password signs the existing account in.
        signIn("0012345678", "newpass1")
        assertTrue(open<SmsVerifyAltFragment>())
    }

    @Test
    fun thePhoneCodeIsResentFiveTimesAndFiveWrongCodesEndAtSignIn() {
        signUpToThePhoneCode()
        val code = binding<OtpFormBinding>()
        val first = StubServer.lastCode("09121112233")!!
        // The sign-up code is already in outbox, so after resend number sent+1 the size is sent+2:
        // 2 after the first, 6 after the fifth.
        repeat(5) { sent ->
            assertFalse(code.labelView.isEnabled)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(2)) // the resend label opens when the count-down ends
            code.labelView.performClick()
            assertTrue(AppRun.waitUntil { !code.labelView.isEnabled })
            assertEquals(sent + 2, StubServer.outbox.size)
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(2))
        // A sixth resend is refused, so outbox stays at 6.
        code.labelView.performClick()
        assertTrue(seesText(main.getString(app.R.string.resend_limit_reached)))
        assertEquals(6, StubServer.outbox.size)
        code.otpView.setText(first) // replaced by the resent codes
        assertTrue(seesText("Wrong code"))
        // With the answer at the earlier line this makes five wrong codes; the sixth answer is
        // refused even though it is right.
        repeat(4) { code.otpView.setText(first); AppRun.waitUntil(2) { false } } // each answer arrives well within the wait
        code.otpView.setText(StubServer.lastCode("09121112233"))
        assertTrue(open<SignInFragment>())
        assertTrue(seesText(main.getString(app.R.string.verify_limit_reached)))
    }

    @Test
    fun leavingSignUpBeforeTheInstitutionsArriveDoesNotCrash() {
        // Keeps the server from answering, so the institutions request is still pending when
        // sign-up opens.
        StubServer.holdAnswers = true
        binding<ButtonPairBinding>().secondButton.performClick()
        assertTrue(open<SignUpFragment>())
        StubServer.holdAnswers = false
        // Polls up to 5000 ms for the released answer to reach the main queue, then leaves before
        // it is handled.
        val looper = shadowOf(Looper.getMainLooper())
        val until = System.currentTimeMillis() + 5000
        while (looper.isIdle && System.currentTimeMillis() < until) Thread.sleep(20) // the answer waits in the main queue
        // The held answer now lands after the form is gone; reaching WelcomeFragment means it did
        // not crash.
        main.onBackPressed()
        assertTrue(open<WelcomeFragment>())
    }
}
