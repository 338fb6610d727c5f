/*
 * Tests the sport and health settings and cards against a StubBackend. JUnit 4 creates a new
 * instance for each test, so every test gets a fresh stub holding one card group: parent card 1001
 * and no related cards. @After stops that stub. The components come from the global Koin context
 * and are read with blocking first() calls or by polling their LiveData.
 */
package sport

import androidx.test.core.app.ApplicationProvider
import app.api.SportApi
import app.card2.CardViewModel
import app.navigation3.Screen
import backend.StubBackend
import health.settings.HealthSettingsViewModel
import java.net.URI
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import pl.jalralin.moje.BuildConfig
import pl.jalralin.moje.await
import pl.jalralin.moje.awaitOnClock
import pl.jalralin.moje.core.state.SimpleState
import search.FiltersViewState
import search.SearchFiltersViewModel
import settings.SettingsRemoteSource
import subscription.describePaymentDue

/** What the sport and health screens read off their settings and cards: the buttons their links make, a card's due date, the search filters, cancelling a card. */
@RunWith(RobolectricTestRunner::class)
class SportAndHealthSettingsTest {

    /**
     * The stub listens on the port of the EXAMPLE_HOSTS URI. It starts while the field is
     * initialised, before any test body runs.
     */
    private val backend = StubBackend(URI(BuildConfig.EXAMPLE_HOSTS).port).start().apply {
        sport.cardGroups.add(mapOf("companyName" to "Firma", "parentSubscriptionDTO" to sport.card(1, "1001", "Jan"), "relatedSubscriptionDataDTOs" to emptyList<Any>()))
    }

    @After
    fun stopBackend() = backend.stop()

    /**
     * Blocks for the first emission of subscription details. single() would throw unless exactly
     * one group came back, which holds because only one is added above.
     */
    private fun card() = runBlocking { GlobalContext.get().get<SportApi>().getSubscriptionDetails().first() }.subscriptionDetails.single().parentSubscriptionDTO

    @Test
    fun theSportTabsGetTheirButtonsFiltersAndDueDateAndACancelledCardStops() {
        val koin = GlobalContext.get()
        val settings = runBlocking { koin.get<SettingsRemoteSource>().sportSettingsFlow().first() }
        assertEquals(listOf(Screen.CHECK_SPORT_FAVORITES, Screen.FIND_SPORT_ACTIVITIES), settings.activitiesTopButtons.map { it.key })

        // collectFilters starts the load. await keeps waiting until the state is a
        // DataFiltersViewState whose conveniences are set, so the cast after it cannot fail.
        val filters = koin.get<SearchFiltersViewModel>().apply { collectFilters() }.getFiltersLiveData()
            .await { (it as? FiltersViewState.DataFiltersViewState)?.conveniences != null } as FiltersViewState.DataFiltersViewState
        assertEquals(listOf("Woda", "Fitness i rakiety"), filters.categories?.map { it.name })

        val due = describePaymentDue(card().paymentSubscription, ApplicationProvider.getApplicationContext())
        // The due text itself is the failure message. The text must differ from the no-due-date
        // text and contain at least one digit.
        assertTrue(due, due != "Brak terminu płatności" && due.any { it.isDigit() })

        // After fetchCard for "1001" reaches a Success state, the stub must list 1001 among its
        // cancelled cards.
        assertTrue(koin.get<CardViewModel>().fetchCard("1001").await { it != null } is SimpleState.Success<*>)
        assertEquals(setOf("1001"), backend.sport.cancelledCards)
    }

    @Test
    fun theHealthTabsOfferBookingAndThePackageLink() {
        val settings = GlobalContext.get().get<HealthSettingsViewModel>().getSettings().await { it != null }!!
        assertEquals(listOf(Screen.MEDICAL_EXAM_APPOINTMENT_v3, Screen.TELEMEDICINE_APPOINTMENT_v3, Screen.CONSULTATION_APPOINTMENT_v3),
            settings.getVisitsTopButtons().map { it.key })
        // orEmpty turns a missing link or URL into "", which fails the startsWith check instead of
        // throwing.
        assertTrue(settings.getLinkItem(Screen.MEDICAL_PACKAGE)?.url.orEmpty().startsWith("https://"))
    }

    @Test
    fun reloadingTheHealthSettingsFetchesThem() {
        val viewModel = GlobalContext.get().get<HealthSettingsViewModel>()
        viewModel.loadSettings()
        // loadSettings runs asynchronously, so the test polls hasSettings while advancing the
        // clock.
        assertTrue(awaitOnClock { viewModel.hasSettings() })
    }
}
