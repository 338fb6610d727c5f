/*
 * Huawei Mobile Services counterpart of the Google receiver under the same ReceiverController
 * contract. unregister calls ReadSmsManager.startConsent for the activity and logs a failed start.
 * The receiver listens for the HMS SMS_RETRIEVED action. Status 15, and status 0 without a message
 * extra, report onRegistered; status 0 with a message passes the text to onError. Any other code,
 * a missing status or missing extras produce no callback.
 */
package app.receiver

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Parcelable
import com.huawei.hms.support.api.client.Status
import com.huawei.hms.support.sms.ReadSmsManager
import logging.AppLogger

class HmsSmsRetriever(
    private val activity: Activity
) : ReceiverController {

    override fun unregister() {
        // Only a failure to start is logged; SMS results arrive later through the broadcast.
        ReadSmsManager.startConsent(activity, "ACME").addOnCompleteListener { task ->
            if (!task.isSuccessful) {
                AppLogger.logError("HMS ReadSmsManager failed to start", task.exception, true)
            }
        }
    }

    override fun createIntentFilter(): IntentFilter =
        IntentFilter("com.huawei.hms.auth.api.phone.SMS_RETRIEVED")

    override fun createReceiver(
        listener: ReceiverController.ReceiverCallback
    ): BroadcastReceiver = HmsSmsReceiver(listener)

    /**
     * This variant returns no message text from an intent.
     */
    override fun getAction(intent: Intent): String? = null

    private class HmsSmsReceiver(
        private val listener: ReceiverController.ReceiverCallback
    ) : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val bundle = intent.extras
            // A broadcast without extras produces no callback.
            if (bundle != null) {
                val smsStatus =
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        // On older versions the untyped value is safe-cast, so a wrongly typed
                        // extra becomes null and falls through with no callback.
                        bundle.getParcelable("com.huawei.hms.auth.api.phone.EXTRA_STATUS", Status::class.java)
                    } else {
                        @Suppress("DEPRECATION")
                        bundle.getParcelable<Parcelable>("com.huawei.hms.auth.api.phone.EXTRA_STATUS")
                            ?.let { it as? Status }
                    }
                /**
                 *  errorCode:15   errorMsg:time out
                 */
                if (smsStatus != null && smsStatus.statusCode == 15) {
                    listener.onRegistered()
                } else if (smsStatus != null && smsStatus.statusCode == 0) {
                    if (bundle.containsKey("com.huawei.hms.auth.api.phone.EXTRA_SMS_MESSAGE")) {
                        // Get SMS message contents.
                        val smsMessage = bundle.getString("com.huawei.hms.auth.api.phone.EXTRA_SMS_MESSAGE", "")
                        // The default argument keeps smsMessage non-null when the extra holds no
                        // string.
                        listener.onError(smsMessage)
                    } else {
                        // Success without a message extra is reported like the timeout case.
                        listener.onRegistered()
                    }
                }
            }
        }
    }
}
