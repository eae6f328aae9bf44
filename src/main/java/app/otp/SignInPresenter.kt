package app.otp

import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import app.api.ApiClient
import app.base.BasePresenter
import app.callback.ApiCallback
import app.databinding.SignInBinding
import app.model.SignInResult
import app.presenter.Presenter
import app.R
import app.res.StringIds
import app.screens.ForgotPasswordFragment
import app.screens.SignUpFragment
import app.screens.SmsVerifyAltFragment
import app.screens.SmsVerifyFragment
import app.search.AccountAction
import app.search.ApiCaller as ApiRequest
import app.search.FeedbackNotifier
import app.search.ResponseCode
import app.base.BaseFragment
import app.util.KeyboardUtils
import com.ir.vtap.model.BaseResponse
import com.ir.vtap.model.SignIn

/**
 * Presenter for SignIn screen handling input validation, navigation, and API calls.
 */
class SignInPresenter(
    frActivity: FragmentActivity,
    private val mFragment: BaseFragment<*, *>
) : BasePresenter(frActivity), Presenter<SignInBinding>,
    ApiCallback<BaseResponse<SignInResult>> {

    /**
     * Requests run in the fragment's lifecycleScope, not the activity's.
     */
    private val request: ApiRequest<BaseResponse<SignInResult>> =
        ApiRequest(frActivity, mFragment.lifecycleScope)
    /**
     * One SignIn instance is reused for every attempt; each login click overwrites its username
     * and password.
     */
    private var signIn: SignIn = SignIn()

    private val activity: FragmentActivity = frActivity

    private var binding: SignInBinding? = null

    /**
     * Sets up real-time listeners for input fields to handle validation.
     */
    private fun setupListeners() {
        // Username text change listener
        binding?.username?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            // The clear icon is shown only while the field holds text.
            override fun afterTextChanged(s: Editable?) {
                // Show clear button if text exists
                binding?.usernameLayout?.isEndIconVisible = s!!.isNotEmpty()

                // Clear error when text has 10 characters
                if (s!!.length == 10) {
                    binding?.usernameLayout?.isErrorEnabled = false
                }
            }
        })

        // Clear button click listener
        binding?.usernameLayout?.setEndIconOnClickListener { view: View? ->
            clearUsername(
                view
            )
        }

        // Password text change listener
        binding?.password?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // Clear error when password meets min length
                if (s != null && s.isNotEmpty() && s.length >= 6) {
                    binding?.passwordLayout?.isErrorEnabled = false
                }
            }
        })

        // Initially hide clear button
        binding?.usernameLayout?.isEndIconVisible = false
    }

    /**
     * Clears the username input field.
     */
    private fun clearUsername(@Suppress("UNUSED_PARAMETER") view: View?) {
        binding?.username?.text?.clear()
    }

    /**
     * Validates user input for empty fields and required formats.
     */
    private fun validateInputs(): Boolean {
        // Trimming drops every character up to and including space, control characters too, so
        // whitespace-only input counts as empty.
        val username = binding?.username?.text.toString().trim { it <= ' ' }
        val password = binding?.password?.text.toString().trim { it <= ' ' }

        // Checks run in order and stop at the first failure, so only one field error is set per
        // attempt. Username errors take precedence over password errors.
        return when {
            TextUtils.isEmpty(username) -> {
                binding!!.usernameLayout.error = activity.getString(StringIds.errorUsernameEmpty)
                false
            }

            // The length checks measure the raw, untrimmed text. For example, 8 letters plus 2
            // trailing spaces passes the 10-character minimum.
            binding?.username?.text.toString().length < 10 -> {
                binding!!.usernameLayout.error = activity.getString(StringIds.errorUsernameLength)
                false
            }

            TextUtils.isEmpty(password) -> {
                binding!!.passwordLayout.error = activity.getString(StringIds.errorPasswordEmpty)
                false
            }

            binding?.password?.text.toString().length < 6 -> {
                binding!!.passwordLayout.error = activity.getString(StringIds.errorPasswordLength)
                false
            }

            else -> true
        }
    }

    /**
     * Shows the loading indicator when a request starts.
     */
    override fun onStart() {
        FeedbackNotifier.showLoading(activity)
    }

    /**
     * Handles cleanup when view is destroyed.
     */
    override fun destroy() {}

    /**
     * Binds view model data and attaches presenter and listeners.
     */
    override fun bind(binding: SignInBinding?) {
        // The binding must be stored before setupListeners runs, because the listeners read
        // this.binding. A null binding throws at the next line.
        this.binding = binding
        binding!!.presenter = this
        setupListeners()
    }

    /**
     * Public getter to access binding.
     */
    public fun getBinding(): SignInBinding? {
        return binding
    }

    /**
     * Hides the keyboard and navigates to the sign-up screen.
     */
    fun onRegisterClick(view: View) {
        KeyboardUtils.hideKeyboard(view)
        mFragment.navigateWithAnimation(
            SignUpFragment(),
            R.anim.enter,
            R.anim.exit
        )
    }

    /**
     * Hides the keyboard and navigates to the forgot-password screen.
     */
    fun onForgotPasswordClick(view: View) {
        KeyboardUtils.hideKeyboard(view)
        mFragment.navigateWithAnimation(
            ForgotPasswordFragment(),
            R.anim.enter,
            R.anim.exit
        )
    }

    /**
     * Handles login attempt by validating inputs and calling API.
     */
    fun onLoginClick(view: View) {
        // The keyboard is hidden even when validation fails.
        KeyboardUtils.hideKeyboard(view)
        if (validateInputs()) {
            signIn.apply {
                // The raw text is sent, not the trimmed values that were validated.
                username = binding?.username?.text.toString()
                password = binding?.password?.text.toString()
            }.also {
                // This presenter receives the start, response, success and error callbacks.
                request.withObservable(ApiClient.instance.signIn(it))
                    .withListener(this@SignInPresenter)
                    .execute()
            }
        }
    }

    /**
     * Handles API response. Navigates based on status code.
     */
    override fun onFailure(t: BaseResponse<SignInResult>?) {
        // This pairs with the showLoading call in onStart.
        FeedbackNotifier.hideLoading(activity)
        // Only NOT_VERIFIED leads to SMS verification. Any other status only shows the message.
        if (t?.status != null && t.status == ResponseCode.NOT_VERIFIED.code) {
            val bundle = Bundle().apply {
                putInt(
                    activity.getString(StringIds.keyAction),
                    AccountAction.NotVerify.code
                )
                putString(
                    activity.getString(StringIds.keyUsername),
                    binding?.username?.text.toString()
                )
                // The token is null when the response carries no data.
                putString(
                    activity.getString(StringIds.keyToken),
                    t.data?.token
                )
            }
            mFragment.navigateWithBundle(
                SmsVerifyFragment(),
                bundle
            )
            FeedbackNotifier.showInfoSnackbar(activity, t.message.toString())
        } else {
            // A null response or message shows the literal text "null".
            FeedbackNotifier.showSnackbar(activity, t?.message.toString())
        }
    }

    /**
     * Handles API error.
     */
    override fun onError(e: Throwable?) {
        // A null error or message shows the literal text "null".
        FeedbackNotifier.showSnackbar(activity, e?.message.toString())
    }

    /**
     * Navigates to SmsVerify screen after successful login.
     */
    override fun onSuccess(response: BaseResponse<SignInResult>?) {
        mFragment.navigateWithBundle(
            SmsVerifyAltFragment(), Bundle().apply {
                putInt(
                    activity.getString(StringIds.keyAction),
                    AccountAction.Login.code
                )
                putString(
                    activity.getString(StringIds.keyUsername),
                    binding?.username?.text.toString()
                )
                putString(
                    activity.getString(StringIds.keyToken),
                    response?.data?.token
                )
            }
        )
    }
}
