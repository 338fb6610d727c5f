package sport.subscriptions

import backend.StubBackend
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import sport.withStandIn
import sport.subscriptions.SportSubscriptionsViewModel.SubscriptionsViewState

/** The sport card tab's cards: the user's card groups, the not-active payer's dialog, no cards, and a card the app can't use. */
@RunWith(RobolectricTestRunner::class)
class SportSubscriptionsTest {

    private fun load(configure: StubBackend.() -> Unit): SubscriptionsViewState? {
        val viewModel = GlobalContext.get().get<SportSubscriptionsViewModel>()
        return withStandIn(configure, viewModel::loadSubscriptions) { viewModel.viewStateLiveData.value?.takeIf { it != SubscriptionsViewState.Loading } }
    }

    private fun StubBackend.group(parent: Map<String, Any?>, vararg related: Map<String, Any?>) =
        sport.cardGroups.add(mapOf("companyName" to "Firma", "parentSubscriptionDTO" to parent, "relatedSubscriptionDataDTOs" to related.toList()))

    @Test
    fun theUsersCardsShow() {
        val state = load { group(sport.card(1, "1001", "Jan"), sport.card(2, "1002", "Ola", underage = true)) } as SubscriptionsViewState.Success
        assertEquals(listOf("1001"), state.subscriptions.map { it.parentSubscriptionDTO.subscriptionCardNumber })
        assertEquals(listOf("1002"), state.subscriptions.flatMap { it.relatedSubscriptionDataDTOs }.map { it.subscriptionCardNumber })
    }

    @Test
    fun aPayersCardAwaitingItsFirstPaymentAsksToPay() {
        assertTrue(load { group(sport.card(1, "1001", "Jan", accessionPayment = true)) } is SubscriptionsViewState.SuccessDialogNotActivePayer)
    }

    @Test
    fun noCardsShowTheEmptyList() {
        assertEquals(SubscriptionsViewState.NoSubscriptions, load {})
    }

    @Test
    fun aCardWithoutItsAgeOrIdIsAnError() {
        assertTrue(load { group(sport.card(0, "1001", "Jan")) } is SubscriptionsViewState.Error)
    }
}
