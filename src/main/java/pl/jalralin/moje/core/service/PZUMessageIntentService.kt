/*
 * Handles a tapped message on the IntentService worker thread. It reads a Notification and a
 * source marker from the intent, and records a MessageActions row whose type depends on that
 * source. It then opens an outside app that matches the message type. The message's details JSON
 * is parsed with Gson into calendar, phone or www details, which become an insert-event, dial or
 * view intent. The action row is written before any launch, so it is saved even when the type is
 * unknown or parsing fails.
 */
package pl.jalralin.moje.core.service

import android.app.IntentService
import android.content.ActivityNotFoundException
import android.content.Intent
import android.os.Build
import android.os.Parcelable
import android.provider.CalendarContract
import com.google.gson.Gson
import logging.AppLogger
import messaging.MessageSource
import pl.jalralin.moje.PzuApplication
import pl.jalralin.moje.R
import pl.jalralin.moje.core.db.AppDatabase
import pl.jalralin.moje.models.CalendarNotificationDetails
import pl.jalralin.moje.models.CallNotificationDetails
import pl.jalralin.moje.models.MessageActions
import pl.jalralin.moje.models.Notification
import pl.jalralin.moje.models.WwwNotificationDetails
import org.koin.core.component.KoinComponent
import toast.Toaster
import java.io.Serializable

class PZUMessageIntentService : IntentService(PZUMessageIntentService::class.simpleName), KoinComponent {


    override fun onHandleIntent(intent: Intent?) {

        if (intent == null) {
            return
        }

        // API 33 and up use the typed lookup, and older versions use a safe cast. An extra of the
        // wrong type becomes null and ends handling.
        val message: Notification? = run {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                intent.getParcelableExtra("notification", Notification::class.java)
            } else {
                @Suppress("DEPRECATION")
                intent.getParcelableExtra<Parcelable>("notification") as? Notification
            }
        }

        if (message == null) {
            return
        }

        // The value is matched by equality against the MessageSource constants below.
        val source: Any? = run {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                intent.getSerializableExtra("source", Serializable::class.java)
            } else {
                @Suppress("DEPRECATION")
                intent.getSerializableExtra("source") as? Serializable
            }
        }

        // A NOTIFICATION source gives type NOTIFY_ACTION and APPLICATION gives INBOX_ACTION. Both
        // get state NOT_SEND and the current epoch milliseconds as a string.
        val action: MessageActions? = when (source) {
            MessageSource.NOTIFICATION -> MessageActions(messageGid = message?.gid, type = "NOTIFY_ACTION", updatedAt = System.currentTimeMillis().toString(), state = "NOT_SEND")
            MessageSource.APPLICATION -> MessageActions(messageGid = message?.gid, type = "INBOX_ACTION", updatedAt = System.currentTimeMillis().toString(), state = "NOT_SEND")
            else -> null
        }


        // An Intent with no action means there is nothing to launch; the check after the database
        // insert relies on this.
        var callIntent = android.content.Intent()

        try {

            // Any other type leaves callIntent empty, so no activity is started.
            when (message?.type) {
                "CALENDAR" -> {
                    val data = Gson().fromJson(message.details, CalendarNotificationDetails::class.java)
                    callIntent = buildCalendarIntent(data!!)
                }

                "PHONE" -> {
                    val details = Gson().fromJson(message.details, CallNotificationDetails::class.java)

                    // FLAG_ACTIVITY_NEW_TASK is needed because the activity is started from a
                    // Service context, not an Activity.
                    callIntent = android.content.Intent(android.content.Intent.ACTION_DIAL)
                    // A phone number of 123 becomes tel:123. ACTION_DIAL only fills the dialer and
                    // does not place the call.
                    callIntent.data = android.net.Uri.parse("tel:" + details.phoneNumber)
                    callIntent.flags = android.content.Intent.FLAG_ACTIVITY_NEW_TASK
                }

                "WWW" -> {
                    val details = Gson().fromJson(message.details, WwwNotificationDetails::class.java)
                    val url = details.url

                    val webpage = android.net.Uri.parse(url)
                    callIntent = android.content.Intent(android.content.Intent.ACTION_VIEW, webpage)
                    callIntent.flags = android.content.Intent.FLAG_ACTIVITY_NEW_TASK
                }
            }
        } catch (ex: Exception) {
            // Handling continues after an error, so the action row below is still inserted.
            AppLogger.logError("Nie udalo sie wykonac akcji z notyfikacji $ex")
        }

        // The database is reached through the application instance rather than this service's
        // context.
        val secondDao = AppDatabase.getInstance(PzuApplication.getInstance()).getSecondDao()
        secondDao.insert(action!!)

        if (callIntent.action == null) {
            return
        }

        try {
            // Launching from the worker thread is allowed because startActivity needs no UI
            // thread.
            startActivity(callIntent)
        } catch (ex: ActivityNotFoundException) {
            AppLogger.logError("Could not resolve intent $intent")
            // The user sees a toast instead of the error surfacing as a crash.
            Toaster.show(this@PZUMessageIntentService, R.string.error_calendar_app_missing)
        }
    }

    /**
     * ACTION_INSERT on Events.CONTENT_URI opens the calendar app's new-event screen, prefilled
     * with the title, start and end times, description and location.
     */
    private fun buildCalendarIntent(details: CalendarNotificationDetails): Intent {
        val callIntent = android.content.Intent(Intent.ACTION_INSERT)
        callIntent.data = CalendarContract.Events.CONTENT_URI
        callIntent.putExtra(android.provider.CalendarContract.Events.TITLE, details.calTitle)
        callIntent.putExtra(android.provider.CalendarContract.EXTRA_EVENT_BEGIN_TIME, details.calDateStart)
        callIntent.putExtra(android.provider.CalendarContract.EXTRA_EVENT_END_TIME, details.calDateEnd)
        callIntent.putExtra(android.provider.CalendarContract.Events.DESCRIPTION, details.calDescription)
        callIntent.putExtra(android.provider.CalendarContract.Events.EVENT_LOCATION, details.calAddress)
        callIntent.flags = android.content.Intent.FLAG_ACTIVITY_NEW_TASK
        return callIntent
    }
}
