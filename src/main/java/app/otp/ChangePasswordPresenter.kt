/*
 * Runs a set-new-password form and sends the change to the server. bind attaches this presenter to
 * the binding, copies username and code from the fragment arguments into one shared ChangePassword
 * request, and adds watchers that clear field errors once input looks acceptable. onSubmit hides
 * the keyboard, runs validateInputs, stores the new password in that request and sends it through
 * an ApiCaller tied to the fragment's lifecycleScope. On success it opens SignInFragment. bind has
 * to run before onSubmit, because validation and the request both read the binding and the
 * argument values that bind fills in.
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
import app.databinding.ChangePasswordBinding
import app.presenter.Presenter
import app.screens.SignInFragment
import app.search.ApiCaller
import app.search.FeedbackNotifier
import app.base.BaseFragment
import app.util.KeyboardUtils

import com.ir.vtap.model.BaseResponse
import com.ir.vtap.model.ChangePassword

class ChangePasswordPresenter(
    private val activity: FragmentActivity,
    val fragment: BaseFragment<*, *>
) : BasePresenter(activity), Presenter<ChangePasswordBinding> {


    /**
     * Read once when the presenter is built. bind reads it later for the username and code.
     */
    private val arguments: Bundle? = fragment.arguments
    var binding: ChangePasswordBinding? = null
    /**
     * The same request object is reused on every submit. username and code are set once in bind,
     * and newpassword is overwritten on each valid submit.
     */
    private val changePassword = ChangePassword()
    private val apiCaller: ApiCaller<BaseResponse<Any>> =
        ApiCaller(activity, fragment.lifecycleScope) // Use lifecycleScope from fragment


    override fun destroy() {

    }

    /**
     * Runs the checks in order, and only the first failing check sets an error on its layout. For
     * example, password "abc12" gets the short error, and "abcdef" with confirm "abcdeg" gets the
     * mismatch error. It returns true only when every check passes.
     */
    private fun validateInputs(): Boolean {
        val passwordInput = binding?.passwordInput
        val confirm = binding?.confirmInput

        if (TextUtils.isEmpty(passwordInput?.text.toString().trim { it <= ' ' })) {
           binding!!.passwordLayout.error = activity.getString(StringIds.passwordEmptyError)
        } else if (binding?.passwordInput?.text.toString().length < 6) {
            binding!!.passwordLayout.error = activity.getString(StringIds.passwordShortError)

        } else if (TextUtils.isEmpty(confirm?.text.toString().trim { it <= ' ' })) {
            binding!!.confirmLayout.error = activity.getString(StringIds.confirmEmptyError)
        } else if (binding?.passwordInput?.text.toString() != binding?.confirmInput?.text.toString()) {
            binding!!.confirmLayout.error = activity.getString(StringIds.passwordMismatchError)
        } else {
            return true
        }
        return false
    }

    fun onSubmit(view: View) {
        KeyboardUtils.hideKeyboard(view)
        if (validateInputs()) {
            // The untrimmed password text is sent, exactly as validated.
            changePassword.newpassword = binding?.passwordInput?.text.toString()
            apiCaller.call(ApiClient.changePassword(changePassword))
                .withListener(object : ApiCallback<BaseResponse<Any>> {
                    override fun onStart() {
                        FeedbackNotifier.showLoading(fragment.activity)
                    }

                    override fun onFailure(message: BaseResponse<Any>?) {
                        FeedbackNotifier.showSnackbar(fragment.activity, message?.message)
                    }

                    // The success message is shown, the loading indicator is hidden, and the user
                    // is sent to sign-in, in that order.
                    override fun onSuccess(t: BaseResponse<Any>?) {
                        FeedbackNotifier.showErrorSnackbar(fragment.activity, activity.getString(StringIds.passwordChangedMessage))
                        FeedbackNotifier.hideLoading(fragment.activity)
                        fragment.openFragment(SignInFragment())
                    }

                    override fun onError(throwable: Throwable?) {
                        FeedbackNotifier.showSnackbar(fragment.activity, throwable?.message)
                    }

                })
                .execute()
        }
    }

    override fun bind(binding: ChangePasswordBinding?) {
        binding?.presenter = this
        this.binding = binding
        // username and code are copied only when the username key is present. code is read with
        // its own key and stays null if that key is absent.
        arguments?.let { bundle ->
            if (bundle.containsKey(activity.getString(StringIds.usernameKey))) {
                changePassword.username = bundle.getString(activity.getString(StringIds.usernameKey))
                changePassword.code = bundle.getString(activity.getString(StringIds.codeKey))
            }
        }
        val passwordInput = binding?.passwordInput
        passwordInput?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            // Clears the password error once the text reaches six characters. Shorter or emptied
            // text leaves the error state as it is.
            override fun afterTextChanged(s: Editable?) {
                if (!s.isNullOrEmpty()) {
                    if (s.length >= 6)
                        this@ChangePasswordPresenter.binding?.passwordLayout?.isErrorEnabled = false
                }
            }

        })
        val confirm = binding?.confirmInput
        confirm?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            // Clears the confirm error only when the confirm text equals the password at the
            // moment confirm is edited. Later edits to the password do not run this comparison
            // again.
            override fun afterTextChanged(s: Editable?) {
                if (!s.isNullOrEmpty()) {
                    if (s.toString() == this@ChangePasswordPresenter.binding?.passwordInput?.text.toString())
                        this@ChangePasswordPresenter.binding?.confirmLayout?.isErrorEnabled = false


                }
            }

        })


    }

}
