/*
 * Receives Firebase Cloud Messaging pushes and token refreshes, logs the sender and notification
 * body, and passes the data payload and each new token to a PushHandler taken from Koin. The
 * notification part of a message is only logged and never handed to the handler.
 */
package pl.jalralin.moje.core.playServices.components.push

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import logging.AppLogger
import org.koin.android.ext.android.getKoin
import push.PushHandler

class GmsMessagingService : FirebaseMessagingService() {

    /**
     * The handler is resolved on first use, so Koin must be started before the first message or
     * token arrives.
     */
    private val handler by lazy { getKoin().get<PushHandler>() }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        AppLogger.log("Push GMS onMessageReceived(): $remoteMessage")
        AppLogger.log("Push from: ${remoteMessage.from}")
        AppLogger.log("Push Message Notification Body: ${remoteMessage.notification?.body}")

        handler.handleMessage(remoteMessage.data, applicationContext)
    }

    override fun onNewToken(newToken: String) {
        super.onNewToken(newToken)
        handler.saveToken(newToken)
    }
}
