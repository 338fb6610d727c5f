/*
 * Tests the first state LoadClaimsUseCase emits. Each test sets up a StubBackend on the port of
 * BuildConfig.EXAMPLE_HOSTS and casts the state to the subclass it expects, so any other state
 * fails with a ClassCastException.
 */
package dashboard

import backend.StubBackend
import java.net.URI
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import pl.jalralin.moje.BuildConfig
import pl.jalralin.moje.feature.claims.usecase.LoadClaimsUseCase
import pl.jalralin.moje.feature.claims.usecase.LoadClaimsUseCase.LoadClaimsUseCaseState

/** The claims tab: the user's claims or the empty view, each with the claim buttons, or the claims module's break. */
@RunWith(RobolectricTestRunner::class)
class DashboardClaimsTest {

    /**
     * The backend is configured before the use case is fetched and run. The first state must
     * arrive within 30 seconds or withTimeout throws. The finally block stops the backend on
     * success, failure or timeout.
     */
    private fun load(configure: StubBackend.() -> Unit): LoadClaimsUseCaseState {
        val backend = StubBackend(URI(BuildConfig.EXAMPLE_HOSTS).port).start().apply(configure)
        try {
            val useCase = GlobalContext.get().get<LoadClaimsUseCase>()
            return runBlocking { withTimeout(30_000) { useCase.observeState().first() } }
        } finally {
            backend.stop()
        }
    }

    @Test
    fun noClaimsShowTheEmptyViewWithTheClaimButtons() {
        // With nothing added, the backend's default data gives the empty state.
        val state = load {} as LoadClaimsUseCaseState.EmptyState
        // Both claim buttons are expected, in this order.
        assertEquals(listOf("VEHICLE_CLAIMS", "CLAIM_REPORT"), state.topButtons.map { it.key?.name })
    }

    @Test
    fun theUsersClaimsShow() {
        val claim = mapOf("claimId" to "7", "type" to "MOTOR", "claimNumber" to "SZK/1", "eventDate" to "2026-11-02", "status" to "OPEN", "showDetails" to true)
        // One claim added to the account's list should come back under claimsReportedByAccount
        // with its number.
        val state = load { dashboard.claimsReportedByAccount.add(claim) } as LoadClaimsUseCaseState.SuccessState
        assertEquals(listOf("SZK/1"), state.claims.claimsReportedByAccount.map { it.claimNumber })
    }

    @Test
    fun aBreakOfTheClaimsModuleShowsTheUnavailableView() {
        // Marking CLAIMS unavailable switches the first state to SystemUnavailableState, and this
        // entry gives no end date.
        val state = load { dashboard.unavailableModules["CLAIMS"] = "" } as LoadClaimsUseCaseState.SystemUnavailableState
        assertNull(state.unavailabilityEndDate)
    }
}
