/*
 * Loads the health tab's state through HealthViewModel, feeding it the settings flow from
 * HealthSettingsViewModel. It does this once with the backend unchanged and once with the HEALTH
 * module listed as unavailable, and compares the settled state each time.
 */
package pl.jalralin.moje.health

import backend.StubBackend
import health.settings.HealthSettingsViewModel
import java.time.LocalDateTime
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import sport.withStandIn
import systemstatus.SystemStatusFlow.SystemStatus
import viewstate.ViewState
import zenritro.HealthViewModel

/** The health tab's state: the health module's status, taken with the user's health settings as the tab loads them. */
@RunWith(RobolectricTestRunner::class)
class HealthModuleStatusTest {

    private fun load(configure: StubBackend.() -> Unit): ViewState<Any?>? {
        val koin = GlobalContext.get()
        val viewModel = koin.get<HealthViewModel>()
        return withStandIn(configure, { viewModel.loadSettings(koin.get<HealthSettingsViewModel>().observeSettings()) }) {
            // Mapping Loading to null keeps the loading placeholder from ever counting as the
            // result.
            viewModel.state.value.takeIf { it != ViewState.Loading }
        }
    }

    @Test
    fun anAvailableModuleShowsTheTabAndAnUnavailableOneItsEndDate() {
        // With no unavailable modules the status is Success with a null payload; in the second
        // case the backend's ISO string must come back parsed as a LocalDateTime.
        assertEquals(ViewState.Content(SystemStatus.Success(null)), load {})
        assertEquals(
            ViewState.Content(SystemStatus.SystemUnavailable(LocalDateTime.of(2026, 12, 20, 10, 0))),
            load { dashboard.unavailableModules["HEALTH"] = "2026-12-20T10:00:00" },
        )
    }
}
