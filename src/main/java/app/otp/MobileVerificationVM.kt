/*
 * Drives a one-time-code entry screen that serves two flows, login and password reset, chosen by a
 * verification type read from the hosting fragment's arguments. bind stores the layout binding,
 * starts a two-minute resend countdown, attaches listeners and then reads the arguments, which
 * supply the mobile number and identifier and, for login, create the login body and fetch a
 * Firebase messaging token. Entering six characters or pressing verify validates the code and,
 * below five failures, sends it to the login or reset endpoint. A successful login stores the user
 * and restarts the app at MainActivity. A successful reset opens the change-password screen with
 * the identifier and code.
 */
package app.otp

import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import app.api.ApiClient
import app.api.RetrofitProvider
import app.base.BasePresenter
import app.callback.ApiCallback
import app.databinding.ButtonOtpBinding
import app.model.ForgetPasswordBody
import app.model.FormRequest
import app.model.LoginBody
import app.permissions.AppPermissions
import app.presenter.Presenter
import app.repository.UserRepository
import app.res.StringIds
import app.screens.SignInFragment
import app.screens.ChangePasswordFragment
import app.search.AccountAction
import app.search.ApiCaller
import app.search.AuthAction
import app.search.AppUtils
import app.search.FeedbackNotifier
import app.store.UserProvider
import app.base.BaseFragment
import app.util.KeyboardUtils
import com.google.android.gms.tasks.Task
import com.google.firebase.messaging.FirebaseMessaging
import com.ir.vtap.app.App
import com.ir.vtap.model.BaseResponse
import com.ir.vtap.model.User
import com.ir.vtap.view.activity.MainActivity
import kotlinx.coroutines.launch
import java.util.concurrent.TimeUnit

/**
 * Acts as the presenter bound to ButtonOtpBinding, and the layout calls its public click handlers
 * through setListener.
 */
class MobileVerificationVM(
    val activity: FragmentActivity,
    val fragment: BaseFragment<*, *>
) : BasePresenter(activity), Presenter<ButtonOtpBinding> {
    /**
     * Replaced on every startTimer call, and destroy cancels whichever timer is current.
     */
    private var countDownTimer: CountDownTimer? = null
    /**
     * Counts resend attempts whatever their outcome, and once it reaches 5 onResendClick refuses
     * further resends.
     */
    private var resendCount = 0
    /**
     * Raised on each failed or errored login or reset call, and at 5 onVerifyClick returns the
     * user to sign-in instead of verifying.
     */
    private var failCount = 0
    var binding: ButtonOtpBinding? = null
        private set
    private var authRequest: LoginBody? = null
    /**
     * Bound into the layout through setText; it shows "mm:ss" while counting and is empty once the
     * countdown ends.
     */
    private val timerText = ObservableField("")
    /**
     * Bound as the layout's enabled variable, and sendOtp sets it to false after a successful
     * resend.
     */
    private val isTimerVisible = ObservableBoolean(false)
    /**
     * Compared against AccountAction codes, so the default 0 only selects a flow if a code equals
     * 0.
     */
    private var verificationType: Int? = 0
    private var mobileNumber: String? = ""
    private var identifier: String? = ""
    /**
     * Captured once at construction, so arguments set on the fragment later are not seen.
     */
    private val arguments: Bundle? = fragment.arguments
    /**
     * Reused for every navigation to the change-password screen and cleared before each reuse.
     */
    val bundle = Bundle()
    /**
     * Each request helper is tied to the fragment's lifecycleScope, so its calls are scoped to the
     * fragment's lifecycle.
     */
    private val forgetPasswordRequest = ApiCaller<BaseResponse<Any>>(activity, fragment.lifecycleScope)
    private val forgetPasswordBody = ForgetPasswordBody()
    private val sendOtpRequest = ApiCaller<BaseResponse<Any>>(activity, fragment.lifecycleScope)
    private val verifyRequest = ApiCaller<BaseResponse<User>>(activity, fragment.lifecycleScope)


    /**
     * Handles the response for the OTP submission request
     *
     */
    private fun sendOtp(formRequest: FormRequest) {
        // Shows the resent message, clears the entered code and restarts the countdown, but only
        // when the server accepts the resend.
        sendOtpRequest
            .request(ApiClient.submitForm(formRequest))
            .withListener(object : ApiCallback<BaseResponse<Any>> {
                override fun onSuccess(response: BaseResponse<Any>?) {
                    FeedbackNotifier.showErrorSnackbar(activity, activity.getString(StringIds.otpResent));
                    binding?.otpView?.text?.clear()
                    binding?.descriptionView?.setEnabled(false)
                    // Calls onFinish directly, not cancel, so the timer text resets before
                    // startTimer builds a new timer. The !! relies on bind having already run
                    // startTimer.
                    countDownTimer!!.onFinish()
                    binding?.enabled?.set(false)
                    startTimer()
                }

                override fun onFailure(response: BaseResponse<Any>?) {
                    // Unlike the verify callbacks, this path uses !! on the response.
                    FeedbackNotifier.showSnackbar(activity, response!!.message.toString())
                }

                override fun onError(e: Throwable?) {
                    FeedbackNotifier.showSnackbar(activity, e!!.message.toString())
                }

                override fun onStart() {
                    FeedbackNotifier.showLoading(activity)
                }

            }).execute()
    }

    /**
     * Saves user data to the database and updates the [UserProvider]
     *
     * @param user The [User] object to save
     */
    private fun saveUserData(user: User) {
        // Persists the token held in the login body, which stays unset if the token task had not
        // completed successfully.
        AppUtils.getPrefsEditor(activity)
            .putString(activity.getString(StringIds.fcmTokenKey), authRequest?.getFcmToken())
            .apply()
        // The database insert runs asynchronously, so UserProvider below may hold the user before
        // the row is written.
        activity.lifecycleScope.launch {
            UserRepository(App.getInstance().getDatabase()).insertUser(user)
        }
        UserProvider.getInstance().setUser(user)
    }

    /**
     * Validates OTP input
     *
     * @return `true` if the OTP is valid, `false` otherwise
     */
    private fun validateOtp(): Boolean {
        // Empty input fails with the empty error, and anything shorter fails with the length
        // error. For example "12345" fails on length, while "123456" or longer passes.
        return if (binding!!.otpView.text == null || binding!!.otpView.text!!.length == 0) {
            binding!!.otpView.error = activity.getString(StringIds.otpEmptyError)
            binding!!.otpView.requestFocus()
            false
        } else if (binding!!.otpView.text!!.length < 6) {
            binding!!.otpView.error = activity.getString(StringIds.otpLengthError)
            binding!!.otpView.requestFocus()
            false
        } else {
            true
        }
    }

    /**
     * Sends a login request to the server with the provided OTP
     *
     */
    private fun loginWithOtp() {
        // authRequest exists only after readArguments has taken the login branch, and
        // onVerifyClick calls this method only for the login type.
        authRequest!!.setIdentifier(identifier)
        authRequest!!.setOtp(binding?.otpView?.text.toString())
        verifyRequest
            .request(ApiClient.verifyLogin(authRequest!!))
            .withListener(object : ApiCallback<BaseResponse<User>> {
                override fun onSuccess(response: BaseResponse<User>) {
                    FeedbackNotifier.showErrorSnackbar(activity, response.message.toString());
                    // When the response carries no user, only the message is shown and the screen
                    // stays open.
                    val user: User? = response.data
                    if (user != null) {
                        navigateToMain(user)
                    }
                }

                override fun onFailure(response: BaseResponse<User>?) {
                    FeedbackNotifier.showSnackbar(activity, response?.message);
                    failCount++
                }

                override fun onError(e: Throwable?) {
                    FeedbackNotifier.showSnackbar(activity, e?.message)
                    failCount++
                }

                override fun onStart() {
                    FeedbackNotifier.showLoading(fragment.activity)
                }

            }).execute()
    }

    /**
     * Starts a countdown timer for OTP resend or expiration
     * The timer is updated every second and triggers an action when it finishes
     */
    private fun startTimer() {

        // Disables the resend label until the countdown finishes.
        binding!!.descriptionView.setEnabled(false)
        // The countdown lasts 120000 ms and ticks every 1000 ms.
        val milliSecondsInTwoMin = TimeUnit.MINUTES.toMillis(2)
        val countDownInterval = TimeUnit.SECONDS.toMillis(1)

        countDownTimer =
            object : CountDownTimer(milliSecondsInTwoMin, countDownInterval) {
                override fun onTick(millisUntilFinished: Long) {
                    // Worked example: 95000 ms gives minutes 1 and seconds 35, shown as "01:35".
                    // At 65000 ms the seconds padding gives "01:05". Minutes never exceed 2, so
                    // the fixed "0" prefix always yields two digits.
                    val minutes = (millisUntilFinished / 60000).toInt()
                    val seconds = ((millisUntilFinished % 60000) / 1000).toInt()
                    timerText.set("0$minutes:" + if (seconds > 9) seconds.toString() else "0$seconds")
                }

                // Enables the label again and renames it to the resend text, so a tap on it can
                // reach onResendClick.
                override fun onFinish() {
                    timerText.set("")
                    binding!!.descriptionView.text = activity.getString(StringIds.resendCode)
                    binding!!.descriptionView.setEnabled(true)
                }
            }.start()
    }


    /**
     * Sends a reset password request to the server with the provided OTP
     */
    private fun requestForgetPassword() {

        // This throws if no identifier argument was supplied.
        forgetPasswordBody.setIdentifier(identifier!!)
        forgetPasswordBody.setOtp(binding?.otpView?.text.toString())

        forgetPasswordRequest.request(ApiClient.forgetPassword(forgetPasswordBody))
            .withListener(object : ApiCallback<BaseResponse<Any>> {
                override fun onSuccess(response: BaseResponse<Any>) {
                    // Clears the bundle so that keys from an earlier success do not carry over.
                    bundle.clear()
                    bundle.putString(activity.getString(StringIds.identifierKey), identifier)
                    bundle.putString(
                        activity.getString(StringIds.otpKey), binding?.otpView?.text.toString()
                    )
                    fragment.openFragmentWithArgs(ChangePasswordFragment(), bundle)
                }

                override fun onFailure(response: BaseResponse<Any>?) {
                    FeedbackNotifier.showSnackbar(activity, response?.message); failCount++
                }

                override fun onError(e: Throwable?) {
                    FeedbackNotifier.showSnackbar(activity, e?.message); failCount++
                }

                override fun onStart() {
                    FeedbackNotifier.showLoading(fragment.activity)
                }

            }).execute()
    }

    /**
     * Reads arguments passed to the fragment.
     *
     */
    private fun readArguments() {
        // The mobile number is read before the type so that the login title can include it. The
        // identifier is read last because it is only needed later, when the user clicks.
        if (arguments != null) {
            if (arguments.containsKey(getString(StringIds.mobileKey))) {
                mobileNumber = arguments.getString(getString(StringIds.mobileKey))
                binding?.titleView?.text = mobileNumber
            }
            if (arguments.containsKey(getString(StringIds.verificationTypeKey))) {
                // The key is checked first, so getInt's fallback is never used here.
                verificationType = arguments.getInt(getString(StringIds.verificationTypeKey))
                // Binding is dereferenced with !! here, which relies on bind having assigned it
                // before calling this method.
                if (verificationType == AccountAction.Login.code) {
                    authRequest = LoginBody()
                    binding!!.titleView.text =
                        String.format(activity.getString(StringIds.otpSentToFormat), mobileNumber)
                    binding!!.subtitleView.text = getString(StringIds.loginSubtitle)
                    AppPermissions.requestNotificationPermission(activity)
                    // The token arrives asynchronously, so a quick login may be sent before
                    // onFcmTokenComplete fills it in.
                    FirebaseMessaging.getInstance().token
                        .addOnCompleteListener({ task -> onFcmTokenComplete(task) })
                }
                if (verificationType == AccountAction.ForgetPassWord.code) {
                    // This replaces the mobile number title set earlier.
                    binding?.titleView?.text = activity.getString(StringIds.forgetPasswordTitle)
                }
            }
            if (arguments.containsKey(getString(StringIds.identifierKey))) {
                identifier = arguments.getString(getString(StringIds.identifierKey))
            }
        }
    }

    /**
     * A failed token task leaves both the login body and the preferences unchanged.
     */
    private fun onFcmTokenComplete(task: Task<String>) {
        if (task.isSuccessful()) {
            authRequest!!.setFcmToken(task.getResult())
            AppUtils.getPrefsEditor(activity)
                .putString(getString(StringIds.fcmTokenKey), task.getResult().toString())
                .apply()
        }
    }

    /**
     * The listeners must be bound after the binding is assigned, because every call here is
     * null-safe and would silently do nothing otherwise.
     */
    private fun bindListeners() {
        binding?.setListener(this)
        binding?.setText(timerText)
        binding?.setEnabled(isTimerVisible)
        binding?.otpView?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                if (s == null || s.length == 0) return

                // Auto-submits only at exactly six characters. Longer input is left for the verify
                // button.
                if (s.toString().length == 6) {
                    binding?.otpView?.error = null
                    KeyboardUtils.hideKeyboard(binding?.otpView)
                    if (validateOtp()) {
                        // The root view serves only as a target for hiding the keyboard inside
                        // onVerifyClick.
                        val view = binding!!.otpView.rootView
                        onVerifyClick(view)
                    }
                }
            }
        })
    }

    fun onResendClick(view: View) {
        // A limit of 5 allows five resends in total, counted from 0.
        if (resendCount < 5) {
            val formRequest = FormRequest()
            formRequest.setIdentifier(identifier)
            // If the type matches neither flow, the form is sent without an action.
            if (verificationType == AccountAction.Login.code)
                formRequest.setAction(AuthAction.Login.code)
            else if (verificationType == AccountAction.ForgetPassWord.code)
                formRequest.setAction(AuthAction.ForgetPassword.code)
            sendOtp(formRequest)
            resendCount++
        } else FeedbackNotifier.showSnackbar(activity, activity.getString(StringIds.resendLimitReached))
    }

    fun onVerifyClick(view: View) {
        KeyboardUtils.hideKeyboard(view)
        if (validateOtp()) {
            // Once five verification calls have failed, the user is sent back to a fresh sign-in
            // screen.
            if (failCount < 5) {
                if (verificationType == AccountAction.Login.code) {
                    loginWithOtp()
                } else if (verificationType == AccountAction.ForgetPassWord.code) {
                    requestForgetPassword()
                }
            } else {
                fragment.clearBackStack()
                fragment.navigateTo(SignInFragment())
                FeedbackNotifier.showSnackbar(activity, activity.getString(StringIds.verifyLimitReached))
            }
        }
    }

    /**
     * The order matters here. The binding must be set first, and startTimer must run before any
     * resend so that sendOtp's countDownTimer!! is non-null.
     */
    override fun bind(binding: ButtonOtpBinding?) {
        this.binding = binding
        startTimer()
        bindListeners()
        readArguments()
    }

    override fun destroy() {
        // Cancels the timer so that it stops ticking into the binding after the screen is torn
        // down.
        countDownTimer?.cancel()
    }

    /**
     * Navigates to the main screen and clears the backstack
     *
     * @param user The [User] object to save
     */
    fun navigateToMain(user: User) {
        // The user is saved before Retrofit is rebuilt and MainActivity starts.
        saveUserData(user)
        RetrofitProvider.getInstance().rebuildRetrofit()
        val intent = Intent(activity, MainActivity::class.java)
        // Together with CLEAR_TASK, NEW_TASK makes MainActivity the root of a new task, so Back
        // cannot return to the verification screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
        activity.startActivity(intent)
    }
}
