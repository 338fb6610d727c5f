/*
 * Adapts the Google Play services SMS User Consent API to ReceiverController. unregister starts a
 * consent request on a client obtained from the activity and logs a failed start.
 * createIntentFilter and createReceiver give the caller a filter and receiver for
 * SMS_RETRIEVED_ACTION broadcasts. The receiver reads the Status extra and, on SUCCESS, hands the
 * consent Intent to the callback's onReceive, while every other outcome reports onRegistered.
 * getAction reads the message text extra from an intent.
 */
package app.receiver

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Parcelable
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.auth.api.phone.SmsRetrieverClient
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status
import logging.AppLogger

class GmsSmsRetriever(activity: Activity) : ReceiverController {
    private val smsClient: SmsRetrieverClient = SmsRetriever.getClient(activity)

    override fun unregister() {
        // The returned task reports only whether listening started, not whether a message arrived;
        // messages come later through the broadcast.
        smsClient.startSmsUserConsent("ACME").addOnCompleteListener {
            if (!it.isSuccessful) {
                AppLogger.logException(
                    IllegalStateException("GMS SmsRetriever failed to start: " + it.exception),
                    true
                )
            }
        }
    }

    override fun createIntentFilter(): IntentFilter = IntentFilter(SmsRetriever.SMS_RETRIEVED_ACTION)

    override fun createReceiver(
        listener: ReceiverController.ReceiverCallback
    ): BroadcastReceiver = GmsSmsReceiver(listener)

    override fun getAction(intent: Intent): String? =
        intent.getStringExtra(SmsRetriever.EXTRA_SMS_MESSAGE)

    private class GmsSmsReceiver(
        private val listener: ReceiverController.ReceiverCallback
    ) : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // Broadcasts with any other action are ignored without a callback.
            val smsRetrieverAction = intent.action == SmsRetriever.SMS_RETRIEVED_ACTION

            if (smsRetrieverAction) {
                val extras = intent.extras
                // The cast is non-nullable, so a broadcast without extras or without a Status
                // throws here; past this line extras is known to be non-null.
                val smsRetrieverStatus: Status = extras?.get(SmsRetriever.EXTRA_STATUS) as Status

                if (smsRetrieverStatus.statusCode == CommonStatusCodes.SUCCESS) {
                    // API 33 and later use the typed getParcelable, and older versions fall back
                    // to the deprecated untyped form.
                    val consentIntent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        extras.getParcelable(SmsRetriever.EXTRA_CONSENT_INTENT, Intent::class.java)
                    } else {
                        @Suppress("DEPRECATION")
                        extras.getParcelable<Parcelable>(SmsRetriever.EXTRA_CONSENT_INTENT)
                    }

                    // The safe cast brings both branches to an Intent or null, so a missing or
                    // wrongly typed extra counts as null.
                    val inquiryCode = consentIntent as? Intent

                    if (inquiryCode != null) {
                        listener.onReceive(inquiryCode)
                    } else {
                        // A successful status without a consent intent is reported the same way as
                        // a failed status.
                        listener.onRegistered()
                    }
                } else {
                    // GMS registered but inquiry code failed for any reason
                    listener.onRegistered()
                }
            }
        }
    }
}
