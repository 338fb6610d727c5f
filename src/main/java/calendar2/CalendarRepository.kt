/*
 * Bridges the device calendar provider and a database table that links the app's visit ids to
 * provider event ids. insertEvent writes an event and, once the provider returns the new row id,
 * stores that link. deleteEvent later reads the link to find which provider event to remove, so it
 * depends on that link row having been saved first. queryCalendars supplies the calendar ids that
 * insertEvent takes, and observeVisits streams the stored links.
 */
package calendar2

import android.content.ContentUris
import android.content.ContentValues
import android.content.Context
import android.net.Uri
import android.provider.CalendarContract
import androidx.core.database.getLongOrNull
import androidx.core.database.getStringOrNull
import logging.AppLogger
import health2.HealthVisitWithCalendarInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import pl.jalralin.moje.storage.database.main.MainDatabase
import pl.jalralin.moje.storage.database.main.entity.HealthCalendarVisit

class CalendarRepository(private val context: Context, private val mainDatabase: MainDatabase) {

    /**
     * Returns before anything is written, because the provider insert and the link row both run in
     * a new coroutine on the IO dispatcher. Callers can neither wait for the new event id nor see
     * it.
     */
    fun insertEvent(calendarEvent: CalendarEvent, calendarId: Long, mobileVisitId: String) {
        val values = ContentValues().apply {
            put(CalendarContract.Events.DTSTART, calendarEvent.startDate)
            put(CalendarContract.Events.DTEND, calendarEvent.endDate)
            put(CalendarContract.Events.TITLE, calendarEvent.title)
            put(CalendarContract.Events.EVENT_LOCATION, calendarEvent.location)
            put(CalendarContract.Events.DESCRIPTION, calendarEvent.description)
            put(CalendarContract.Events.CALENDAR_ID, calendarId)
            // The event's time zone is always Europe/Warsaw, whatever the device's zone is;
            // DTSTART and DTEND are epoch milliseconds.
            put(CalendarContract.Events.EVENT_TIMEZONE, "Europe/Warsaw")
        }
        // Insert the event and remember its id for the visit in the background
        CoroutineScope(Dispatchers.IO).launch {
            val eventUri: Uri? = context.contentResolver.insert(CalendarContract.Events.CONTENT_URI, values)
            // The provider returns a URI whose last segment is the new row id, so a segment of 42
            // gives event id 42; when insert returns null, no link row is stored.
            val eventId = eventUri?.lastPathSegment?.toLong()
            eventId?.let {
                mainDatabase.getHealthCalendarDao().insert(
                    HealthCalendarVisit(
                        mobileVisitId,
                        it,
                    ),
                )
            }
        }
    }

    /**
     * Returns false when the visit has no mobile id or when the provider deleted no rows, and true
     * otherwise.
     */
    suspend fun deleteEvent(healthVisit: HealthVisitWithCalendarInfo): Boolean {
        val mobileId = healthVisit.visit.mobileVisitId ?: return false
        val visit = mainDatabase.getHealthCalendarDao().findByMobileVisitId(mobileId)
        // Takes the first stored link for this visit and appends its event id to the events URI to
        // address that single row.
        val eventUri = ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, visit.first().calendarEventId)
        val rows: Int = context.contentResolver.delete(eventUri, null, null)
        AppLogger.instance.logInfo("Rows deleted: $rows")
        return rows != 0
    }

    /**
     * Emits the stored visit-to-event links, with the DAO flow's upstream running on the IO
     * dispatcher.
     */
    fun observeVisits() = mainDatabase.getHealthCalendarDao().observeAll().flowOn(Dispatchers.IO)

    /**
     * Blocking provider query that runs on the caller's thread.
     */
    fun queryCalendars(): List<CalendarInfo> {
        val projection: Array<String> =
            arrayOf(
                CalendarContract.Calendars._ID,
                CalendarContract.Calendars.ACCOUNT_NAME,
                CalendarContract.Calendars.CALENDAR_DISPLAY_NAME,
                CalendarContract.Calendars.OWNER_ACCOUNT,
            )
        val selection: String = ""
        val selectionArgs: Array<String> = emptyArray()
        // A null cursor is logged as an exception and gives an empty list instead of a failure.
        val cursor = context.contentResolver.query(CalendarContract.Calendars.CONTENT_URI, projection, selection, selectionArgs, null)
                ?: run {
                    AppLogger.instance.logException(IllegalStateException("Calendar cursor null"), true)
                    return emptyList()
                }
        val calendars: MutableList<CalendarInfo> = mutableListOf()
        // Columns are read by projection index: 0 is the id, 1 the account, 2 the display name and
        // 3 the owner. Any row with a null in one of these columns is skipped.
        while (cursor.moveToNext()) {
            val id: Long = cursor.getLongOrNull(0) ?: continue
            val displayName: String = cursor.getStringOrNull(2) ?: continue
            val accountName: String = cursor.getStringOrNull(1) ?: continue
            val ownerName: String = cursor.getStringOrNull(3) ?: continue
            // Only calendars owned by their own account
            if (accountName != ownerName) continue
            calendars += CalendarInfo(
                account = accountName,
                name = displayName,
                id = id,
            )
        }
        cursor.close()
        return calendars
    }
}
