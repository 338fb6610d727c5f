/*
 * Reads the first status the system status interactor emits for the current settings flow. Before
 * that, the stub backend is configured to mark chosen modules as unavailable. Each entry maps a
 * module name to a time text. An entry for a module other than the general one leaves the state
 * Success, while a general entry yields SystemUnavailable with that time. The backend is stopped
 * once the status has been read.
 */
package dashboard

import app.settings2.SettingsInteractor
import backend.StubBackend
import java.net.URI
import java.time.LocalDateTime
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import pl.jalralin.moje.BuildConfig
import systemstatus2.SystemStatusInteractor
import systemstatus2.SystemStatusInteractor.SystemStatusState

/** The dashboard tab shows its tabs, the general module's break or an error, from the backend's module statuses. */
@RunWith(RobolectricTestRunner::class)
class DashboardStatusTest {

    private fun status(): SystemStatusState {
        val koin = GlobalContext.get()
        val settings = koin.get<SettingsInteractor>().settingsFlow()
        // The timeout makes a missing emission fail the test after thirty seconds instead of
        // blocking runBlocking forever.
        return runBlocking { withTimeout(30_000) { koin.get<SystemStatusInteractor>().observeStatus(settings).first() } }
    }

    private fun withBackend(configure: StubBackend.() -> Unit): SystemStatusState {
        val backend = StubBackend(URI(BuildConfig.EXAMPLE_HOSTS).port).start()
        try {
            backend.configure()
            return status()
        } finally {
            backend.stop()
        }
    }

    @Test
    fun theDashboardShowsWhileTheGeneralModuleIsUpEvenWhenAnotherIsDown() {
        // A SPORT entry, here with an empty time, still yields Success with no payload.
        assertEquals(SystemStatusState.Success(null), withBackend { dashboard.unavailableModules["SPORT"] = "" })
    }

    @Test
    fun aBreakOfTheGeneralModuleShowsUntilWhen() {
        // The stored ISO text is parsed into the LocalDateTime carried by SystemUnavailable, the
        // same moment as the expected value.
        val state = withBackend { dashboard.unavailableModules["GENERAL"] = "2026-12-20T10:00:00" }
        assertEquals(SystemStatusState.SystemUnavailable(LocalDateTime.of(2026, 12, 20, 10, 0)), state)
    }

    @Test
    fun anUnreachableBackendEndsInAnError() {
        // No backend is started here, so the status request finds nothing listening and the first
        // emission is Error.
        assertTrue(status() is SystemStatusState.Error)
    }
}
