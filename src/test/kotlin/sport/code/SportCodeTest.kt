package sport.code

import app.sport.model.GenerateCodeArgument
import backend.StubBackend
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import pl.jalralin.moje.R
import pl.jalralin.moje.network.model.sport.SubscriptionDTO
import sport.withStandIn

/** Entry codes: a card's code for an activity the facility offers, refused past the day's limit or for another activity. */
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
    }

    @Test
    fun aRefusedCodeSaysWhyAndCantBeRetried() {
        assertEquals(GenerateCodeState.Error(0, false, R.string.sport_server_error_limit_per_day), generate(1) { sport.codesPerDay = 0 })
        assertEquals(GenerateCodeState.Error(0, false, R.string.sport_server_error_activity_not_offered), generate(2))
    }
}
