package pl.jalralin.moje.feature.loadoffer

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.appcompat.app.AppCompatActivity
import androidx.test.core.app.ApplicationProvider
import app.arguments.CallbackArguments
import app.arguments.HomeArguments
import app.arguments.HomeProcessType
import app.arguments.VoyagerArguments
import app.arguments.VoyagerProcessType
import app.pak.jsbridge.OffersJsBridge
import backend.Home
import backend.Offers
import backend.StubBackend
import backend.Voyager
import feature.voyager.state.VoyagerSavedState
import home.HomeState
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
import org.robolectric.shadows.ShadowDialog
import pl.jalralin.moje.BuildConfig
import pl.jalralin.moje.awaitOnClock
import pl.jalralin.moje.clickText
import pl.jalralin.moje.feature.dashboard.DashboardActivity
import pl.jalralin.moje.feature.home.PzuHomeActivity
import pl.jalralin.moje.feature.launcher.LauncherActivity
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

    /** The page reports the offer [token] of [type]; returns the load-offer screen it opens. */
    private fun openFromThePortal(token: String, type: String = "travel"): Activity {
        ShadowChoreographer.setPaused(true)
        val portal = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val page = PzuWebView(portal, Robolectric.buildAttributeSet().build()).also(portal::setContentView)
        OffersJsBridge(page).handleSavedOfferData("""{"offer":"$token","v":"1","t":"$type"}""")
        return loadOfferFrom(portal)
    }

    /** The page reports the offer [token]; returns what the load-offer screen then starts. */
    private fun loadFromThePortal(token: String): Intent = startedBy(openFromThePortal(token))

    /** [caller] opens the load-offer screen; returns it. */
    private fun loadOfferFrom(caller: Activity): Activity {
        assertTrue(awaitOnClock { shadowOf(caller).peekNextStartedActivity() != null })
        return Robolectric.buildActivity(LoadOfferActivity::class.java, shadowOf(caller).nextStartedActivity).setup().get()
    }

    /** What [loadOffer] starts. */
    private fun startedBy(loadOffer: Activity): Intent {
        assertTrue(awaitOnClock { shadowOf(loadOffer).peekNextStartedActivity() != null })
        return shadowOf(loadOffer).nextStartedActivity
    }

    /** [caller] opens the load-offer screen; returns what that screen then starts. */
    private fun loadedFrom(caller: Activity): Intent = startedBy(loadOfferFrom(caller))

    @Test
    fun aHeldTravelOfferOpensOnItsSummaryInTheTravelFlow() {
        val travel = loadFromThePortal("TOK-9")
        assertEquals(PzuVoyagerActivity::class.java.name, travel.component?.className)
        val arguments = travel.getParcelableExtra("voyager_arguments", VoyagerArguments::class.java)!!
        assertEquals(VoyagerProcessType.LOAD_OFFER_SUMMARY, arguments.processType)
        assertEquals("TRAVEL-9", (arguments.savedState as VoyagerSavedState).processId2)
    }

    /** The app started with an offer link hands it to the dashboard (through the intro and pairing), which opens the offer. */
    @Test
    fun anOfferLinkOpensTheOfferFromTheDashboard() {
        ShadowChoreographer.setPaused(true)
        val context = ApplicationProvider.getApplicationContext<Context>()
        val link = Uri.parse("https://moje.jalralin.pl/dss/display_offer?offer=TOK-9&v=1&t=travel")
        val launcher = Robolectric.buildActivity(LauncherActivity::class.java, Intent(Intent.ACTION_VIEW, link, context, LauncherActivity::class.java)).setup().get()
        val handedOn = shadowOf(launcher).nextStartedActivity.extras!!
        val dashboard = Robolectric.buildActivity(DashboardActivity::class.java, Intent(context, DashboardActivity::class.java).putExtras(handedOn)).setup().get()
        // The dashboard asks for the notifications' permission first.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(dashboard).nextStartedActivity.action)
        val travel = loadedFrom(dashboard)
        assertEquals(PzuVoyagerActivity::class.java.name, travel.component?.className)
        assertEquals(VoyagerProcessType.LOAD_OFFER_SUMMARY, travel.getParcelableExtra("voyager_arguments", VoyagerArguments::class.java)!!.processType)
    }

    /** A home offer whose protection was to start yesterday is configured again in the home flow, on the offer's own process. */
    @Test
    fun aHomeOfferPastItsStartDateIsConfiguredAgainOnItsProcess() {
        backend.home.processes["HOME-8"] = Home.Process("HOME-8", "APARTMENT_OWNER").apply {
            sections["extendedHomeData"] = mapOf("area" to 50, "propertyValue" to 400_000, "constructionYear" to 2000)
            sections["basicHomeData"] = mapOf("policyStartDate" to LocalDate.now().minusDays(1).toString())
        }
        backend.offers.offers["TOK-8"] = Offers.Offer("PZUDOM", "HOME-8", LocalDate.now().plusDays(30))
        val loadOffer = openFromThePortal("TOK-8", "home")
        assertTrue(awaitOnClock { ShadowDialog.getLatestDialog()?.isShowing == true })
        ShadowDialog.getLatestDialog().window!!.decorView.clickText("Skonfiguruj ofertę", ignoreCase = true)
        val home = startedBy(loadOffer)
        assertEquals(PzuHomeActivity::class.java.name, home.component?.className)
        val arguments = home.getParcelableExtra("home_arguments", HomeArguments::class.java)!!
        assertEquals(HomeProcessType.STANDARD, arguments.processType)
        assertEquals("HOME-8", (arguments.savedState as? HomeState)?.processId)
    }

    /** A token the backend doesn't hold is answered OFFER_NOT_FOUND: the offer's product is offered through a call back. */
    @Test
    fun anUnknownTokenLeadsToACallBackAboutTheProduct() {
        val callback = loadFromThePortal("TOK-0")
        assertEquals("pl.jalralin.moje.feature.callback.CallbackActivity", callback.component?.className)
        assertEquals(CallbackArguments("SALES", "PODROZ"), callback.getParcelableExtra("callback_arguments", CallbackArguments::class.java))
    }
}
