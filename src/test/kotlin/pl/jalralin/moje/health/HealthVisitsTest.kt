package pl.jalralin.moje.health

import androidx.lifecycle.LiveData
import backend.StubBackend
import health.visits.HealthVisitsViewModel
import health.visits.HealthVisitsViewModel.VisitsViewState
import java.net.URI
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import pl.jalralin.moje.BuildConfig
import pl.jalralin.moje.core.state.SimpleState
import pl.jalralin.moje.network.model.settings.Children
import pl.jalralin.moje.network.model.settings.HealthSettingsResponse

/** The user's visits: those of the user and the user's children, the empty list with its period, cancelling a visit. */
@RunWith(RobolectricTestRunner::class)
class HealthVisitsTest {

    private val settings = HealthSettingsResponse(cengurId = "P1", fullName = "Jan Kowalski", children = listOf(Children(cengurId = "P2")))

    private fun <T> LiveData<T>.await(done: (T?) -> Boolean): T? {
        observeForever {}
        val deadline = System.currentTimeMillis() + 30_000
        while (System.currentTimeMillis() < deadline && !done(value)) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }
        return value
    }

    private fun HealthVisitsViewModel.visits(): VisitsViewState? {
        loadVisits(settings, false)
        return getVisitsState().await { it != null && it != VisitsViewState.Loading }
    }

    @Test
    fun theVisitsOfTheUserAndChildrenShowAndACancelledOneLeavesTheList() {
        val backend = StubBackend(URI(BuildConfig.EXAMPLE_HOSTS).port).start().apply {
            health.visits += health.visit("1", "P1", "Internista", "2026-05-04T10:00:00+02:00")
            health.visits += health.visit("2", "P2", "Pediatra", "2026-05-05T11:00:00+02:00")
            health.visits += health.visit("3", "P9", "Kardiolog", "2026-05-06T12:00:00+02:00")
        }
        try {
            val viewModel = GlobalContext.get().get<HealthVisitsViewModel>()
            val shown = (viewModel.visits() as VisitsViewState.VisitsView).visits
            assertEquals(listOf("Internista", "Pediatra"), shown.map { it.visit.description })
            assertTrue(shown.none { it.wasAddedToCalendar })

            val cancelled = viewModel.observeVisit(shown.first()).await { it != null }
            assertTrue(cancelled.toString(), cancelled is SimpleState.Success<*>)
            assertEquals(listOf("Pediatra"), (viewModel.visits() as VisitsViewState.VisitsView).visits.map { it.visit.description })

            assertTrue(viewModel.observeVisit(shown.first()).await { it != null } is SimpleState.Error)
            backend.health.visits.clear()
            assertEquals(VisitsViewState.EmptyVisitsListView("2026-01-01", "2026-12-31"), viewModel.visits())
        } finally {
            backend.stop()
        }
    }
}
