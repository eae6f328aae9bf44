/*
 * Handles the SMS Retriever broadcast. On success it forwards the consent intent from the extras
 * to the listener, and on timeout it calls onTimeout.
 */
package app.sms

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status

/**
 * Receives the SMS User Consent broadcast and hands its consent intent to the listener.
 */
class SmsReceiver : BroadcastReceiver() {
    interface Listener {
        fun onSmsReceived(intent: Intent)

        fun onTimeout()
    }

    /**
     * Only one listener is kept: setting another one replaces it, and with none set every
     * broadcast is dropped.
     */
    private var listener: Listener? = null

    fun setListener(listener: Listener) {
        this.listener = listener
    }

    override fun onReceive(context: Context, intent: Intent) {
        if (intent.action != SmsRetriever.SMS_RETRIEVED_ACTION) return
        val extras = intent.extras ?: return
        @Suppress("DEPRECATION")
        val status = extras.get(SmsRetriever.EXTRA_STATUS) as? Status
        // Any other status code, or a missing status, is ignored.
        when (status?.statusCode) {
            CommonStatusCodes.SUCCESS -> {
                @Suppress("DEPRECATION")
                val consentIntent = extras.getParcelable<Intent>(SmsRetriever.EXTRA_CONSENT_INTENT)
                // A success that has no consent intent is dropped without telling the listener.
                if (consentIntent != null) listener?.onSmsReceived(consentIntent)
            }
            CommonStatusCodes.TIMEOUT -> listener?.onTimeout()
        }
    }
}
