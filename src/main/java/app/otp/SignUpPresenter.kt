/*
 * Drives a registration form. It binds a SignUpFormBinding, loads a list of institutions into the
 * form's dropdown, and wires listeners that store choices in a shared SignUp object and clear
 * field errors. On submit it checks each field in a fixed order and then sends the SignUp request.
 * bind must run first, because every listener and the institution adapter reach the form only
 * through the stored binding. The presenter is also the callback for the registration call: a
 * success, or a failure with status OtpSmsNotSend, opens SmsVerifyFragment with the phone number,
 * national code and Register action, while other failures show the response message.
 */
package app.otp

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.AdapterView
import android.widget.CompoundButton
import android.widget.RadioGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import app.api.ApiClient
import app.base.BasePresenter
import app.databinding.SignUpFormBinding
import app.databinding.MobileDialogBinding
import app.model.CheckListType
import app.presenter.Presenter
import app.base.BaseFragment
import app.callback.ApiCallback
import app.R
import app.res.StringIds
import res.ViewIds
import app.screens.SignInFragment
import app.screens.SmsVerifyFragment
import app.search.AccountAction
import app.search.ApiCaller
import app.search.FeedbackNotifier
import app.search.ResponseCode
import app.search.TextItemAdapter
import app.search.TripRole
import app.util.KeyboardUtils
import validation.PhoneValidator
import com.ir.vtap.model.BaseResponse
import com.ir.vtap.model.SignUp

class SignUpPresenter(frActivity: FragmentActivity, mFragment: BaseFragment<*, *>) : BasePresenter(frActivity), Presenter<SignUpFormBinding>,
    ApiCallback<BaseResponse<Any?>> {
    val activity: FragmentActivity = frActivity
    private var fragment: BaseFragment<*, *>? = mFragment
    private var binding: SignUpFormBinding? = null
    private val shakeAnimation: Animation
    /**
     * Public and filled by each successful institution load, which appends to it. Its order gives
     * the positions that onInstitutionSelected uses as indexes.
     */
    val institutions: ArrayList<CheckListType> = ArrayList()
    /**
     * Both callers run on the fragment's lifecycleScope, so their requests are tied to that
     * fragment's lifecycle.
     */
    private val institutionsCall: ApiCaller<BaseResponse<List<CheckListType>>> = ApiCaller(activity, mFragment.lifecycleScope)
    // Optional leading 0, then 9 followed by nine digits
    private val phonePattern: PhoneValidator = PhoneValidator("^0?9\\d{9}$")
    private val registerCall: ApiCaller<BaseResponse<Any?>> = ApiCaller(activity, mFragment.lifecycleScope)
    /**
     * One SignUp is reused across attempts. The gender and institution listeners write into it as
     * the user picks, submitRegistration fills in the text fields, and the result callbacks read
     * the phone number and national code back from it.
     */
    private val signUp: SignUp = SignUp()

    init {
        shakeAnimation = AnimationUtils.loadAnimation(activity, R.anim.shake)
    }

    fun getBinding(): SignUpFormBinding? {
        return binding
    }

    /**
     * The binding is stored before loadInstitutions runs, so the load's success callback can
     * attach the adapter to cityView. setListeners also goes through the stored binding, so it
     * needs binding already set.
     */
    override fun bind(bnd: SignUpFormBinding?) {
        binding = bnd
        bnd?.setPresenter(this)
        loadInstitutions()
        setListeners();
    }

    override fun destroy() {
        // After this, the safe-call steps in pending callbacks do nothing, but the !! dereferences
        // elsewhere would throw.
        binding = null
    }

    override fun onStart() {
        FeedbackNotifier.showLoading(activity)
    }

    /**
     * On success it shows the response message, then opens SMS verification with the phone number
     * and national code taken from signUp, plus AccountAction.Register so the next screen knows
     * the flow.
     */
    override fun onSuccess(response: BaseResponse<Any?>?) {
        FeedbackNotifier.showErrorSnackbar(activity, response?.message)
        val smsVerifyFragment = SmsVerifyFragment()
        val args = Bundle()
        args.putString(activity.getString(StringIds.keyPhoneNumber), signUp.phoneNumber)
        args.putString(activity.getString(StringIds.keyNationalCode), signUp.nationalCode)
        args.putInt(activity.getString(StringIds.keyAction), AccountAction.Register.code)
        fragment?.navigateWithArgs(smsVerifyFragment, args)
    }

    override fun onError(t: Throwable?) {
        FeedbackNotifier.showSnackbar(activity, t?.message.toString())
    }

    /**
     * Stops at the first failing check and shows only that field's error, so the order here
     * decides which message the user sees. Text comes from each input as follows: mobileInput is
     * first name, emailInput is last name, confirmInput is national code, passwordInput is phone,
     * addressInput is password, and nationalCodeInput is the repeated password.
     */
    private fun validateInputs(): Boolean {
        if (binding?.mobileInput?.text.toString().trim { it <= ' ' }.isEmpty()) {
            binding!!.mobileLay.setError(activity.getString(StringIds.errorFirstNameEmpty))
            return false
        }
        if (binding?.emailInput?.text.toString().trim { it <= ' ' }.isEmpty()) {
            binding!!.emailLay.setError(activity.getString(StringIds.errorLastNameEmpty))
            return false
        }
        if (binding?.confirmInput?.text.toString().trim { it <= ' ' }.isEmpty()) {
            binding!!.confirmLay.setError(activity.getString(StringIds.errorNationalCodeEmpty))
            return false
        }
        // The length check uses the untrimmed text, so surrounding spaces count toward the 10
        // characters.
        if (binding!!.confirmInput.getText()!!.length < 10) {
            binding!!.confirmLay.setError(activity.getString(StringIds.errorNationalCodeLength))
            return false
        }
        if (binding?.passwordInput?.text.toString().trim { it <= ' ' }.isEmpty()) {
            binding!!.passwordLay.setError(activity.getString(StringIds.errorPhoneEmpty))
            return false
        }
        // The 11-character minimum runs before the pattern. For example, "09123456789" passes both
        // checks, while "9123456789" has 10 characters and is rejected here without reaching the
        // pattern.
        if (binding!!.passwordInput.getText()!!.length < 11) {
            binding!!.passwordLay.setError(activity.getString(StringIds.errorPhoneLength))
            return false
        }
        if (!phonePattern.matches(binding?.passwordInput?.text.toString())) {
            binding?.passwordLay?.setError(activity.getString(StringIds.errorPhoneInvalid))
            return false
        }
        // isSelected on cityView is set only in onInstitutionSelected, so typing a name without
        // picking from the list fails this check.
        if (binding?.cityView?.isSelected == false) {
            binding?.cityLay?.setError(activity.getString(StringIds.errorInstitutionNotSelected))
            return false
        }
        if (binding?.addressInput?.text.toString().trim { it <= ' ' }.isEmpty()) {
            binding!!.addressLay.setError(activity.getString(StringIds.errorPasswordEmpty))
            return false
        }
        if (binding!!.addressInput.getText()!!.length < 6) {
            binding!!.addressLay.setError(activity.getString(StringIds.errorPasswordLength))
            return false
        }
        if (binding?.nationalCodeInput?.text.toString().trim { it <= ' ' }.isEmpty()) {
            binding!!.nationalCodeLay.setError(activity.getString(StringIds.errorPasswordConfirmEmpty))
            return false
        }
        // The two password fields are compared as exact, untrimmed strings.
        if (binding!!.addressInput.getText().toString() !=
            binding?.nationalCodeInput?.text.toString()) {
            binding!!.nationalCodeLay.setError(activity.getString(StringIds.errorPasswordMismatch))
            return false
        }
        // Android returns -1 when no radio button is checked. titleTxt then acts as the prompt,
        // and onGenderChecked hides it again.
        if (binding?.sexRadioGroup?.checkedRadioButtonId == -1) {
            binding!!.titleTxt.visibility = View.VISIBLE
            return false
        }
        // The shake and the error tint stay until onAgreeChanged resets them.
        if (binding?.agreeCheckBox?.isChecked == false) {
            binding!!.agreeCheckBox.startAnimation(shakeAnimation)
            binding?.agreeCheckBox?.setButtonTintList(ContextCompat.getColorStateList(activity, R.color.errorTint))
            FeedbackNotifier.showSnackbar(activity, activity.getString(StringIds.errorTermsNotAccepted))
            return false
        }
        return true
    }

    /**
     * Builds a new TextItemAdapter over the shared list on each success. The callback expects a
     * non-null response with non-null data, since both are dereferenced with !!.
     */
    private fun loadInstitutions() {
        institutionsCall.request(ApiClient.fetchCheckListTypes())
            .withListener(object : ApiCallback<BaseResponse<List<CheckListType>>> {
                override fun onSuccess(response: BaseResponse<List<CheckListType>>?) {
                    institutions.addAll(response!!.data!!)
                    val adapter = TextItemAdapter(activity, institutions)
                    binding?.cityView?.setAdapter(adapter)
                }

                override fun onStart() {
                    FeedbackNotifier.showLoading(activity)
                }

                override fun onError(t: Throwable?) {
                    FeedbackNotifier.showSnackbar(activity, t?.message)
                }

                override fun onFailure(`object`: BaseResponse<List<CheckListType>>?) {
                    FeedbackNotifier.showSnackbar(activity, `object`?.message)
                }
            })
            .execute()
    }

    /**
     * If the list is still empty, a new load is started. Validation does not wait for that load,
     * so a submit without a picked institution still fails the cityView check.
     */
    private fun onSubmitClick(view: View) {
        KeyboardUtils.hideKeyboard(view)
        if (institutions.isEmpty()) { //try to load institutions if not loaded yet
            loadInstitutions()
        }
        if (validateInputs()) { //try to register
            submitRegistration()
        }
    }

    private fun onBackClick(view: View) {
        fragment?.replaceWithAnimation(SignInFragment(), R.anim.back_enter, R.anim.back_exit)
    }

    /**
     * Any change restores the default tint, but the shake animation is cleared only when the box
     * becomes checked.
     */
    private fun onAgreeChanged(compoundButton: CompoundButton, b: Boolean) {
        if (b) binding?.agreeCheckBox?.clearAnimation()
        binding?.agreeCheckBox?.setButtonTintList(ContextCompat.getColorStateList(activity, R.color.defaultTint))
    }

    /**
     * Only the two known radio ids set activityType and hide the prompt. Any other id leaves both
     * unchanged.
     */
    private fun onGenderChecked(radioGroup: RadioGroup, radioId: Int) {
        if (radioId == ViewIds.passengerRadio) {
            signUp.activityType = TripRole.Passenger.id
            binding?.titleTxt?.visibility = View.GONE
        } else if (radioId == ViewIds.loadingRadio) {
            signUp.activityType = TripRole.Loading.id
            binding?.titleTxt?.visibility = View.GONE
        }
    }

    /**
     * The position is used directly as an index into institutions. The chosen item's id is stored
     * on signUp, and cityView is marked selected so validateInputs accepts it.
     */
    private fun onInstitutionSelected(
        adapterView: AdapterView<*>,
        view: View,
        position: Int,
        id: Long) {
        binding?.cityView!!.setText(institutions[position].name)
        binding?.cityView!!.setSelected(true)
        signUp.educationalInstitutionId = institutions[position].id
        binding?.cityLay?.isErrorEnabled =false
    }

    /**
     * Stores raw, untrimmed text. activityType and educationalInstitutionId were already set by
     * the listeners, so this call completes the SignUp. The presenter is the callback, so the
     * outcome arrives in onSuccess or onFailure.
     */
    private fun submitRegistration() {
        signUp.firstName = binding?.mobileInput?.text.toString()
        signUp.lastname = binding?.emailInput?.text.toString()
        signUp.nationalCode = binding?.confirmInput?.text.toString()
        signUp.password = binding?.addressInput?.text.toString()
        signUp.phoneNumber = binding?.passwordInput?.text.toString()
        registerCall
            .request(ApiClient.signUp(signUp))
            .withListener(this)
            .execute()
    }

    fun setListeners() {
        binding?.submitButton?.setOnClickListener(View.OnClickListener { view -> onSubmitClick(view) })
        binding?.label?.setOnClickListener(View.OnClickListener { view -> onBackClick(view) })
        binding?.sexRadioGroup?.setOnCheckedChangeListener({ radioGroup, radioId ->
            onGenderChecked(
                radioGroup,
                radioId)
        })
        // Each watcher clears its field's error only once the text would pass the matching length
        // rule. The first name and last name errors clear on any non-empty text.
        binding?.mobileInput?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(sequence: Editable?) {
                if (!(sequence == null || sequence.length == 0)) {
                    binding?.mobileLay?.isErrorEnabled = false
                }
            }
        })
        binding?.emailInput?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(sequence: Editable?) {
                if (!(sequence == null || sequence.length == 0)) {
                    binding?.emailLay?.isErrorEnabled = false
                }
            }
        })
        binding?.confirmInput?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(sequence: Editable?) {
                if (!(sequence == null || sequence.length == 0)) {
                    // The error clears only at exactly 10 characters. Typing an 11th character
                    // does not bring the error back.
                    if (sequence.length == 10) {
                        binding?.confirmLay?.isErrorEnabled = false
                    }
                }
            }
        })
        binding?.passwordInput?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(sequence: Editable?) {
                if (!(sequence == null || sequence.length == 0)) {
                    if (sequence.length == 11) {
                        binding?.passwordLay?.isErrorEnabled = false
                    }
                }
            }
        })
        binding?.cityView?.setOnItemClickListener(AdapterView.OnItemClickListener { adapterView, view, position, id ->
            onInstitutionSelected(
                adapterView,
                view,
                position,
                id)
        })
        binding?.addressInput?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(sequence: Editable?) {
                if (!(sequence == null || sequence.length == 0)) {
                    // At 6 or more characters this mirrors the minimum that validateInputs
                    // enforces for addressInput.
                    if (sequence.length >= 6) {
                        binding?.addressLay?.isErrorEnabled = false
                    }
                }
            }
        })
        binding?.nationalCodeInput?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(sequence: Editable?) {
                if (!(sequence == null || sequence.length == 0)) {
                    // The confirmation error clears only when both fields are non-empty and the
                    // confirmation text equals addressInput. Editing addressInput alone never
                    // clears it.
                    if (!(binding?.addressInput?.text == null || binding!!.addressInput.getText()!!
                            .length == 0)) {
                        if ((sequence.toString() == (binding?.addressInput?.text).toString())) {
                            binding?.nationalCodeLay?.isErrorEnabled = false
                        }
                    }
                }
            }
        })
        binding?.agreeCheckBox?.setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener { compoundButton, b ->
            onAgreeChanged(
                compoundButton,
                b)
        })
    }

    fun onLoginLinkClick(view: View) {
        KeyboardUtils.hideKeyboard(view)
        // The dialog layout is inflated without a parent and handed to the fragment to show.
        fragment!!.showDialog(MobileDialogBinding.inflate(activity.layoutInflater, null, false))
    }


    /**
     * A status of OtpSmsNotSend still leads to the SMS verification screen with the same arguments
     * as onSuccess. Every other failure, including a null response, only shows the message text.
     */
    override fun onFailure(response: BaseResponse<Any?>?) {
         if (response != null && response.status == ResponseCode.OtpSmsNotSend.code) {
            val args = Bundle()
            args.putString(activity.getString(StringIds.keyPhoneNumber), signUp.phoneNumber)
            args.putString(activity.getString(StringIds.keyNationalCode), signUp.nationalCode)
            args.putInt(activity.getString(StringIds.keyAction), AccountAction.Register.code)
            fragment?.navigateWithArgs(SmsVerifyFragment(), args)
        } else FeedbackNotifier.showSnackbar(activity, response?.message.toString())
    }
}
