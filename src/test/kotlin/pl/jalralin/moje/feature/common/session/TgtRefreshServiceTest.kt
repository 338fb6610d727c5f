/*
 * Runs TgtRefreshService once against the StubBackend with a ticket already held by
 * SessionManager. It waits for the service to stop itself, then checks that the backend saw the
 * authenticate request and that the ticket now sits in the platform CookieManager as the CASTGC
 * cookie for the sign-in host.
 */
package pl.jalralin.moje.feature.common.session

import android.webkit.CookieManager
import app.session.SessionManager
import backend.StubBackend
import java.net.URI
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import pl.jalralin.moje.BuildConfig

@RunWith(RobolectricTestRunner::class)
class TgtRefreshServiceTest {

    @Test
    fun refreshAsksTheSignInServerWithTheTicketAndStoresWhatItAnswers() {
        val backend = StubBackend(URI(BuildConfig.EXAMPLE_HOSTS).port).start()
        try {
            // The ticket is set before the service starts, so the service's run can read it.
            GlobalContext.get().get<SessionManager>().setCastgc("TGT-7")
            val service = Robolectric.buildService(TgtRefreshService::class.java).create().startCommand(0, 1).get()
            val deadline = System.currentTimeMillis() + 30_000
            // Main looper runs alternate with short sleeps for up to 30 s; a timeout is caught by
            // the assertion that follows.
            while (!shadowOf(service).isStoppedBySelf && System.currentTimeMillis() < deadline) {
                ShadowLooper.idleMainLooper()
                Thread.sleep(20)
            }
            assertTrue(shadowOf(service).isStoppedBySelf)
            // The backend records each request as "METHOD path".
            assertTrue(backend.requests.contains("GET /api/authenticate"))
            assertTrue(CookieManager.getInstance().getCookie("https://login.example/").orEmpty().contains("CASTGC=TGT-7"))
        } finally {
            backend.stop()
        }
    }
}
