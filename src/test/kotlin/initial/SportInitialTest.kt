/*
 * Checks which state the sport module's load reaches from the home view model. The outcome depends
 * on the stub backend's sport and dashboard settings and on the active flag kept in
 * SportModuleStorage. The helper hands withStandIn three things: the backend configuration, the
 * load call fed by the sport settings flow, and a reader that takes the data of a Content view
 * state. Storage written by one load is still there for the next load in the same test.
 */
package initial

import app.storage.SportModuleStorage
import backend.StubBackend
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import pl.jalralin.moje.sport.views.initial.usecase.LoadSportModuleUseCase.LoadSportModuleUseCaseState
import settings.SportSettingsViewModel
import sport.withStandIn
import viewstate.ViewState

/** The sport card's entry: the card's tabs, or the inactive card, the onboarding, the statements again, or the module's break. */
@RunWith(RobolectricTestRunner::class)
class SportInitialTest {

    /**
     * Returns null while the view state is not Content.
     */
    private fun load(configure: StubBackend.() -> Unit): LoadSportModuleUseCaseState? {
        val koin = GlobalContext.get()
        val viewModel = koin.get<HomeViewModel>()
        return withStandIn(configure, { viewModel.loadSportModule(koin.get<SportSettingsViewModel>().observeSettings()) }) {
            (viewModel.viewStateFlow.value as? ViewState.Content)?.data
        }
    }

    @Test
    fun anActiveCardOpensTheTabs() {
        // Reaching the tabs also records the module as active in storage, the flag the statements
        // test sets by hand.
        assertTrue(load {} is LoadSportModuleUseCaseState.DashboardState)
        assertTrue(GlobalContext.get().get<SportModuleStorage>().isSportModuleActive)
    }

    @Test
    fun anInactiveCardShowsTheInactiveScreen() {
        assertEquals(LoadSportModuleUseCaseState.SportInactiveState, load { sport.moduleState = "SPORT_INACTIVE" })
    }

    @Test
    fun statementsNotAcceptedLeadToTheOnboardingAndOnceTheTabsWereOpenToTheStatementsAgain() {
        assertTrue(load { sport.statementsAccepted = false } is LoadSportModuleUseCaseState.OnboardingState)
        // With the active flag set, the same unaccepted-statements answer leads to the statements
        // screen instead of the onboarding.
        GlobalContext.get().get<SportModuleStorage>().isSportModuleActive = true
        assertTrue(load { sport.statementsAccepted = false } is LoadSportModuleUseCaseState.StatementsState)
    }

    @Test
    fun aBreakOfTheSportModuleShowsTheUnavailableView() {
        // A SPORT entry among the unavailable modules, even with an empty time, sends the sport
        // entry to its unavailable state, though the dashboard status test sees no change from it.
        assertTrue(load { dashboard.unavailableModules["SPORT"] = "" } is LoadSportModuleUseCaseState.SystemUnavailableState)
    }
}
