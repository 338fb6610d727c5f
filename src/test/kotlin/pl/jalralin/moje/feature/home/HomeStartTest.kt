/*
 * Checks two things the home purchase starts from: SystemStatusViewModel's verdict on the home
 * module, read against a StubBackend, and HomeStateViewModel's keeping of the shared HomeState in
 * a SavedStateHandle. status starts a fresh backend on each call, applies configure to it and asks
 * the Koin view model to observe. It then runs the main looper until the state is loaded or ten
 * seconds pass.
 */
package pl.jalralin.moje.feature.home

import android.os.Looper
import androidx.lifecycle.SavedStateHandle
import backend.StubBackend
import home.HomeState
import home.HomeStateViewModel
import java.net.URI
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import pl.jalralin.moje.BuildConfig
import pl.jalralin.moje.feature.home.bravorix.subjectofinsurance.SystemStatusViewModel
import pl.jalralin.moje.feature.home.bravorix.subjectofinsurance.SystemStatusViewModel.SystemStatusState
import usecase.GetHomeStateUseCase
import usecase.SaveHomeStateUseCase

/** The start of the home purchase: the shared state and the home module's status check. */
@RunWith(RobolectricTestRunner::class)
class HomeStartTest {

    private fun status(configure: StubBackend.() -> Unit): SystemStatusState {
        val backend = StubBackend(URI(BuildConfig.EXAMPLE_HOSTS).port).start().apply(configure)
        try {
            val viewModel = GlobalContext.get().get<SystemStatusViewModel>()
            viewModel.observeSystemStatus(HomeState())
            val end = System.currentTimeMillis() + 10_000
            // The loop is bounded by the deadline, not by a failure; on timeout it returns the
            // unloaded state, and the assertion on it fails instead.
            while (!viewModel.state.value.isLoaded() && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(20)
            }
            return viewModel.state.value
        } finally {
            backend.stop()
        }
    }

    @Test
    fun anAvailableHomeModuleLetsThePurchaseStartAndABreakShowsItsEnd() {
        assertEquals(SystemStatusState.Success, status {})
        // The second call gets its own backend, with HOME marked unavailable until a set time; the
        // test then reads the year of that end time back from the state.
        val unavailable = status { dashboard.unavailableModules["HOME"] = "2030-01-02T08:00:00" }
        assertTrue(unavailable is SystemStatusState.SystemUnavailable)
        assertEquals(2030, (unavailable as SystemStatusState.SystemUnavailable).unavailabilityEndDate?.year)
    }

    @Test
    fun theHomeStateIsCreatedOnceAndKeptInTheSavedState() {
        // An empty handle, so the first read of homeState must create the state and store it under
        // home_saved_state_key; assertSame then requires the same instance from a second read and
        // from the handle.
        val handle = SavedStateHandle()
        val viewModel = HomeStateViewModel(GetHomeStateUseCase(handle), SaveHomeStateUseCase(handle))
        val state = viewModel.homeState
        assertSame(state, viewModel.homeState)
        assertSame(state, handle.get<HomeState>("home_saved_state_key"))
    }
}
