/*
 * Runs the SMS user-consent flow for the editable verification layout, driven by
 * OtpVerifyPresenter. initPresenter starts consent through the SMS Retriever client and registers
 * smsReceiver on the activity. When a message arrives, the receiver's intent goes through
 * resultLauncher, and onSmsResult extracts the digits and puts them into the presenter's otpView.
 * resultLauncher is created in onCreate so it exists before any broadcast, and the receiver is
 * removed again in onDestroy.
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
import app.databinding.OtpFormBinding
import app.otp.OtpVerifyPresenter
import app.R
import app.sms.SmsReceiver
import com.google.android.gms.auth.api.phone.SmsRetriever

class SmsVerifyFragment : BaseFragment<OtpFormBinding, OtpVerifyPresenter>() {

    override val layoutId get() = R.layout.fr_mobile_verification
    override val title get() = " "

    override fun bindBinding(contentBinding: OtpFormBinding) {
    }

    private lateinit var resultLauncher: ActivityResultLauncher<Intent>
    /**
     * onSmsReceived relies on resultLauncher, which is lateinit and only assigned in onCreate;
     * timeouts are ignored.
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
            // If the result carries no message extra, message is null and the !! on the next line
            // throws.
            val message = result.data?.getStringExtra(SmsRetriever.EXTRA_SMS_MESSAGE)
            // Keep only the digits of the received message
            val sms = Regex("[^0-9]+").replace(message!!, " ").trim { it <= ' ' }
            // Digits from anywhere in the text are concatenated: "Your code: 56 78" becomes "56
            // 78" after replace and trim, then "5678".
            val value = TextUtils.join("", sms.split(Regex(" ")).dropLastWhile { it.isEmpty() }.toTypedArray())
            presenter!!.binding?.otpView?.setText(value)
        }
    }

    private fun registerSmsReceiver() {
        val filter = IntentFilter(SmsRetriever.SMS_RETRIEVED_ACTION)
        // From API 33 the receiver is registered as exported with an explicit flag so the
        // broadcast can reach it; SEND_PERMISSION restricts the sender.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            activity?.registerReceiver(smsReceiver, filter, SmsRetriever.SEND_PERMISSION, null, Context.RECEIVER_EXPORTED)
        } else {
            activity?.registerReceiver(smsReceiver, filter, SmsRetriever.SEND_PERMISSION, null)
        }
    }

    private fun startSmsUserConsent() {
        val currentActivity = activity ?: return
        val client = SmsRetriever.getClient(currentActivity)
        // Only messages from this sender number trigger the consent prompt.
        val clientTask = client.startSmsUserConsent("+15555550100")

        clientTask.addOnSuccessListener { }.addOnFailureListener {
        }
    }

    /**
     * Presenter is created last and is null if no activity is attached, though onSmsResult
     * dereferences it with !!.
     */
    override fun initPresenter(savedInstanceState: Bundle?) {
        startSmsUserConsent()
        registerSmsReceiver()
        presenter = activity?.let { OtpVerifyPresenter(it, this) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        resultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ::onSmsResult)
    }

    override fun onDestroy() {
        super.onDestroy()
        activity?.unregisterReceiver(smsReceiver)
    }
}
