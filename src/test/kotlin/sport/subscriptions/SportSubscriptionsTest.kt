/*
 * Loads SportSubscriptionsViewModel through withStandIn, with card groups built by group(), and
 * maps each stub setup to the view state it expects. A screen test stops the stub under the
 * subscriptions fragment so it shows its error view, then starts a new stub on the same port and
 * retries.
 */
package sport.subscriptions

import android.view.View
import backend.StubBackend
import java.net.URI
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowChoreographer
import pl.jalralin.moje.BuildConfig
import pl.jalralin.moje.R
import pl.jalralin.moje.ScreenRule
import pl.jalralin.moje.awaitOnClock
import pl.jalralin.moje.feature.dashboard.DashboardActivity
import sport.withStandIn
import sport.subscriptions.SportSubscriptionsViewModel.SubscriptionsViewState

/** The sport card tab's cards: the user's card groups, the not-active payer's dialog, no cards, and a card the app can't use. */
@RunWith(RobolectricTestRunner::class)
class SportSubscriptionsTest {

    @get:Rule
    val screens = ScreenRule()

    private fun load(configure: StubBackend.() -> Unit): SubscriptionsViewState? {
        val viewModel = GlobalContext.get().get<SportSubscriptionsViewModel>()
        // Polling continues while the state is null or Loading.
        return withStandIn(configure, viewModel::loadSubscriptions) { viewModel.viewStateLiveData.value?.takeIf { it != SubscriptionsViewState.Loading } }
    }

    /**
     * Adds one group: parent is the card given, and related holds any further cards, in their
     * order.
     */
    private fun StubBackend.group(parent: Map<String, Any?>, vararg related: Map<String, Any?>) =
        sport.cardGroups.add(mapOf("companyName" to "Firma", "parentSubscriptionDTO" to parent, "relatedSubscriptionDataDTOs" to related.toList()))

    @Test
    fun theUsersCardsShow() {
        val state = load { group(sport.card(1, "1001", "Jan"), sport.card(2, "1002", "Ola", underage = true)) } as SubscriptionsViewState.Success
        // Only the parent card is listed at group level; 1002 shows up only among the related
        // cards.
        assertEquals(listOf("1001"), state.subscriptions.map { it.parentSubscriptionDTO.subscriptionCardNumber })
        assertEquals(listOf("1002"), state.subscriptions.flatMap { it.relatedSubscriptionDataDTOs }.map { it.subscriptionCardNumber })
    }

    @Test
    fun aPayersCardAwaitingItsFirstPaymentAsksToPay() {
        // A lone card with accessionPayment set gives the not-active-payer dialog state instead of
        // Success.
        assertTrue(load { group(sport.card(1, "1001", "Jan", accessionPayment = true)) } is SubscriptionsViewState.SuccessDialogNotActivePayer)
    }

    @Test
    fun noCardsShowTheEmptyList() {
        assertEquals(SubscriptionsViewState.NoSubscriptions, load {})
    }

    @Test
    fun aCardWithoutItsAgeOrIdIsAnError() {
        // A card with id 0 makes the whole load an Error.
        assertTrue(load { group(sport.card(0, "1001", "Jan")) } is SubscriptionsViewState.Error)
    }

    /** After a load that failed (the server out of reach), the error view's retry loads the cards. */
    @Test
    fun aFailedLoadRetriedShowsTheCards() {
        val port = URI(BuildConfig.EXAMPLE_HOSTS).port
        // A var, because it is replaced by the second stub; finally stops whichever one it holds
        // at that point.
        var backend = StubBackend(port).start()
        try {
            ShadowChoreographer.setPaused(true)
            val dashboard = screens.start(DashboardActivity::class.java)
            // The dashboard starts while the stub is up, but the fragment shown next loads with
            // the stub down, which makes it show the error view.
            backend.stop()
            dashboard.showFragment(SubscriptionsFragment.create())
            val error = { dashboard.findViewById<View>(R.id.subscriptions_error_view) }
            assertTrue(awaitOnClock { error()?.isShown == true })
            // Reuses the same port so the retry reaches the new stub, which this time holds one
            // card.
            backend = StubBackend(port).start().apply { group(sport.card(1, "1001", "Jan")) }
            error()!!.findViewById<View>(R.id.retryButton)!!.performClick()
            assertTrue(awaitOnClock { dashboard.findViewById<View>(R.id.subscriptions_recycler_view)!!.isShown })
        } finally {
            backend.stop()
        }
    }
}
