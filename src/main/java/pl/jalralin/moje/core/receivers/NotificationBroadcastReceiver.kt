/*
 * Reads a Notification from the "notification" extra and throws if it is absent. It cancels the
 * posted notification and, for status "NEW", writes "SEEN" to the database on a new thread. It
 * then forwards the notification and the "source" extra to the message service. Both extras are
 * read with the typed API from SDK 33 and with the deprecated one below it.
 */
package pl.jalralin.moje.core.receivers

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Parcelable
import androidx.core.app.NotificationManagerCompat
import logging.AppLogger
import java.io.Serializable
import pl.jalralin.moje.PzuApplication
import pl.jalralin.moje.core.db.AppDatabase
import pl.jalralin.moje.core.service.PZUMessageIntentService
import pl.jalralin.moje.models.Notification

/**
 * Handles clicking a notification. It cancels the notification, marks it as seen in background
 * when it is new and starts [PZUMessageIntentService].
 */
class NotificationBroadcastReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        val notification = if (Build.VERSION.SDK_INT >= 33) {
            intent.getParcelableExtra("notification", Notification::class.java)
        } else {
            @Suppress("DEPRECATION")
            intent.getParcelableExtra<Parcelable>("notification") as? Notification
        }
            ?: throw IllegalArgumentException("Required value was null.")

        val notificationManager = NotificationManagerCompat.from(context)
        // The tag is null and the id is narrowed to Int, so this only matches a notification
        // posted with no tag under that same Int id.
        notificationManager.cancel(null, notification.id.toInt())

        if (notification.status == "NEW") {
            // The thread keeps the database write off the receiver's thread. Failures are only
            // logged by markAsSeen, so onReceive carries on either way.
            Thread { markAsSeen(context, notification) }
                .start()
        }

        val source = if (Build.VERSION.SDK_INT >= 33) {
            intent.getSerializableExtra("source", Serializable::class.java)
        } else {
            @Suppress("DEPRECATION")
            intent.getSerializableExtra("source") as? Serializable
        }

        context.startService(buildServiceIntent(notification, source as Serializable))
    }

    private fun buildServiceIntent(
        notification: Notification,
        source: Serializable): Intent {
        // The intent uses the application context rather than the receiver's context.
        val intent: Intent = Intent(PzuApplication.getContext(), PZUMessageIntentService::class.java)
        intent.putExtra("notification", notification)
        intent.putExtra("source", source)
        return intent
    }

    private fun markAsSeen(context: Context, notification: Notification) {
        try {
            AppDatabase.getDatabase(context)
                .getThirdDao()
                .updateStatus(notification.id, "SEEN")
        } catch (e: Exception) {
            AppLogger.report("Nie udało się zaktualizować statusu $e")
        }
    }
}
