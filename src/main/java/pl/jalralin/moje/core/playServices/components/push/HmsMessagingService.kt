/*
 * Huawei push counterpart of the Firebase service. It hands data payloads and new tokens to the
 * same PushHandler from Koin, so both providers share one handling path. A null message is
 * reported and dropped before anything reaches the handler.
 */
package pl.jalralin.moje.core.playServices.components.push

import com.huawei.hms.push.HmsMessageService
import com.huawei.hms.push.RemoteMessage
import logging.AppLogger
import org.koin.android.ext.android.getKoin
import push.PushHandler

class HmsMessagingService : HmsMessageService() {

    /**
     * Resolved lazily, so Koin must be running before the first callback.
     */
    private val handler by lazy { getKoin().get<PushHandler>() }

    override fun onMessageReceived(message: RemoteMessage?) {
        AppLogger.log("HMS onMessageReceived(): $message")

        if (message == null) {
            AppLogger.report("HMS RemoteMessage null")
            return
        }

        AppLogger.log("From: ${message.from}")

        message.notification?.let {
            AppLogger.log("Message Notification Body: ${it.body}")
        }

        // Only the data map goes to the handler, together with the application context.
        handler.handleMessage(message.dataOfMap, applicationContext)
    }

    override fun onNewToken(newToken: String) {
        super.onNewToken(newToken)
        handler.saveToken(newToken)
    }
}
