package dashboard

import app.ixtebex.StatementsViewModel
import app.pairing.PairType
import backend.StubBackend
import java.net.URI
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import pl.jalralin.moje.BuildConfig

/** Linking accounts from a product shows only the consents of its process, as the backend lists them for that process. */
@RunWith(RobolectricTestRunner::class)
class DashboardLinkAccountsTest {

    @Test
    fun eachProcessShowsItsOwnConsents() {
        val backend = StubBackend(URI(BuildConfig.EXAMPLE_HOSTS).port).start()
        try {
            backend.dashboard.processStatements["PAIR_SOCOFE"] =
                backend.dashboard.processStatements["PAIR_SOCOFE"]!! + mapOf("pakContentId" to "ZGODA_MARKETING", "content" to "Marketing")
            val viewModel = GlobalContext.get().get<StatementsViewModel>()
            viewModel.loadStatements(PairType.PAIR_SOCOFE)
            val deadline = System.currentTimeMillis() + 10_000
            while (viewModel.getStatements().value == null && System.currentTimeMillis() < deadline) {
                ShadowLooper.idleMainLooper()
                Thread.sleep(20)
            }
            assertEquals(
                listOf("ZGODA_PAROWANIE_KONT_mojePZU_nOFE", "ZGODA_UDOST_DANYCH_TAJ_ZAW"),
                viewModel.getStatements().value?.map { it.pakContentId }
            )
        } finally {
            backend.stop()
        }
    }
}
