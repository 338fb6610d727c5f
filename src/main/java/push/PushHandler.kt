/*
 * Turns push payloads into stored, displayed notifications and passes refreshed push tokens on for
 * registration. When the user is not paired, a push is only logged and reported to analytics, then
 * dropped. Otherwise a background coroutine maps the payload to a Notification, stamps it as NEW
 * with the current time, inserts it, reads it back by gid and hands that row to
 * NotificationHelper.
 */
package push

import android.content.Context
import app.analytics2.EventLogger
import app.analytics2.NotPairedEvents
import app.push.PushTokenRegistrar
import app.storage.UserDataStorage
import app.util3.drain
import com.google.gson.Gson
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import logging.AppLogger
import notifications.NotificationHelper
import pl.jalralin.moje.storage.database.main.MainDatabase
import pl.jalralin.moje.storage.database.main.entity.Notification

class PushHandler(
    private val userEncryptedDataHolder: UserDataStorage,
    private val registerPushTokenUseCase: PushTokenRegistrar,
    private val analytics: EventLogger,
    private val mainDatabase: MainDatabase,
) {

    fun handlePushMessage(data: Map<String, Any>, context: Context) {
        AppLogger.logInfo("Push message data payload: $data")
        if (!userEncryptedDataHolder.isPaired) {
            AppLogger.logException(IllegalStateException("Push received but user not paired"), true)
            analytics.setEventSink(NotPairedEvents.notPaired())
            return
        }

        // A fresh IO scope per message means the caller returns at once and the work is not tied
        // to any lifecycle.
        CoroutineScope(Dispatchers.IO).launch {
            try {
                val notification = Gson().let {
                    // Serializing the map to JSON and parsing it back maps payload keys onto
                    // Notification fields of the same names.
                    it.fromJson(it.toJson(data), Notification::class.java)
                }.apply {
                    status = "NEW"
                    date = System.currentTimeMillis()
                }
                mainDatabase.getNotificationDao().insert(notification)
                // The row is re-read by gid so the displayed notification is the stored one; a
                // null here throws and ends in the catch below, logged as a database error.
                val inserted = mainDatabase.getNotificationDao().findByGid(notification.gid)!!

                NotificationHelper.showNotification(context, inserted, mainDatabase)
            } catch (e: Exception) {
                AppLogger.logRemoteErrorParams(
                    IllegalStateException("Push database error"),
                    mapOf("exception" to (e.message ?: "")),
                    true
                )
            }
        }
    }

    fun onNewToken(newToken: String) {
        AppLogger.logVerbose("Push refreshed token")
        CoroutineScope(Dispatchers.IO).launch {
            // The token is handed to the registrar flow, which is drained on IO; no result reaches
            // the caller.
            registerPushTokenUseCase.registerToken(newToken)
                .flowOn(Dispatchers.IO)
                .drain()
        }
    }
}
