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
import org.robolectric.shadows.ShadowChoreographer
import pl.jalralin.moje.BuildConfig
import pl.jalralin.moje.R
import pl.jalralin.moje.awaitOnClock
import pl.jalralin.moje.clickText
import pl.jalralin.moje.showsText
import pl.jalralin.moje.feature.dashboard.DashboardActivity
import pl.jalralin.moje.feature.webview.PakFragment

/** The health tab's "Umów badanie" offers the other services, and a service's card opens the booking page that the health settings link to it. */
@RunWith(RobolectricTestRunner::class)
class HealthOtherServicesTest {

    @Test
    fun theLaboratoryCardOpensItsBookingPage() {
        val backend = StubBackend(URI(BuildConfig.EXAMPLE_HOSTS).port).start()
        try {
            ShadowChoreographer.setPaused(true)
            val dashboard = Robolectric.buildActivity(DashboardActivity::class.java).setup().get()
            val root = dashboard.window.decorView
            dashboard.findViewById<View>(R.id.nav_health)!!.performClick()
            assertTrue(awaitOnClock { root.showsText("Umów badanie") })
            root.clickText("Umów badanie")
            assertTrue(awaitOnClock { root.showsText("Badanie laboratoryjne") })
            root.clickText("Badanie laboratoryjne")
            assertTrue(awaitOnClock { dashboard.getCurrentFragment() is PakFragment })
            assertEquals(
                "https://portal.example/health/laboratory_appointment",
                (dashboard.getCurrentFragment() as PakFragment).dashboardArguments!!.url,
            )
        } finally {
            backend.stop()
        }
    }
}
