/*
 * Handles a broadcast carrying a Notification and a source value. It dismisses the shown
 * notification, marks NEW ones as SEEN on a background thread, and forwards both extras to
 * PZUMessageIntentService. The database comes from Koin on first use. Reading extras branches on
 * API level because the typed getters exist only from Android 13.
 */
package pl.jalralin.moje.feature.notification

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Parcelable

import androidx.core.app.NotificationManagerCompat

import java.io.Serializable

import logging.AppLogger

import org.koin.core.component.inject

import pl.jalralin.moje.PzuApplication
import pl.jalralin.moje.storage.database.main.MainDatabase
import pl.jalralin.moje.storage.database.main.entity.Notification

class NotificationBroadcastReceiver : BroadcastReceiver(), org.koin.core.component.KoinComponent {

    private val database: MainDatabase by inject()

    override fun onReceive(context: Context, intent: Intent) {

        val notification = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
            intent.getParcelableExtra("notification", Notification::class.java)
        else
            intent.getParcelableExtra<Parcelable>("notification") as? Notification
        // A missing extra, or one that is not a Notification, stops the broadcast with an
        // exception, so nothing is cancelled or started.
        if (notification == null) {
            throw IllegalArgumentException("Required value was null.")
        }
        // Cancels with a null tag and the id converted to Int, so it matches only a notification
        // posted with that id and no tag.
        NotificationManagerCompat.from(context).cancel(null, notification.id.toInt())
        if (notification.status == "NEW")
            // The status update runs off the main thread because onReceive runs on it; markAsSeen
            // only logs a failure.
            Thread { markAsSeen(this, notification) }.start()

        val source: Serializable? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
            intent.getSerializableExtra("source", Serializable::class.java)
        else
            intent.getSerializableExtra("source")

        context.startService(createServiceIntent(notification, source as Serializable))
    }

    companion object {
        private fun markAsSeen(receiver: NotificationBroadcastReceiver, notification: Notification) {
            try {
                receiver.database.getNotificationDao().updateStatus(notification.id, "SEEN")
            } catch (e: Exception) {
                AppLogger.logException(IllegalStateException("Nie udało się zaktualizować statusu $e"))
            }
        }
    }

    private fun createServiceIntent(notification: Notification, source: Serializable): Intent {
        val intent = Intent(PzuApplication.instance, PZUMessageIntentService::class.java)
        intent.putExtra("notification", notification)
        intent.putExtra("source", source)
        return intent
    }
}
