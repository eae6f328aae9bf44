/*
 * Runs a forgot-password form that takes a mobile number. bind stores the binding, wires the
 * submit button to onSubmitClick, and adds a watcher that clears the input error. A submit hides
 * the keyboard, validates the number and sends a ForgotPassword request through an ApiCaller
 * scoped to the fragment's lifecycleScope. On success it navigates to SmsVerifyAltFragment with a
 * bundle carrying the ForgetPassWord action code and the number. destroy drops the binding
 * reference.
 */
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
import app.res.StringIds
import app.databinding.InputFormBinding
import app.presenter.Presenter
import app.screens.SmsVerifyAltFragment
import app.search.AccountAction
import app.search.ApiCaller
import app.search.FeedbackNotifier
import app.base.BaseFragment
import app.util.KeyboardUtils

import com.ir.vtap.model.BaseResponse
import com.ir.vtap.model.ForgotPassword

class ForgotPasswordPresenter(
    val activity: FragmentActivity,
    val fragment: BaseFragment<*, *>
) : BasePresenter(activity), Presenter<InputFormBinding> {


    private val apiCaller: ApiCaller<BaseResponse<Any>> =
        ApiCaller(activity, fragment.lifecycleScope) // Use lifecycleScope from fragment
    var binding: InputFormBinding? = null

    override fun destroy() {
        binding=null
    }

    private fun onSubmitClick(view: View) {
        KeyboardUtils.hideKeyboard(view)
        if (validateMobile(view)) {
            sendResetRequest()
        }
    }

    /**
     * Empty input, after trimming characters at or below space, gets the empty error. Untrimmed
     * text of ten or more characters is accepted, and anything else gets the short error. For
     * example, "98765" is rejected as short, while an 11-digit number passes.
     */
    private fun validateMobile(view: View): Boolean {
        if (TextUtils.isEmpty(
                binding?.normalInput?.text.toString().trim { it <= ' ' }
            )
        ) {
            binding!!.inputLayout.setError(activity.getString(StringIds.mobileEmptyError))
        } else if (binding?.normalInput?.text.toString().length >= 10) {
            return true
        } else {
            binding!!.inputLayout.error = activity.getString(StringIds.mobileShortError)
        }
        return false
    }

    private fun sendResetRequest() {
        // The number is captured before the call, so the success callback passes on the value that
        // was actually sent.
        val mobile = binding?.normalInput?.text.toString()
        val request = ForgotPassword()
        request.username = mobile

        apiCaller.call(ApiClient.forgotPassword(request))
            .withListener(object : ApiCallback<BaseResponse<Any>> {
                override fun onStart() {
                   FeedbackNotifier.showLoading(activity)
                }

                override fun onFailure(message: BaseResponse<Any>?) {
                    FeedbackNotifier.showSnackbar(activity, message?.message)
                }

                override fun onSuccess(response: BaseResponse<Any>?) {
                    // The username entry uses the same usernameKey resource that
                    // ChangePasswordPresenter.bind reads the username from.
                    val bundle = Bundle().apply {
                        putInt( activity.getString(StringIds.actionKey),AccountAction.ForgetPassWord.code)
                        putString(activity.getString(StringIds.usernameKey), mobile)
                    }
                    fragment.navigateTo(SmsVerifyAltFragment(), bundle)
                    FeedbackNotifier.showErrorSnackbar(activity,response?.message)
                }

                override fun onError(throwable: Throwable?) {
                    FeedbackNotifier.showSnackbar(activity, throwable?.message)
                }

            })
            .execute()
    }

    override fun bind(binding: InputFormBinding?) {
        this.binding = binding
        binding?.submitButton?.setOnClickListener{ view->onSubmitClick(view) }
        binding?.normalInput?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged( s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                if (!s.isNullOrEmpty()) {
                    // The error is cleared only when the length is exactly ten. Longer input,
                    // which validateMobile accepts, does not clear it here.
                    if (s.length == 10) {
                        this@ForgotPasswordPresenter.binding!!.inputLayout.isErrorEnabled = false
                    }
                }
            }

        })
    }


}
