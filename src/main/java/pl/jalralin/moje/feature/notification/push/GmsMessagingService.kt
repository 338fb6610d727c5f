/*
 * Receives Firebase Cloud Messaging callbacks, logs each incoming message and passes its data
 * payload and any refreshed token to a PushHandler. Both callbacks use the same handler instance,
 * resolved from Koin on first use.
 */
package pl.jalralin.moje.feature.notification.push

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import logging.AppLogger
import org.koin.android.ext.android.getKoinScope
import org.koin.core.annotation.KoinInternalApi
import push.PushHandler

class GmsMessagingService : FirebaseMessagingService() {
    /**
     * Resolved lazily from the service's Koin scope on the first callback rather than at
     * construction; SYNCHRONIZED means a single lookup even if callbacks arrive on different
     * threads.
     */
    @OptIn(KoinInternalApi::class)
    private val handler: PushHandler by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        getKoinScope().get<PushHandler>(PushHandler::class, null, null)
    }

    /**
     * Called when message is received.
     *
     * @param remoteMessage Object representing the message received from FCM.
     */
    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        val logger = AppLogger
        logger.logInfo("Push GMS onMessageReceived(): $remoteMessage")

        logger.logInfo("Push from: " + remoteMessage.from)

        logger.logInfo("Push Message Notification Body: " + remoteMessage.notification?.body)

        // Only the data map reaches the handler; the notification body is only logged.
        handler.handlePushMessage(remoteMessage.data, applicationContext)
    }

    override fun onNewToken(newToken: String) {
        // The base implementation runs first, then the token is handed to the shared handler.
        super.onNewToken(newToken)
        handler.onNewToken(newToken)
    }
}
