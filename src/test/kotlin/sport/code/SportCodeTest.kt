/*
 * Tests entry-code generation with SportCodeViewModel and the person list of
 * CodePersonChooseViewModel against the stub, through withStandIn. generate() sets up one group
 * holding card 1001 and requests a code for the activity id given. A separate test saves a
 * dashboard showing the person chooser into a Bundle and checks that a dashboard rebuilt from that
 * Bundle shows the chooser again.
 */
package sport.code

import android.os.Bundle
import androidx.test.platform.app.InstrumentationRegistry
import app.sport.model.GenerateCodeArgument
import app.subscription.ui.CodePersonChooseFragment
import app.subscription.ui.CodePersonChooseState
import app.subscription.ui.CodePersonChooseViewModel
import backend.StubBackend
import java.net.URI
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowChoreographer
import pl.jalralin.moje.BuildConfig
import pl.jalralin.moje.R
import pl.jalralin.moje.ScreenRule
import pl.jalralin.moje.awaitOnClock
import pl.jalralin.moje.feature.dashboard.DashboardActivity
import pl.jalralin.moje.showsText
import pl.jalralin.moje.network.model.sport.SubscriptionDTO
import sport.withStandIn

/** Entry codes: the persons a code may be for, a card's code for an activity the facility offers, refused past the day's limit or for another activity. */
@RunWith(RobolectricTestRunner::class)
class SportCodeTest {

    /**
     * Supplies screens.start, which only the restore test uses.
     */
    @get:Rule
    val screens = ScreenRule()

    /**
     * configure runs after the default group is added, so it can change stub settings such as
     * codesPerDay before the request.
     */
    private fun generate(activityId: Long, configure: StubBackend.() -> Unit = {}): GenerateCodeState? {
        val viewModel = GlobalContext.get().get<SportCodeViewModel>()
        val argument = GenerateCodeArgument(activityId, "Basen", 1, "Aquapark Fala")
        return withStandIn({
            sport.cardGroups.add(mapOf("companyName" to "Firma", "parentSubscriptionDTO" to sport.card(1, "1001", "Jan"), "relatedSubscriptionDataDTOs" to emptyList<Any>()))
            configure()
        }, { viewModel.generateCode(argument, SubscriptionDTO(1, subscriptionCardNumber = "1001"), 0, false) }) {
            // Polling continues while the state is null or Loading. Generated and Error both end
            // it.
            viewModel.state.value?.takeIf { it !is GenerateCodeState.Loading }
        }
    }

    @Test
    fun aCardGetsAnEntryCodeForTheFacilitysActivity() {
        // Activity 1 is one the facility offers in the stub, so a six-character code comes back.
        val state = generate(1) as GenerateCodeState.Generated
        assertEquals(6, state.code.length)
        // The settings name no regeneration time, so the code is renewed after the default five minutes.
        assertEquals(300_000L, state.regenerateTime)
    }

    @Test
    fun theCodesPersonsAreTheHolderCheckedThenTheFamily() {
        val viewModel = GlobalContext.get().get<CodePersonChooseViewModel>()
        val state = withStandIn({
            sport.cardGroups.add(mapOf("companyName" to "Firma", "parentSubscriptionDTO" to sport.card(1, "1001", "Jan"), "relatedSubscriptionDataDTOs" to listOf(sport.card(2, "1002", "Ola", underage = true))))
        }, { viewModel.loadDetails(1, 1) }) { viewModel.state.value as? CodePersonChooseState.Success }
        // The list is compared in order: holder 1 checked first, then family member 2 unchecked.
        assertEquals(listOf(1L to true, 2L to false), state!!.data.persons.map { it.subscriptionDTO.subscriptionId to it.isChecked })
    }

    @Test
    fun aRefusedCodeSaysWhyAndCantBeRetried() {
        // With codesPerDay at 0, even the first request is over the limit.
        assertEquals(GenerateCodeState.Error(0, false, R.string.sport_server_error_limit_per_day), generate(1) { sport.codesPerDay = 0 })
        // With default stub settings, only the activity id changes here, and activity 2 is refused
        // as not offered. Both errors share the same leading values and differ only in the message
        // resource.
        assertEquals(GenerateCodeState.Error(0, false, R.string.sport_server_error_activity_not_offered), generate(2))
    }

    /** The dashboard restored from its saved state (as after a rotation or a process restart) shows the person chooser again. */
    @Test
    fun thePersonChooserComesBackWithTheRestoredDashboard() {
        val backend = StubBackend(URI(BuildConfig.EXAMPLE_HOSTS).port).start()
        try {
            // Ola is not marked underage here, unlike in the person-list test.
            backend.sport.cardGroups.add(mapOf("companyName" to "Firma", "parentSubscriptionDTO" to backend.sport.card(1, "1001", "Jan"),
                "relatedSubscriptionDataDTOs" to listOf(backend.sport.card(2, "1002", "Ola"))))
            // Frames advance only when awaitOnClock moves the clock.
            ShadowChoreographer.setPaused(true)
            val dashboard = screens.start(DashboardActivity::class.java)
            dashboard.showFragment(CodePersonChooseFragment(GenerateCodeArgument(1, "Basen", 1, "Aquapark Fala")))
            assertTrue(awaitOnClock { dashboard.window.decorView.showsText("Ola Kowalski") })
            // Saves the dashboard's state into a Bundle through the instrumentation, the same call
            // the system makes.
            val state = Bundle().also { InstrumentationRegistry.getInstrumentation().callActivityOnSaveInstanceState(dashboard, it) }
            // setup(state) builds a new activity and takes it from create through resume with the
            // saved Bundle. No showFragment is called on it, so the chooser can only come back
            // from the saved state.
            val restored = Robolectric.buildActivity(DashboardActivity::class.java).setup(state)
            try {
                assertTrue(awaitOnClock { restored.get().window.decorView.showsText("Ola Kowalski") })
            } finally {
                // Takes the restored activity down even when the assertion fails.
                restored.pause().stop().destroy()
            }
        } finally {
            // The stub stops on every path, including failed assertions.
            backend.stop()
        }
    }
}
