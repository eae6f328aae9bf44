/*
 * Runs a phone-number code check screen bound to an OtpFormBinding. bind exposes the timer text
 * and loading flag to the layout, reads username, phone and request type from the fragment's
 * arguments, and starts a two-minute resend countdown. Submit works in two modes, chosen by
 * whether the phone field is enabled: phone mode validates the number and requests a code through
 * verifyMobile, and code mode validates the code and posts it through verifySms. Resend posts the
 * register form and restarts the countdown. Counters stop verification and resends after five
 * each. bind must run before any handler, because most of them dereference binding with !!.
 */
package app.otp

import android.content.DialogInterface
import android.os.Bundle
import android.os.CountDownTimer
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import app.R
import app.api.ApiClient
import app.databinding.OtpFormBinding
import app.screens.SignInFragment
import app.search.AccountAction
import app.search.ApiCaller as ApiRequest
import app.search.AppUtils
import app.search.AuthAction
import app.search.FeedbackNotifier
import app.search.ThemedAlertDialogBuilder
import app.store.UserProvider
import com.google.firebase.messaging.FirebaseMessaging
import com.ir.vtap.model.BaseResponse
import com.ir.vtap.model.CheckSms
import com.ir.vtap.model.MobileVerification
import app.model.FormRequest
import app.util.KeyboardUtils
import app.base.BaseFragment
import java.util.concurrent.TimeUnit
import app.permissions.AppPermissions
import app.callback.ApiCallback
import app.presenter.Presenter
import app.base.BasePresenter

class OtpVerifyPresenter(
    frActivity: FragmentActivity, val fragment: BaseFragment<*, *>
) : BasePresenter(frActivity), Presenter<OtpFormBinding> {

    val activity: FragmentActivity = frActivity
    private val timerText = ObservableField("")
    private val isLoading = ObservableBoolean(false)
    /**
     * Captured once when the presenter is constructed, so arguments set on the fragment later are
     * not seen.
     */
    private var arguments: Bundle? = fragment.arguments
    private var verification = MobileVerification()
    /**
     * Stays 0 when the bundle has no request-type key, and is then compared against AccountAction
     * codes as it stands.
     */
    private var requestType: Int? = 0
    /**
     * Accepts an optional leading 0, then 9, then nine digits, e.g. "09123456789" (11 chars) or
     * "9123456789" (10 chars).
     */
    private val phoneValidator = Regex("^0?9\\d{9}$")
    var binding: OtpFormBinding? = null
        private set
    private var originalPhone: String = ""

    /**
     * One instance is reused for every verifySms call; its fcm field is filled asynchronously in
     * loadArguments and keeps whatever value it last had.
     */
    private val checkSms = CheckSms()
    private val verifyRequest = ApiRequest<BaseResponse<Any>>(activity, fragment.lifecycleScope)
    private val registerRequest = ApiRequest<BaseResponse<Any>>(activity, fragment.lifecycleScope)
    private val smsRequestBody = FormRequest()

    /**
     * Both counters only increase and last for the presenter's lifetime: sendAttempts counts
     * resend requests issued, and verifyAttempts counts failed or errored checks.
     */
    private var sendAttempts = 0
    private var verifyAttempts = 0

    private var resendTimer: CountDownTimer? = null

    /**
     * setupListeners runs before loadArguments, so the phone watcher already exists when
     * loadArguments sets the number; an 11-character number then clears the field error and hides
     * the keyboard.
     */
    override fun bind(binding: OtpFormBinding) {
        this.binding = binding
        setupListeners()
        loadArguments()
        startCountDown()
    }

    override fun destroy() {}


    /**
     * Used only in loadArguments, for the NotVerify request type.
     */
    private var notVerifyRequest =
        ApiRequest<BaseResponse<Any>>(activity, fragment.lifecycleScope)

    private fun setupListeners() {

        binding?.model = this
        binding?.message = timerText
        binding?.loading = isLoading

        // The phone field starts disabled, so the screen opens in code-entry mode and submit goes
        // straight to verification.
        binding!!.mvPhoneEdt.isEnabled = false

        binding?.mvPhoneEdt?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                // Required by TextWatcher, can be left empty
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Required by TextWatcher, can be left empty
            }

            override fun afterTextChanged(s: Editable?) {
                // An 11-character entry is the only length validatePhone accepts, so the error is
                // cleared once that length is reached.
                if (!s.isNullOrEmpty() && s.length == 11) {
                    binding?.phoneInput?.isErrorEnabled = false
                    KeyboardUtils.hideKeyboard(binding?.otpView)
                }
            }
        })
        binding?.otpView?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                // Typing the sixth character submits immediately. validateCode still runs here,
                // because it also sets the field error and focus if its checks fail.
                if (!s.isNullOrEmpty() && s.toString().length == 6) {
                    binding?.otpView?.error = null
                    KeyboardUtils.hideKeyboard(binding?.otpView)
                    // A complete code is submitted right away
                    if (validateCode()) {
                        // The root view is passed as the View argument, the same way a click
                        // handler would receive one.
                        binding!!.otpView.rootView.run(::onSubmitClicked)
                    }
                }
            }
        })
    }

    private fun loadArguments() {

        // The phone is read only when the phone key is present. The FCM token
        // arrives asynchronously; until that task succeeds, checkSms.fcm keeps its earlier value.
        arguments?.let { bundle ->
            verification.username = bundle.getString(activity.getString(R.string.key_username)) ?: bundle.getString(activity.getString(R.string.key_national_code))
            // The username falls back to the national-code key when the username key is missing or
            // null.
            when {
                bundle.containsKey(activity.getString(R.string.key_phone_number)) -> {
                    verification.phoneNumber = bundle.getString(activity.getString(R.string.key_phone_number))
                    originalPhone = bundle.getString(activity.getString(R.string.key_phone_number)).toString()
                    binding?.mvPhoneEdt?.setText(verification.phoneNumber)
                    // Permissions and the FCM token are requested only when a phone number was
                    // passed in.
                    AppPermissions.requestPermissions(activity)
                    FirebaseMessaging.getInstance().token.addOnCompleteListener { task ->
                        if (task.isSuccessful) checkSms.fcm = task.result
                    }
                }
            }
            when {
                bundle.containsKey(activity.getString(R.string.key_request_type)) -> {
                    requestType = bundle.getInt(activity.getString(R.string.key_request_type))
                }
            }

        }
        // For NotVerify, a register code is requested as soon as the screen binds. The form body
        // matches the one requestRegisterCode builds, but its outcome does not restart the
        // countdown.
        if (requestType != null && requestType == AccountAction.NotVerify.code) {
            smsRequestBody.username = verification.username
            smsRequestBody.action = AuthAction.Register.code
            notVerifyRequest.withObservable(ApiClient.instance.submitForm(smsRequestBody))
                .withListener(object : ApiCallback<BaseResponse<Any>> {
                    override fun onStart() {
                        FeedbackNotifier.showLoading(activity)

                    }

                    override fun onSuccess(response: BaseResponse<Any>?) {

                        FeedbackNotifier.showErrorSnackbar(activity, response?.message)


                    }

                    override fun onFailure(response: BaseResponse<Any>?) {
                        FeedbackNotifier.showSnackbar(activity, response?.message)

                    }

                    override fun onError(e: Throwable?) {
                        FeedbackNotifier.showSnackbar(activity, e?.message)

                    }

                }).execute()
        }
    }

    /**
     * The enabled state of the phone field selects the branch; showCodeInput disables it and
     * onEditNumberClicked enables it again.
     */
    fun onSubmitClicked(view: View) {


        if (binding!!.mvPhoneEdt.isEnabled) {
            if (validatePhone()) {
                // If the number is unchanged, the code input is shown at once. resendCode still
                // runs in both cases and shows the input again when it succeeds.
                if (binding!!.mvPhoneEdt.text.toString() == originalPhone) {
                    showCodeInput(view)
                }
                resendCode(view)
            }
        } else {
            if (validateCode()) {
                // Five checks, with counts 0 to 4, are allowed. After five failures or errors, the
                // next valid submission navigates away instead of posting.
                if (verifyAttempts < 5) {
                    verifyCode()
                } else {
                    // Too many attempts
                    if (requestType == AccountAction.Register.code || requestType == AccountAction.NotVerify.code) {
                        fragment.clearBackStack()
                        fragment.openFragment(SignInFragment())
                        FeedbackNotifier.showSnackbar(
                            activity, activity.getString(R.string.verify_limit_reached)
                        )


                    } else if (requestType == AccountAction.ChangeMobileNumberInsideApp.code) {
                        fragment.goBack()
                    }

                }
            }
        }


    }

    private fun verifyCode() {
        checkSms.code = binding?.otpView?.text.toString()
        checkSms.userName = verification.username
        // The number is read from the field, which may have been edited since the arguments were
        // loaded.
        checkSms.phoneNumber = binding!!.mvPhoneEdt.text.toString()


        verifyRequest.withObservable(ApiClient.instance.verifySms(checkSms))
            .withListener(object : ApiCallback<BaseResponse<Any>> {
                override fun onStart() {
                    FeedbackNotifier.showLoading(fragment.activity)
                }

                override fun onSuccess(response: BaseResponse<Any>) {
                    // The result is routed by the request type read from the arguments; any other
                    // type gets no success handling.
                    if ((requestType == AccountAction.Register.code) || (requestType == AccountAction.NotVerify.code)) {
                        showSuccessDialog()
                    } else if (requestType == AccountAction.ChangeMobileNumberInsideApp.code) {
                        FeedbackNotifier.showErrorSnackbar(
                            activity, activity.getString(R.string.phone_changed)
                        )
                        // In the change-number flow, the trimmed number from the field, stored as
                        // the profile keeps it (no leading 0), is what gets passed to updateTokenIn.
                        val phoneNumber = binding!!.mvPhoneEdt.text.toString().trim().removePrefix("0")
                        UserProvider.getInstance()
                            .updateTokenIn(activity.lifecycleScope, phoneNumber)
                        fragment.goBack()
                    }

                }

                override fun onFailure(response: BaseResponse<Any>?) {
                    FeedbackNotifier.showSnackbar(activity, response?.message)

                    // Only failures and errors count toward the limit; a success does not reset
                    // it.
                    verifyAttempts++
                }

                override fun onError(e: Throwable?) {
                    FeedbackNotifier.showSnackbar(activity, e?.message)

                    verifyAttempts++
                }
            }).execute()
    }

    /**
     * Only the username is read from the parameter; the phone number is not part of this request.
     */
    private fun requestRegisterCode(verification: MobileVerification) {
        smsRequestBody.username = verification.username
        smsRequestBody.action = AuthAction.Register.code

        registerRequest.withObservable(ApiClient.instance.submitForm(smsRequestBody))
            .withListener(object : ApiCallback<BaseResponse<Any>> {
                override fun onStart() {
                    FeedbackNotifier.showLoading(fragment.activity)
                }

                override fun onSuccess(response: BaseResponse<Any>?) {
                    FeedbackNotifier.showErrorSnackbar(activity, activity.getString(R.string.code_sent))


                    // The resend label is disabled first, so it cannot be tapped again while the
                    // countdown restarts.
                    binding?.labelView?.isEnabled = false
                    // Calling onFinish directly clears the timer text and resets the label text.
                    // startCountDown then disables the label again and assigns a new timer to
                    // resendTimer.
                    resendTimer!!.onFinish()
                    binding?.otpView?.text?.clear()
                    startCountDown()
                }

                override fun onFailure(response: BaseResponse<Any>?) {
                    FeedbackNotifier.showSnackbar(activity, response!!.message.toString())

                }

                override fun onError(e: Throwable?) {
                    FeedbackNotifier.showSnackbar(activity, e!!.message.toString())


                }
            }).execute()
    }

    /**
     * The dialog cannot be cancelled, so its confirm button is the only way to dismiss it, and
     * that button leads to sign-in.
     */
    fun showSuccessDialog() {

        ThemedAlertDialogBuilder(activity).setMessage(
            activity.getString(R.string.phone_verified_message)
        ).setTitle(activity.getString(R.string.success_title))

            .setCancelable(false)
            .setPositiveButton(activity.getString(R.string.confirm)) { di: DialogInterface, i: Int ->
                onDialogOkClicked(this, di, i)
            }.show()
    }


    /**
     * presenter is always this instance, as passed from showSuccessDialog.
     */
    private fun onDialogOkClicked(presenter: OtpVerifyPresenter, di: DialogInterface, i: Int) {
        di.dismiss()
        // The back stack is cleared before SignInFragment opens, so back navigation cannot
        // return to this screen.
        presenter.fragment.clearBackStack()

        presenter.fragment.openFragment(SignInFragment())
    }

    /**
     * Empty is checked before length, so each failure sets one specific error. Codes longer than
     * six characters pass.
     */
    private fun validateCode(): Boolean {
        if ((binding!!.otpView.text.isNullOrEmpty())) {
            binding!!.otpView.error = getString(R.string.code_required)
            binding!!.otpView.requestFocus()
            return false
        }
        if (binding!!.otpView.text!!.length < 6) {
            binding!!.otpView.error = getString(R.string.code_too_short)
            binding!!.otpView.requestFocus()
            return false
        }


        return true
    }

    /**
     * The checks run in order, and only the first failure's message is shown. "9123456789" matches
     * the pattern but fails the 11-length check, so only the leading-0 form is accepted.
     */
    private fun validatePhone(): Boolean {
        if (binding?.mvPhoneEdt?.text.isNullOrEmpty()) {
            binding?.phoneInput?.error = activity.getString(R.string.phone_required)
            return false
        }
        val phone: String = binding?.mvPhoneEdt?.text.toString()
        if (!phoneValidator.matches(phone)) {
            binding?.phoneInput?.error = activity.getString(R.string.phone_invalid)
            return false
        }
        if (binding?.mvPhoneEdt?.text?.length != 11) {
            binding?.phoneInput?.error = activity.getString(R.string.phone_length_invalid)
            return false
        }
        return true
    }

    /**
     * Disabling the phone field is what switches onSubmitClicked to its verification branch.
     */
    fun showCodeInput(view: View) {
        binding!!.submitButton.text = activity.getString(R.string.confirm)
        binding?.otpView?.text?.clear()
        binding!!.mvPhoneEdt.isEnabled = false
        KeyboardUtils.hideKeyboard(view)
        binding!!.container.visibility = View.VISIBLE
    }

    /**
     * Hides the code area and re-enables the phone field, which returns submit to its send-code
     * branch.
     */
    fun onEditNumberClicked(view: View) {

        binding!!.container.visibility = View.GONE
        binding!!.mvPhoneEdt.isEnabled = true
        binding!!.submitButton.text = activity.getString(R.string.send_code)
        AppUtils.instance.showKeyboard(binding!!.mvPhoneEdt, view)
        binding!!.mvPhoneEdt.requestFocus()
    }

    /**
     * Total time is 120000 ms with 1000 ms ticks; the label stays disabled until onFinish.
     */
    private fun startCountDown() {

        binding!!.labelView.isEnabled = false
        val totalTime = TimeUnit.MINUTES.toMillis(2)
        val interval = TimeUnit.SECONDS.toMillis(1)

        resendTimer = object : CountDownTimer(totalTime, interval) {
            override fun onTick(millisUntilFinished: Long) {
                // With 75000 ms left, seconds is 75 % 60 = 15 and minutes is 1, which formats as
                // "01:15". Minutes never exceed 2, so the fixed "0" prefix always gives two
                // digits.
                val seconds = (millisUntilFinished / 1000).toInt() % 60
                val minutes = (millisUntilFinished / (1000 * 60)).toInt()
                timerText.set(
                    "0" + minutes + ":" + (if (seconds > 9) seconds.toString() else "0$seconds")
                )
            }

            // Re-enables the resend label so onResendClicked can be triggered.
            override fun onFinish() {
                timerText.set("")
                binding!!.labelView.text = activity.getString(R.string.resend_code)

                binding!!.labelView.isEnabled = true
            }
        }
        resendTimer!!.start()
    }

    private val resendRequest = ApiRequest<BaseResponse<Any>>(activity, fragment.lifecycleScope)

    /**
     * The number typed in the field is written into verification, so later calls that use
     * verification see the edited number.
     */
    private fun resendCode(view: View) {
        verification.phoneNumber = binding!!.mvPhoneEdt.text.toString()

        resendRequest.withObservable(ApiClient.instance.verifyMobile(verification))
            .withListener(object : ApiCallback<BaseResponse<Any>> {
                override fun onStart() {
                    FeedbackNotifier.showLoading(activity)

                }

                override fun onSuccess(response: BaseResponse<Any>?) {
                    FeedbackNotifier.showErrorSnackbar(
                        activity, response?.message
                    )
                    // The code input is shown only after the server accepts the request; on
                    // failure or error the screen stays in phone mode.
                    showCodeInput(view)

                }

                override fun onFailure(response: BaseResponse<Any>?) {
                    FeedbackNotifier.showSnackbar(activity, response?.message)


                }

                override fun onError(e: Throwable?) {
                    FeedbackNotifier.showSnackbar(activity, e?.message)


                }
            }).execute()
    }

    /**
     * The counter increases when a request is issued, not when it succeeds, so five taps use up
     * the limit even if every request fails.
     */
    fun onResendClicked(view: View) {


        if (sendAttempts < 5) {

            requestRegisterCode(verification)
            sendAttempts++

        } else {
            FeedbackNotifier.showSnackbar(
                activity, activity.getString(R.string.resend_limit_reached)
            )

        }

    }
}
