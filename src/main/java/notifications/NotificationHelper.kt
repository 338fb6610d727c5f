/*
 * Builds and posts local notifications from stored Notification records and records each posted
 * one as a message action. showNotification checks that the user allows notifications, builds the
 * base content, and can add a tap intent that opens the dashboard. It then adds a type-specific
 * action button that goes through the broadcast receiver, posts the notification and saves a
 * "NEW"/"NOT_SEND" action row. notification.id serves as both the notification id and the
 * PendingIntent request code, so showing the same id again replaces the earlier notification and
 * its intents.
 */
package notifications

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import app.arguments.DashboardNotificationArguments
import app.util3.getNotificationManager
import app.util3.capitalize
import logging.AppLogger
import messaging.MessageSource
import pl.jalralin.moje.PzuApplication
import pl.jalralin.moje.R
import pl.jalralin.moje.feature.dashboard.DashboardActivity
import pl.jalralin.moje.feature.notification.NotificationBroadcastReceiver
import pl.jalralin.moje.storage.database.main.MainDatabase
import pl.jalralin.moje.storage.database.main.entity.MessageActions
import pl.jalralin.moje.storage.database.main.entity.Notification

object NotificationHelper {

    /**
     * Pass notification.id.toInt() here, since that is the id showNotification posts under.
     */
    fun cancelNotification(context: Context, id: Int) {
        val notificationManager = NotificationManagerCompat.from(context)
        notificationManager.cancel(id)
    }

    /**
     * The DAO insert runs on whichever thread called showNotification.
     */
    private fun saveAction(messageActions: MessageActions, database: MainDatabase) {
        database.getMessageActionsDao().insert(messageActions)
    }

    // Action buttons are handled by NotificationBroadcastReceiver
    private fun createContentIntent(context: Context, notification: Notification): PendingIntent {
        return Intent(context, NotificationBroadcastReceiver::class.java).apply {
            flags = Intent.FLAG_ACTIVITY_NEW_TASK
            putExtra("notification", notification)
            putExtra("source", MessageSource.NOTIFICATION)
        }.let {
            // The notification id is the request code, so each notification has its own slot;
            // FLAG_CANCEL_CURRENT replaces a previous intent for the same id with these extras.
            PendingIntent.getBroadcast(context, notification.id.toInt(), it, PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        }
    }

    /**
     * Example: a "PHONE" notification with id 42 is posted as notification 42 with a call button,
     * and both its activity tap intent and its broadcast action intent use request code 42; they
     * are separate slots because one is an activity and the other a broadcast.
     */
    fun showNotification(
        context: Context,
        notification: Notification,
        mainDatabase: MainDatabase,
        showContentIntent: Boolean = true,
    ) {
        // The same manager later posts the notification; when notifications are off, nothing is
        // built, posted or saved, and only an info line is logged.
        val manager =
            PzuApplication.getInstance().applicationContext.getNotificationManager()
        if (manager.areNotificationsEnabled().not()) {
            AppLogger.logInfo("Push notifications disabled")
            return
        }

        // On Android 8 and later the system drops notifications for a channel that does not exist,
        // and this channel is not created here.
        val builder = NotificationCompat.Builder(context, "PZU_CHANNEL_ID")
            .setSmallIcon(R.drawable.ic_monsters_logo_notification)
            .setContentTitle(notification.title)
            .setContentText(notification.message)
            .setAutoCancel(true)
            .setPriority(NotificationCompat.PRIORITY_DEFAULT)
            .setColor(ContextCompat.getColor(context, R.color.pzu_main_red_color))

        // With false the notification has no tap action at all; FLAG_UPDATE_CURRENT keeps an
        // existing PendingIntent for this id but swaps in the new extras.
        if (showContentIntent) {
            builder.setContentIntent(
                PendingIntent.getActivity(
                    context,
                    notification.id.toInt(),
                    DashboardActivity.createIntent(
                        context, DashboardNotificationArguments(notification, MessageSource.NOTIFICATION)
                    ),
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                )
            )
        }

        // Typed notifications get an action button, the rest show the full message text
        try {
            // Typed notifications hide their content on the lock screen.
            when (notification.type) {
                "CALENDAR" ->
                    builder
                        .setVisibility(NotificationCompat.VISIBILITY_PRIVATE)
                        .addAction(
                            R.drawable.ic_date_range,
                            PzuApplication.getInstance().getString(R.string.notification_action_title_calendar_add).capitalize(),
                            createContentIntent(context, notification)
                        )

                "PHONE" ->
                    builder
                        .setVisibility(NotificationCompat.VISIBILITY_PRIVATE)
                        .addAction(
                            R.drawable.ic_local_phone,
                            PzuApplication.getInstance().getString(R.string.notification_action_title_phone_call).capitalize(),
                            createContentIntent(context, notification)
                        )

                "WWW" ->
                    builder
                        .setVisibility(NotificationCompat.VISIBILITY_PRIVATE)
                        .addAction(
                            R.drawable.ic_public_24px,
                            PzuApplication.getInstance().getString(R.string.notification_action_title_www_browser).capitalize(),
                            createContentIntent(context, notification)
                        )

                else ->
                    builder
                        .setStyle(NotificationCompat.BigTextStyle().bigText(notification.message))
                        .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
            }
        } catch (e: Exception) {
            // If adding the action or the style fails, the error is logged and the notification is
            // still posted with whatever the builder holds so far.
            AppLogger.logErrorWithParams(e, mapOf("exception" to (e.message ?: "")), true)
        }
        // The action row is keyed by gid, not by the id used for posting, and the date is stored
        // in its toString form.
        val messageActions = MessageActions(
            notification.gid, "NEW", notification.date.toString(), "NOT_SEND"
        )
        // Posting comes before saving, so if the insert fails, the notification stays visible
        // without its action row.
        manager.notify(notification.id.toInt(), builder.build())
        saveAction(messageActions, mainDatabase)
    }
}
