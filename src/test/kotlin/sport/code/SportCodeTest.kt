package sport.code

import app.sport.model.GenerateCodeArgument
import app.subscription.ui.CodePersonChooseState
import app.subscription.ui.CodePersonChooseViewModel
import backend.StubBackend
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import pl.jalralin.moje.R
import pl.jalralin.moje.network.model.sport.SubscriptionDTO
import sport.withStandIn

/** Entry codes: the persons a code may be for, a card's code for an activity the facility offers, refused past the day's limit or for another activity. */
@RunWith(RobolectricTestRunner::class)
class SportCodeTest {

    private fun generate(activityId: Long, configure: StubBackend.() -> Unit = {}): GenerateCodeState? {
        val viewModel = GlobalContext.get().get<SportCodeViewModel>()
        val argument = GenerateCodeArgument(activityId, "Basen", 1, "Aquapark Fala")
        return withStandIn({
            sport.cardGroups.add(mapOf("companyName" to "Firma", "parentSubscriptionDTO" to sport.card(1, "1001", "Jan"), "relatedSubscriptionDataDTOs" to emptyList<Any>()))
            configure()
        }, { viewModel.generateCode(argument, SubscriptionDTO(1, subscriptionCardNumber = "1001"), 0, false) }) {
            viewModel.state.value?.takeIf { it !is GenerateCodeState.Loading }
        }
    }

    @Test
    fun aCardGetsAnEntryCodeForTheFacilitysActivity() {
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
        assertEquals(listOf(1L to true, 2L to false), state!!.data.persons.map { it.subscriptionDTO.subscriptionId to it.isChecked })
    }

    @Test
    fun aRefusedCodeSaysWhyAndCantBeRetried() {
        assertEquals(GenerateCodeState.Error(0, false, R.string.sport_server_error_limit_per_day), generate(1) { sport.codesPerDay = 0 })
        assertEquals(GenerateCodeState.Error(0, false, R.string.sport_server_error_activity_not_offered), generate(2))
    }
}
