/*
 * Asks the dashboard view model for a service's link against the stub backend. The helper pairs
 * the resulting link with the hash the backend holds for that service, so a test can check that
 * this very hash ends up in the URL. The backend is stopped once the link or the state has been
 * read.
 */
package dashboard

import backend.StubBackend
import java.net.URI
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import pl.jalralin.moje.BuildConfig
import pl.jalralin.moje.feature.dashboard.DashboardViewModel

/** The club's tab opens the club's page with the user's access hash; other services get no link. */
@RunWith(RobolectricTestRunner::class)
class DashboardServiceLinkTest {

    private fun link(service: String): Pair<DashboardViewModel.ServiceLink?, String?> {
        val backend = StubBackend(URI(BuildConfig.EXAMPLE_HOSTS).port).start()
        try {
            val viewModel = GlobalContext.get().get<DashboardViewModel>()
            viewModel.loadServiceLink(service, "https://club.example", "Klub", 3)
            val deadline = System.currentTimeMillis() + 10_000
            // The wait also ends once stateData has a value, so a service that gets no link ends
            // it there instead of running out the ten seconds.
            while (viewModel.serviceLink.value == null && viewModel.stateData.value == null && System.currentTimeMillis() < deadline) {
                ShadowLooper.idleMainLooper()
                Thread.sleep(20)
            }
            return viewModel.serviceLink.value to backend.dashboard.serviceHashes[service]
        } finally {
            backend.stop()
        }
    }

    @Test
    fun theClubOpensWithTheUsersHash() {
        val (link, hash) = link("CLUB")
        // The URL is the base passed to loadServiceLink with the query and the backend's hash
        // appended; position 3 is the value passed in, carried through unchanged.
        assertEquals("https://club.example?t=pak&e=$hash", link?.url)
        assertEquals(3, link?.position)
    }

    @Test
    fun anotherServiceGetsNoLink() {
        assertNull(link("SOCOFE").first)
    }
}
