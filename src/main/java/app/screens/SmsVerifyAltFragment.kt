/*
 * Runs the SMS user-consent flow for the non-editable verification layout. initPresenter asks the
 * SMS Retriever client to watch for a message and registers smsReceiver on the activity for the
 * retrieved-message broadcast. When the receiver reports a message, the intent it passes is
 * launched through resultLauncher, and onSmsResult reduces the returned text to its digits and
 * writes them into the presenter's otpView. resultLauncher must be registered in onCreate before
 * any broadcast arrives, and the receiver stays on the activity until onDestroy.
 */
package app.screens

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import app.base.BaseFragment
import app.databinding.ButtonOtpBinding
import app.otp.MobileVerificationVM
import app.R
import app.sms.SmsReceiver
import com.google.android.gms.auth.api.phone.SmsRetriever

class SmsVerifyAltFragment : BaseFragment<ButtonOtpBinding, MobileVerificationVM>() {

    override val layoutId get() = R.layout.fr_mobile_verification_not_editable
    override val title get() = " "

    override fun bindBinding(contentBinding: ButtonOtpBinding) {
    }

    private lateinit var resultLauncher: ActivityResultLauncher<Intent>
    /**
     * The listener launches whatever intent the receiver hands over, so resultLauncher must
     * already be set by onCreate or the lateinit access throws; onTimeout does nothing.
     */
    private val smsReceiver = SmsReceiver().also {
        it.setListener(object : SmsReceiver.Listener {
            override fun onSmsReceived(intent: Intent) {
                resultLauncher.launch(intent)
            }

            override fun onTimeout() {
            }
        })
    }

    private fun onSmsResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            // A missing message extra makes message null, and the !! below then throws.
            val message = result.data?.getStringExtra(SmsRetriever.EXTRA_SMS_MESSAGE)
            // Keep only the digits of the received message
            val sms = Regex("[^0-9]+").replace(message!!, " ").trim { it <= ' ' }
            // Every digit run in the whole message is kept and joined, e.g. "Code 12-34." becomes
            // "12 34" after the replace and trim, then splits to "12","34" and yields "1234".
            val value = TextUtils.join("", sms.split(Regex(" ")).dropLastWhile { it.isEmpty() }.toTypedArray())
            presenter!!.binding?.otpView?.setText(value)
        }
    }

    private fun registerSmsReceiver() {
        val filter = IntentFilter(SmsRetriever.SMS_RETRIEVED_ACTION)
        // The overload taking an export flag is used from API 33 on; RECEIVER_EXPORTED lets the
        // broadcast from outside the app reach the receiver, while SEND_PERMISSION limits who may
        // send it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            activity?.registerReceiver(smsReceiver, filter, SmsRetriever.SEND_PERMISSION, null, Context.RECEIVER_EXPORTED)
        } else {
            activity?.registerReceiver(smsReceiver, filter, SmsRetriever.SEND_PERMISSION, null)
        }
    }

    private fun startSmsUserConsent() {
        val currentActivity = activity ?: return
        val client = SmsRetriever.getClient(currentActivity)
        // The argument restricts consent prompts to messages from that sender number.
        val clientTask = client.startSmsUserConsent("+15555550100")

        clientTask.addOnSuccessListener { }.addOnFailureListener {
        }
    }

    /**
     * Consent and receiver start before presenter is set, and presenter stays null if no activity
     * is attached, which onSmsResult's !! does not allow.
     */
    override fun initPresenter(savedInstanceState: Bundle?) {
        startSmsUserConsent()
        registerSmsReceiver()
        presenter = activity?.let { MobileVerificationVM(it, this) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        resultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ::onSmsResult)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregisters from the same activity the receiver was registered on.
        activity?.unregisterReceiver(smsReceiver)
    }
}
