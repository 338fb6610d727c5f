/*
 * Starts loading the spots through the Koin-provided ForYouSpotsViewModel and polls its state
 * until it leaves Loading, for up to ten seconds. It then expects Content holding CookiesDenied,
 * because no cookie consent is stored.
 */
package dashboard

import foryou.ForYouSpotsViewModel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import pl.jalralin.moje.storage.database.spots.SpotsDatabase
import valvivo.SpotsRepository.SpotsState
import viewstate.ViewState

/** The for-you tab shows no ad spots, but its settings button, until the cookie consent is stored. */
@RunWith(RobolectricTestRunner::class)
class DashboardForYouTest {

    @Test
    fun withoutCookieConsentTheSpotsAreDenied() {
        val koin = GlobalContext.get()
        val viewModel = koin.get<ForYouSpotsViewModel>()
        viewModel.loadSpots(koin.get<SpotsDatabase>())
        val deadline = System.currentTimeMillis() + 10_000
        // Idling runs results posted to the main looper, and the short sleep gives work off the
        // main thread time. If the deadline passes while still Loading, the cast below fails.
        while (viewModel.spots.value is ViewState.Loading && System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }
        assertEquals(SpotsState.CookiesDenied, (viewModel.spots.value as ViewState.Content).data)
    }
}
