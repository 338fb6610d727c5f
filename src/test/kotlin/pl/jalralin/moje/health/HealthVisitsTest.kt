/*
 * Exercises the visits feature at three levels: HealthVisitsViewModel driven directly against the
 * stub backend, the dashboard's health tab driven by clicks, and a single list row bound by hand.
 * The visits helper keeps the tab's order, settings first and then loadVisits with them. Each test
 * seeds visits on the backend before reading. A ContentProvider registered under the calendar
 * authority answers calendar queries with fixed rows and records inserted events so the test can
 * read them back.
 */
package pl.jalralin.moje.health

import backend.StubBackend
import health.settings.HealthSettingsViewModel
import health.visits.HealthVisitsViewModel
import health.visits.HealthVisitsViewModel.CalendarAction
import health.visits.HealthVisitsViewModel.VisitsViewState
import android.content.ContentProvider
import android.content.ContentValues
import android.database.MatrixCursor
import android.net.Uri
import android.provider.CalendarContract
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowDialog
import android.view.LayoutInflater
import android.view.View
import androidx.core.view.isVisible
import androidx.test.core.app.ApplicationProvider
import health.HealthVisitListItem
import health.model.HealthVisitStatus
import health2.HealthVisitWithCalendarInfo
import pl.jalralin.moje.databinding.ItemHealthVisitBinding
import pl.jalralin.moje.health.views.list.HealthVisitViewHolder
import pl.jalralin.moje.network.model.health.HealthVisit
import pl.jalralin.moje.network.model.settings.HealthSettingsResponse
import pl.jalralin.moje.R
import pl.jalralin.moje.awaitOnClock
import pl.jalralin.moje.clickText
import pl.jalralin.moje.showsText
import pl.jalralin.moje.feature.dashboard.DashboardActivity
import java.net.URI
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import pl.jalralin.moje.BuildConfig
import pl.jalralin.moje.await
import pl.jalralin.moje.core.state.SimpleState

/** The user's visits: those of the user and the children that the health settings name, the empty list with its period, cancelling a visit. */
@RunWith(RobolectricTestRunner::class)
class HealthVisitsTest {

    /** As the visits tab does: the health settings first, then the visits of the persons they name. */
    private fun HealthVisitsViewModel.visits(): VisitsViewState? {
        // Waits until the settings LiveData holds a non-null value, because loadVisits needs them.
        val settings = GlobalContext.get().get<HealthSettingsViewModel>().getSettings().await { it != null }!!
        loadVisits(settings, false)
        // Loading is skipped as well as null, so the caller gets the first settled state.
        return getVisitsState().await { it != null && it != VisitsViewState.Loading }
    }

    @Test
    fun theVisitsOfTheUserAndChildrenShowAndACancelledOneLeavesTheList() {
        val backend = StubBackend(URI(BuildConfig.EXAMPLE_HOSTS).port).start().apply {
            health.visits += health.visit("1", "P1", "Internista", "2026-05-04T10:00:00+02:00")
            health.visits += health.visit("2", "P2", "Pediatra", "2026-05-05T11:00:00+02:00")
            // P9 is a person the settings don't name, so this visit is expected to be left out of
            // the list.
            health.visits += health.visit("3", "P9", "Kardiolog", "2026-05-06T12:00:00+02:00")
        }
        try {
            val viewModel = GlobalContext.get().get<HealthVisitsViewModel>()
            val shown = (viewModel.visits() as VisitsViewState.VisitsView).visits
            assertEquals(listOf("Internista", "Pediatra"), shown.map { it.visit.description })
            assertTrue(shown.none { it.wasAddedToCalendar })

            // observeVisit on the first shown visit cancels it on the backend; if the state isn't
            // Success, it is printed as the assertion message.
            val cancelled = viewModel.observeVisit(shown.first()).await { it != null }
            assertTrue(cancelled.toString(), cancelled is SimpleState.Success<*>)
            assertEquals(listOf("Pediatra"), (viewModel.visits() as VisitsViewState.VisitsView).visits.map { it.visit.description })

            // Cancelling the same visit again is expected to fail, since the backend no longer
            // holds it.
            assertTrue(viewModel.observeVisit(shown.first()).await { it != null } is SimpleState.Error)
            backend.health.visits.clear()
            // With no visits, the empty view carries the period's start and end dates as the
            // backend reports them.
            assertEquals(VisitsViewState.EmptyVisitsListView("2026-01-01", "2026-12-31"), viewModel.visits())
        } finally {
            backend.stop()
        }
    }

    /** The device's calendars: two of the user's own and one shared with the user; events are kept as inserted. */
    class Calendars : ContentProvider() {
        /**
         * Every inserted ContentValues is appended here, and the returned uri ends in the list
         * size, so the first event gets id 1.
         */
        val events = mutableListOf<ContentValues>()
        override fun onCreate() = true
        /**
         * Every query gets the same three rows whatever its selection or sort. The values are
         * positional and fill the projected columns in order, so a projection of any width other
         * than four makes addRow throw.
         */
        override fun query(uri: Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, sort: String?) =
            MatrixCursor(projection).apply {
                addRow(arrayOf(1L, "ja@poczta.example", "Osobisty", "ja@poczta.example"))
                addRow(arrayOf(2L, "ja@poczta.example", "Praca", "ja@poczta.example"))
                // Only this row's last value differs from its second, and only the first two
                // calendars are expected to be offered.
                addRow(arrayOf(3L, "ja@poczta.example", "Rodzina", "mama@poczta.example"))
            }
        override fun insert(uri: Uri, values: ContentValues?): Uri { events += values!!; return Uri.withAppendedPath(uri, "${events.size}") }
        override fun getType(uri: Uri): String? = null
        override fun delete(uri: Uri, selection: String?, args: Array<out String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?) = 0
    }

    @Test
    fun aVisitGoesIntoTheCalendarTheUserPicksFromTheirOwnAndIsThenShownAsAdded() {
        // setupContentProvider registers the class under the calendar authority, so the app's
        // calendar queries and inserts reach it, and the test holds the same instance.
        val calendars = Robolectric.setupContentProvider(Calendars::class.java, CalendarContract.AUTHORITY)
        val backend = StubBackend(URI(BuildConfig.EXAMPLE_HOSTS).port).start().apply {
            health.visits += health.visit("1", "P1", "Internista", "2026-05-04T10:00:00+02:00")
        }
        try {
            val viewModel = GlobalContext.get().get<HealthVisitsViewModel>()
            val visit = (viewModel.visits() as VisitsViewState.VisitsView).visits.single()
            viewModel.onAddToCalendarClicked(visit)
            // The click is expected to set the choice state synchronously, so the value is read
            // without waiting.
            val choice = viewModel.getCalendarActionState().value as CalendarAction.ChooseCalendar
            assertEquals(listOf("Osobisty", "Praca"), choice.calendars.map { it.name })

            // Index 1 picks the second offered calendar, whose id is 2; the inserted event's
            // CALENDAR_ID is checked against that id below.
            viewModel.addVisitToCalendar(visit, choice.calendars[1])
            assertEquals(CalendarAction.AddToCalendarSuccess, viewModel.getCalendarActionState().value)
            // The event's id is stored for the visit in the background; the reloaded list then shows it added.
            val deadline = System.currentTimeMillis() + 30_000
            // Reloads the list until the visit reads as added, failing once 30 seconds have
            // passed.
            while (!(viewModel.visits() as VisitsViewState.VisitsView).visits.single().wasAddedToCalendar) assertTrue(System.currentTimeMillis() < deadline)
            assertEquals(2L, calendars.events.single().getAsLong(CalendarContract.Events.CALENDAR_ID))
            assertEquals("Internista", calendars.events.single().getAsString(CalendarContract.Events.TITLE))
        } finally {
            backend.stop()
        }
    }

    @Test
    @Config(qualifiers = "w360dp-h800dp")
    fun aVisitsRowOffersItsCancellationAndTheConfirmedVisitIsCancelled() {
        val backend = StubBackend(URI(BuildConfig.EXAMPLE_HOSTS).port).start().apply {
            health.visits += health.visit("1", "P1", "Internista", "2026-05-04T10:00:00+02:00")
        }
        try {
            // Pausing Robolectric's choreographer stops frame callbacks from running on their own.
            ShadowChoreographer.setPaused(true)
            val dashboard = Robolectric.buildActivity(DashboardActivity::class.java).setup().get()
            val root = dashboard.window.decorView
            dashboard.findViewById<View>(R.id.nav_health)!!.performClick()
            assertTrue(awaitOnClock { root.showsText("Internista") && root.showsText("Anuluj") })
            root.clickText("Anuluj")
            // The confirmation is clicked in the latest dialog's own window, because it isn't part
            // of the activity's view tree.
            ShadowDialog.getLatestDialog().window!!.decorView.clickText("Tak")
            // Success is judged on the backend: the cancelled visit is removed from its list.
            assertTrue(awaitOnClock { backend.health.visits.isEmpty() })
        } finally {
            backend.stop()
        }
    }

    @Test
    fun aCompletedVisitsRowSaysNothingOfTheCalendar() {
        // The row is bound outside any list, with no-op click handlers and the last argument taken
        // from Koin.
        val row = HealthVisitViewHolder(ItemHealthVisitBinding.inflate(LayoutInflater.from(ApplicationProvider.getApplicationContext())))
        val visit = HealthVisit("1", "m1", "Internista", HealthVisitStatus.COMPLETED, "P1", visitDateTime = "2026-05-04T10:00:00+02:00", cancelId = null)
        row.bind(HealthVisitListItem(HealthVisitWithCalendarInfo(visit, false)), HealthSettingsResponse(), {}, {}, GlobalContext.get().get())
        // textView5 carries the calendar text, and for a COMPLETED visit it must be hidden.
        assertFalse(row.binding.textView5.isVisible)
    }
}
