/*
 * Huawei Push Kit counterpart of the Firebase service: it logs each downstream message, stops on a
 * null message after logging an exception, and forwards the data map and new tokens to a
 * PushHandler from Koin. The handler is resolved once, on first use, and shared by both callbacks.
 */
package pl.jalralin.moje.feature.notification.push

import com.huawei.hms.push.HmsMessageService
import com.huawei.hms.push.RemoteMessage
import logging.AppLogger
import org.koin.android.ext.android.getKoinScope
import org.koin.core.annotation.KoinInternalApi
import push.PushHandler

class HmsMessagingService : HmsMessageService() {
    /**
     * Lazy, synchronized Koin lookup, so the handler is created once, on the first callback, and
     * not when the service is built.
     */
    @OptIn(KoinInternalApi::class)
    private val handler: PushHandler by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        getKoinScope().get<PushHandler>(PushHandler::class, null, null)
    }

    /**
     * This method is used to receive downstream data messages.
     *
     * @param remoteMessage RemoteMessage which includes message data.
     */
    override fun onMessageReceived(remoteMessage: RemoteMessage?) {
        val logger = AppLogger
        logger.logInfo("HMS onMessageReceived(): $remoteMessage")

        // The HMS callback parameter is nullable, so a null message is recorded as an exception
        // and returns early, and the handler is never called with it.
        if (remoteMessage == null) {
            logger.logException(IllegalStateException("HMS RemoteMessage null"))
            return
        }

        logger.logInfo("From: ${remoteMessage.from}")

        remoteMessage.notification?.also { notification ->
            logger.logInfo("Message Notification Body: ${notification.body}")
        }

        // dataOfMap supplies the payload as a map, so the handler gets the same argument type as
        // from the Firebase service.
        handler.handlePushMessage(remoteMessage.dataOfMap, applicationContext)
    }

    override fun onNewToken(newToken: String) {
        super.onNewToken(newToken)
        handler.onNewToken(newToken)
    }
}
