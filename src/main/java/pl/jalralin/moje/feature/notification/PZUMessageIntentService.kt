/*
 * Runs the action that a tapped notification asks for on a worker thread. It reads the
 * Notification and source extras and builds a MessageActions record whose action name depends on
 * whether the source is NOTIFICATION or APPLICATION. It parses the notification's details JSON
 * into the matching details class to build a calendar, browser or dialer intent, stores the record
 * if absent, then starts the intent. Parsing failures are logged and leave an empty intent, so
 * nothing is launched but the record is still stored.
 */
package pl.jalralin.moje.feature.notification

import android.app.IntentService
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Parcelable
import android.provider.CalendarContract

import app.util3.toast

import com.google.gson.Gson

import java.io.Serializable

import logging.AppLogger

import messaging.MessageSource

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

import pl.jalralin.moje.R
import pl.jalralin.moje.storage.database.main.MainDatabase
import pl.jalralin.moje.storage.database.main.entity.MessageActions
import pl.jalralin.moje.storage.database.main.entity.Notification

class PZUMessageIntentService : IntentService(
    PZUMessageIntentService::class.simpleName
), KoinComponent {

    private val database: MainDatabase by inject()

    override fun onHandleIntent(intent: Intent?) {
        intent?.also {
            val notification =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
                    intent.getParcelableExtra("notification", Notification::class.java)
                else
                    intent.getParcelableExtra<Parcelable>("notification") as? Notification

            // Without a Notification extra the intent is ignored and no record is written.
            if (notification != null) {
                val messageSource =
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
                        intent.getSerializableExtra("source", Serializable::class.java)
                    else
                        intent.getSerializableExtra("source")

                // The record carries the notification gid, the current time in milliseconds as a
                // string, and the status NOT_SEND; any other source yields null.
                val actions =
                    when (messageSource) {
                        MessageSource.NOTIFICATION -> {
                            MessageActions(
                                notification.gid,
                                "NOTIFY_ACTION",
                                System.currentTimeMillis().toString(),
                                "NOT_SEND"
                            )
                        }

                        MessageSource.APPLICATION -> {
                            MessageActions(
                                notification.gid,
                                "INBOX_ACTION",
                                System.currentTimeMillis().toString(),
                                "NOT_SEND"
                            )
                        }

                        else -> null
                    }

                // An Intent with no action marks that there is nothing to launch, which is checked
                // before startActivity; unknown types leave it unchanged.
                var toExecute = Intent()
                try {
                    when (notification.type) {
                        "CALENDAR" -> {
                            val notificationDetails =
                                Gson().fromJson(
                                    notification.details, CalendarNotificationDetails::class.java
                                )
                            toExecute = createCalendarIntent(notificationDetails!!)
                        }
                        "WWW" -> {
                            val notificationDetails =
                                Gson().fromJson(
                                    notification.details,
                                    WwwNotificationDetails::class.java
                                )
                            // Uri.parse does not validate the URL; an address no app can open
                            // surfaces later as ActivityNotFoundException.
                            val uri = Uri.parse(notificationDetails.url)
                            toExecute = Intent(Intent.ACTION_VIEW, uri)
                                .also { it.flags = Intent.FLAG_ACTIVITY_NEW_TASK }
                        }
                        "PHONE" -> {
                            val notificationDetails =
                                Gson().fromJson(
                                    notification.details,
                                    CallNotificationDetails::class.java
                                )
                            // ACTION_DIAL only opens the dialer with the number filled in, for
                            // example tel:123456789; it does not place the call.
                            toExecute = Intent(Intent.ACTION_DIAL)
                                .also {
                                    it.data = Uri.parse(
                                        "tel:" + notificationDetails.phoneNumber
                                    )
                                }.also { it.flags = Intent.FLAG_ACTIVITY_NEW_TASK }
                        }
                    }
                } catch (e: Exception) {
                    AppLogger.logException(
                        IllegalStateException("Nie udalo sie wykonac akcji z notyfikacji $e")
                    )

                }

                // insertIfAbsent runs before launching, so the action is recorded even when no
                // activity handles the intent.
                database.getMessageActionsDao().insertIfAbsent(actions!!)

                try {
                    // Starting an activity from a service needs FLAG_ACTIVITY_NEW_TASK, which each
                    // intent builder above sets.
                    if (toExecute.action != null) startActivity(toExecute)
                } catch (e: ActivityNotFoundException) {
                    AppLogger.logException(IllegalStateException("Could not resolve intent $intent"))
                    toast(R.string.global_dialog_error_message)
                }
            }
        }
    }

    /**
     * Builds an insert-event intent for the calendar provider, prefilled with title, begin and end
     * times, description and location; the user confirms in the calendar app.
     */
    private fun createCalendarIntent(details: CalendarNotificationDetails): Intent {
        val intent = Intent(Intent.ACTION_INSERT)
        intent.data = CalendarContract.Events.CONTENT_URI
        intent.putExtra(CalendarContract.Events.TITLE, details.calTitle)
        intent.putExtra(
            CalendarContract.EXTRA_EVENT_BEGIN_TIME,
            details.calDateStart
        )
        // calDateEnd is a non-null Long, so let always runs and the end time is always set.
        details.calDateEnd.let {
            intent.putExtra(
                CalendarContract.EXTRA_EVENT_END_TIME, details.calDateEnd
            )
        }
        intent.putExtra(CalendarContract.Events.DESCRIPTION, details.calDescription)
        intent.putExtra(CalendarContract.Events.EVENT_LOCATION, details.calAddress)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        return intent
    }
}
