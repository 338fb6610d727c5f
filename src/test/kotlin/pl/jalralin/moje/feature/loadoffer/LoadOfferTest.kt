package pl.jalralin.moje.feature.loadoffer

import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import app.arguments.CallbackArguments
import app.arguments.VoyagerArguments
import app.arguments.VoyagerProcessType
import app.pak.jsbridge.OffersJsBridge
import backend.Offers
import backend.StubBackend
import backend.Voyager
import feature.voyager.state.VoyagerSavedState
import java.net.URI
import java.time.LocalDate
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import pl.jalralin.moje.BuildConfig
import pl.jalralin.moje.awaitOnClock
import pl.jalralin.moje.feature.voyager.PzuVoyagerActivity
import pl.jalralin.moje.feature.webview.base.client.PzuWebView

/** The portal's page asks for a saved offer through its JS bridge; the load-offer screen loads it and hands it on. */
@RunWith(RobolectricTestRunner::class)
class LoadOfferTest {

    private val backend = StubBackend(URI(BuildConfig.EXAMPLE_HOSTS).port).start().apply {
        // A travel offer quoted in process TRAVEL-9 (a week in Europe from ten days on, its Optimum variant chosen), held for TOK-9.
        voyager.processes["TRAVEL-9"] = Voyager.Process("TRAVEL-9").apply {
            offer = mapOf("direction" to "EUROPE", "startDate" to LocalDate.now().plusDays(10).toString(), "endDate" to LocalDate.now().plusDays(16).toString(),
                "insurerParticipant" to true, "insurer" to mapOf("firstName" to "Jan", "lastName" to "Kowalski", "birthDate" to "1980-05-05"))
            selectedKey = "OPTIMUM"
        }
        offers.offers["TOK-9"] = Offers.Offer("PZUVoyager", "TRAVEL-9", LocalDate.now().plusDays(30))
    }

    @After
    fun stopBackend() = backend.stop()

    /** The page reports the offer [token]; returns what the load-offer screen then starts. */
    private fun loadFromThePortal(token: String): Intent {
        ShadowChoreographer.setPaused(true)
        val portal = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val page = PzuWebView(portal, Robolectric.buildAttributeSet().build()).also(portal::setContentView)
        OffersJsBridge(page).handleSavedOfferData("""{"offer":"$token","v":"1","t":"travel"}""")
        assertTrue(awaitOnClock { shadowOf(portal).peekNextStartedActivity() != null })
        val loadOffer = Robolectric.buildActivity(LoadOfferActivity::class.java, shadowOf(portal).nextStartedActivity).setup().get()
        assertTrue(awaitOnClock { shadowOf(loadOffer).peekNextStartedActivity() != null })
        return shadowOf(loadOffer).nextStartedActivity
    }

    @Test
    fun aHeldTravelOfferOpensOnItsSummaryInTheTravelFlow() {
        val travel = loadFromThePortal("TOK-9")
        assertEquals(PzuVoyagerActivity::class.java.name, travel.component?.className)
        val arguments = travel.getParcelableExtra("voyager_arguments", VoyagerArguments::class.java)!!
        assertEquals(VoyagerProcessType.LOAD_OFFER_SUMMARY, arguments.processType)
        assertEquals("TRAVEL-9", (arguments.savedState as VoyagerSavedState).processId2)
    }

    /** A token the backend doesn't hold is answered OFFER_NOT_FOUND: the offer's product is offered through a call back. */
    @Test
    fun anUnknownTokenLeadsToACallBackAboutTheProduct() {
        val callback = loadFromThePortal("TOK-0")
        assertEquals("pl.jalralin.moje.feature.callback.CallbackActivity", callback.component?.className)
        assertEquals(CallbackArguments("SALES", "PODROZ"), callback.getParcelableExtra("callback_arguments", CallbackArguments::class.java))
    }
}
