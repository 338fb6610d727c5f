/*
 * Calls AutoProcessUseCase.startAutoProcess directly, with its collaborators built by hand from
 * Koin-provided dependencies. It runs against a stub backend that each test can reconfigure. The
 * checks cover both the returned state and what the use case wrote into the AutoSavedState passed
 * in.
 */
package pl.jalralin.moje.feature.auto

import app.auto.owners.AutoSavedState
import app.auto.picker.AutoProcessStateUseCase
import app.auto.picker.AutoProcessUseCase
import app.auto.picker.AutoProcessUseCase.AutoProcessState
import app.auto.picker.OfferBuyProcessIdUseCase
import app.validation3.RegonValidator
import backend.StubBackend
import java.net.URI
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
import pl.jalralin.moje.feature.auto.usecase.PostAutoProcessQueryDataUseCase

/** Starting the motor process: the module's status, the process and its configuration, the first query data. */
@RunWith(RobolectricTestRunner::class)
class AutoProcessStartTest {

    /**
     * Starts a fresh stub for each call and applies configure before any request is made. It takes
     * the first emitted state, within 30 seconds. The finally block stops the stub even when the
     * call or its timeout throws.
     */
    private fun start(state: AutoSavedState, configure: StubBackend.() -> Unit = {}): AutoProcessState {
        val backend = StubBackend(URI(BuildConfig.EXAMPLE_HOSTS).port).start().apply(configure)
        try {
            val koin = GlobalContext.get()
            val useCase = AutoProcessUseCase(
                koin.get(), OfferBuyProcessIdUseCase(koin.get()), AutoProcessStateUseCase(koin.get()),
                PostAutoProcessQueryDataUseCase(koin.get(), RegonValidator()),
            )
            return runBlocking { withTimeout(30_000) { useCase.startAutoProcess(state).first() } }
        } finally {
            backend.stop()
        }
    }

    @Test
    fun anAvailableModuleStartsAProcessWithItsConfigurationAndQueryData() {
        val state = AutoSavedState()
        assertEquals(AutoProcessState.Success, start(state))
        // The process id comes from the stub and is written into the state by the use case; !!
        // fails if none was set.
        assertTrue(state.processId!!.startsWith("AUTO-"))
        assertEquals(true, state.processData.configuration.promoCodeEnabled)
        assertTrue(state.processData.queryData.sections != null)
    }

    @Test
    fun aBreakOfTheMotorModuleShowsTheUnavailableViewAndStartsNoProcess() {
        val state = AutoSavedState()
        // The dashboard entry for "AUTO" marks the module as unavailable. The use case must then
        // report SystemUnavailable without creating a process in the state.
        val result = start(state) { dashboard.unavailableModules["AUTO"] = "" }
        assertTrue(result is AutoProcessState.SystemUnavailable)
        assertEquals("", state.processData.processId)
    }
}
