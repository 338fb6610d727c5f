package pl.jalralin.moje.health

import android.view.View
import backend.StubBackend
import java.net.URI
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowChoreographer
import pl.jalralin.moje.BuildConfig
import pl.jalralin.moje.R
import pl.jalralin.moje.awaitOnClock
import pl.jalralin.moje.clickText
import pl.jalralin.moje.showsText
import pl.jalralin.moje.feature.dashboard.DashboardActivity
import pl.jalralin.moje.feature.webview.PakFragment

/** The health tab's "Umów badanie" offers the other services, and a service's card opens the booking page that the health settings link to it; the documents tab's cards open their portal pages. */
@RunWith(RobolectricTestRunner::class)
class HealthOtherServicesTest {

    /** On the health tab, taps [first] and then [second], which opens the portal page [url] in the dashboard. */
    private fun tapsOpenThePortalPage(first: String, second: String, url: String) {
        val backend = StubBackend(URI(BuildConfig.EXAMPLE_HOSTS).port).start()
        try {
            ShadowChoreographer.setPaused(true)
            val dashboard = Robolectric.buildActivity(DashboardActivity::class.java).setup().get()
            val root = dashboard.window.decorView
            dashboard.findViewById<View>(R.id.nav_health)!!.performClick()
            assertTrue(awaitOnClock { root.showsText(first) })
            root.clickText(first)
            assertTrue(awaitOnClock { root.showsText(second) })
            root.clickText(second)
            assertTrue(awaitOnClock { dashboard.getCurrentFragment() is PakFragment })
            assertEquals(url, (dashboard.getCurrentFragment() as PakFragment).dashboardArguments!!.url)
        } finally {
            backend.stop()
        }
    }

    @Test
    fun theLaboratoryCardOpensItsBookingPage() =
        tapsOpenThePortalPage("Umów badanie", "Badanie laboratoryjne", "https://portal.example/health/laboratory_appointment")

    @Test
    @Config(qualifiers = "w360dp-h800dp")
    fun theDocumentsTabsReferralsCardOpensItsPortalPage() =
        tapsOpenThePortalPage("Dokumenty", "Skierowania", "https://portal.example/health/health_documents_referrals")
}
