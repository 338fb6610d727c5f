/*
 * Checks which offer screens the offers view model lists when the stub backend is seeded with
 * given offer kinds. The helper starts the backend on the port of the build's example host and
 * seeds it. It then triggers loading through the view model Koin provides and pumps the main
 * looper until a state arrives. The backend is stopped whatever the outcome.
 */
package dashboard

import app.navigation3.Screen
import app.offers.OffersViewModel
import backend.StubBackend
import java.net.URI
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import pl.jalralin.moje.BuildConfig
import pl.jalralin.moje.core.state.SimpleState

/** The offers tab (and its badge) lists the user's offer pages: individual before group, none when there are none. */
@RunWith(RobolectricTestRunner::class)
class DashboardOffersTest {

    /**
     * Returns null if no state arrives within ten seconds or the state is not a success, so a test
     * then fails on its comparison instead of hanging.
     */
    private fun offers(vararg kinds: String): List<Screen>? {
        val backend = StubBackend(URI(BuildConfig.EXAMPLE_HOSTS).port).start()
        try {
            backend.dashboard.offers.addAll(kinds)
            val viewModel = GlobalContext.get().get<OffersViewModel>()
            viewModel.loadOffers()
            val deadline = System.currentTimeMillis() + 10_000
            // Robolectric runs posted main-thread work only when the looper is idled, so the loop
            // idles it; the short sleep lets background work move on between rounds.
            while (viewModel.offers.value == null && System.currentTimeMillis() < deadline) {
                ShadowLooper.idleMainLooper()
                Thread.sleep(20)
            }
            return (viewModel.offers.value as? SimpleState.Success)?.data
        } finally {
            backend.stop()
        }
    }

    @Test
    fun bothKindsOfOffersListIndividualFirst() {
        // The kinds are seeded group first, so the expected order shows that the list is put in
        // its own order rather than kept as sent.
        assertEquals(listOf(Screen.INDIVIDUAL_OFFERS, Screen.GROUP_OFFERS), offers("group", "personal"))
    }

    @Test
    fun noOffersListNothing() {
        assertEquals(emptyList<Screen>(), offers())
    }
}
