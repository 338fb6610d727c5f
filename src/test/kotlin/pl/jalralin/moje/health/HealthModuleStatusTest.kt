package pl.jalralin.moje.health

import backend.StubBackend
import health.settings.HealthSettingsViewModel
import java.net.URI
import java.time.LocalDateTime
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import pl.jalralin.moje.BuildConfig
import systemstatus.SystemStatusFlow.SystemStatus
import viewstate.ViewState
import zenritro.HealthViewModel

/** The health tab's state: the health module's status, taken with the user's health settings as the tab loads them. */
@RunWith(RobolectricTestRunner::class)
class HealthModuleStatusTest {

    private fun load(configure: StubBackend.() -> Unit): ViewState<Any?> {
        val backend = StubBackend(URI(BuildConfig.EXAMPLE_HOSTS).port).start().apply(configure)
        try {
            val koin = GlobalContext.get()
            val viewModel = koin.get<HealthViewModel>()
            viewModel.loadSettings(koin.get<HealthSettingsViewModel>().observeSettings())
            val deadline = System.currentTimeMillis() + 30_000
            while (System.currentTimeMillis() < deadline && viewModel.state.value == ViewState.Loading) {
                ShadowLooper.idleMainLooper()
                Thread.sleep(20)
            }
            return viewModel.state.value
        } finally {
            backend.stop()
        }
    }

    @Test
    fun anAvailableModuleShowsTheTabAndAnUnavailableOneItsEndDate() {
        assertEquals(ViewState.Content(SystemStatus.Success(null)), load {})
        assertEquals(
            ViewState.Content(SystemStatus.SystemUnavailable(LocalDateTime.of(2026, 12, 20, 10, 0))),
            load { dashboard.unavailableModules["HEALTH"] = "2026-12-20T10:00:00" },
        )
    }
}
