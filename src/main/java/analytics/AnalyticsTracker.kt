/*
 * Forwards dashboard actions and named events to Firebase Analytics, launching each send on a new
 * Default-dispatcher coroutine so callers return at once. For a DashboardAction, eventNameFor
 * picks the Firebase event name, while buildEventBundle picks a content-type label that
 * buildParamsBundle turns into parameters. Both dispatch on the same four subtypes and have a
 * fallback.
 */
package analytics

import android.os.Bundle
import app.analytics2.DashboardAction
import app.analytics2.EventLogger
import com.google.firebase.Firebase
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ParametersBuilder
import com.google.firebase.analytics.analytics
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import logging.AppLogger

/** Analytics tracker used to track user actions */
class AnalyticsTracker
    : EventLogger {

    // Logs a verbose line first; the event may not have been sent yet when this method returns.
    override fun setEventSink(event: DashboardAction) {
        CoroutineScope(Dispatchers.Default).launch {
            AppLogger.instance.logVerbose("Analytics: $event")
            getFirebaseAnalytics().logEvent(
                eventNameFor(event),
                buildEventBundle(event)
            )
        }
    }

    override fun logAppEvent(name: String, parameters: ParametersBuilder.() -> Unit) {
        CoroutineScope(Dispatchers.Default).launch {
            // Prefixes the name, so logAppEvent("login") {} sends "mpzu_login", whereas
            // logTrackedEvent sends its name unchanged.
            getFirebaseAnalytics().logEvent("mpzu_" + name, ParametersBuilder().apply(parameters).bundle)
        }
    }

    override fun logTrackedEvent(name: String, parameters: ParametersBuilder.() -> Unit) {
        CoroutineScope(Dispatchers.Default).launch {
            getFirebaseAnalytics().logEvent(name, ParametersBuilder().apply(parameters).bundle)
        }
    }

    private fun buildEventBundle(action: DashboardAction) = when (action) {
        is DashboardAction.ActionType ->
            buildParamsBundle(action.target, "akcja uzytkownika")
        is DashboardAction.DialogShown ->
            buildParamsBundle(action.target, "wyswietlenie dialogu")
        is DashboardAction.ErrorOccurred ->
            buildParamsBundle(action.target, "wystapil blad")
        is DashboardAction.ScreenShown ->
            buildParamsBundle(action.target, "wyswietlenie ekranu")
        else -> buildParamsBundle("undefined", "tejemnicza akcja uzytkownika")
    }

    // DialogShown, ErrorOccurred and unmatched actions share VIEW_ITEM, so only their CONTENT_TYPE
    // label tells them apart.
    private fun eventNameFor(action: DashboardAction) = when (action) {
        is DashboardAction.ActionType -> FirebaseAnalytics.Event.SELECT_CONTENT
        is DashboardAction.DialogShown -> FirebaseAnalytics.Event.VIEW_ITEM
        is DashboardAction.ErrorOccurred -> FirebaseAnalytics.Event.VIEW_ITEM
        is DashboardAction.ScreenShown -> FirebaseAnalytics.Event.SCREEN_VIEW
        else -> FirebaseAnalytics.Event.VIEW_ITEM
    }

    private fun getFirebaseAnalytics(): FirebaseAnalytics {
        return Firebase.analytics
    }

    private fun buildParamsBundle(value: String, queryName: String) = Bundle().apply {
        // Branches on the label text, so a change to the screen-shown label in buildEventBundle
        // must be matched here; screens get only SCREEN_NAME.
        if (queryName == "wyswietlenie ekranu") putString(FirebaseAnalytics.Param.SCREEN_NAME, value)
        else {
            // For target "save" this gives ITEM_ID "id-(save)" and ITEM_NAME "save".
            putString(FirebaseAnalytics.Param.ITEM_ID, "id-(${value})")
            putString(FirebaseAnalytics.Param.ITEM_NAME, value)
            putString(FirebaseAnalytics.Param.CONTENT_TYPE, queryName)
        }
    }

}
