package initial

import app.storage.SportModuleStorage
import backend.StubBackend
import java.net.URI
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import pl.jalralin.moje.BuildConfig
import pl.jalralin.moje.sport.views.initial.usecase.LoadSportModuleUseCase.LoadSportModuleUseCaseState
import settings.SportSettingsViewModel
import viewstate.ViewState

/** The sport card's entry: the card's tabs, or the inactive card, the onboarding, the statements again, or the module's break. */
@RunWith(RobolectricTestRunner::class)
class SportInitialTest {

    private fun load(configure: StubBackend.() -> Unit): LoadSportModuleUseCaseState? {
        val backend = StubBackend(URI(BuildConfig.EXAMPLE_HOSTS).port).start().apply(configure)
        try {
            val koin = GlobalContext.get()
            val viewModel = koin.get<HomeViewModel>()
            viewModel.loadSportModule(koin.get<SportSettingsViewModel>().observeSettings())
            val deadline = System.currentTimeMillis() + 30_000
            while (System.currentTimeMillis() < deadline) {
                ShadowLooper.idleMainLooper()
                (viewModel.viewStateFlow.value as? ViewState.Content)?.let { return it.data }
                Thread.sleep(20)
            }
            return null
        } finally {
            backend.stop()
        }
    }

    @Test
    fun anActiveCardOpensTheTabs() {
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
        GlobalContext.get().get<SportModuleStorage>().isSportModuleActive = true
        assertTrue(load { sport.statementsAccepted = false } is LoadSportModuleUseCaseState.StatementsState)
    }

    @Test
    fun aBreakOfTheSportModuleShowsTheUnavailableView() {
        assertTrue(load { dashboard.unavailableModules["SPORT"] = "" } is LoadSportModuleUseCaseState.SystemUnavailableState)
    }
}
