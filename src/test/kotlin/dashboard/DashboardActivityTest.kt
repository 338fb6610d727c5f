package dashboard

import android.app.Activity
import android.net.ConnectivityManager
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.dashboard.tabs.DashboardTabsFragment
import app.price.SeeThePriceFragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import app.intent.ActivityNavigator
import app.products.ProductItem
import app.serviceaccess.ServiceAccessFragment
import app.storage.StartupPreferences
import backend.StubBackend
import health.settings2.HealthBuyVisitFragment
import java.net.URI
import java.time.LocalDateTime
import kotlin.concurrent.thread
import messages.MessageDetailsFragment
import messages.MessagesListFragment
import messaging.MessageSource
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import pl.jalralin.moje.BuildConfig
import pl.jalralin.moje.R
import pl.jalralin.moje.awaitOnClock
import pl.jalralin.moje.clickText
import pl.jalralin.moje.descendants
import pl.jalralin.moje.showsText
import pl.jalralin.moje.feature.dashboard.DashboardActivity
import pl.jalralin.moje.feature.voyager.PzuVoyagerActivity
import pl.jalralin.moje.feature.webview.PakFragment
import pl.jalralin.moje.models.ProductCode
import pl.jalralin.moje.models.ProductStatus
import pl.jalralin.moje.models.SystemCode
import pl.jalralin.moje.storage.database.main.MainDatabase
import pl.jalralin.moje.storage.database.main.entity.Notification

/** The dashboard host (ActivityNavigator.openDashboard opens it after a PIN login or a payment): its screens, toolbar and prompts. */
@RunWith(RobolectricTestRunner::class)
class DashboardActivityTest {

    /** Runs [check] on the dashboard opened over the stand-in backend, once [prepare] has set it up. */
    private fun onDashboard(prepare: (StubBackend) -> Unit = {}, check: (StubBackend, DashboardActivity) -> Unit) {
        val backend = StubBackend(URI(BuildConfig.EXAMPLE_HOSTS).port).start()
        try {
            // Frames run only as the clock moves on: the loaders' animations never stop asking for one.
            ShadowChoreographer.setPaused(true)
            prepare(backend)
            check(backend, Robolectric.buildActivity(DashboardActivity::class.java).setup().get())
        } finally {
            backend.stop()
        }
    }

    @Test
    fun openDashboardShowsTheTabsScreen() = onDashboard { _, _ ->
        val from = Robolectric.buildActivity(Activity::class.java).setup().get()
        GlobalContext.get().get<ActivityNavigator>().openDashboard(from)
        val intent = shadowOf(from).nextStartedActivity
        assertEquals(DashboardActivity::class.java.name, intent.component?.className)
        val dashboard = Robolectric.buildActivity(DashboardActivity::class.java, intent).setup().get()
        assertTrue(awaitOnClock { dashboard.getCurrentFragment() is DashboardTabFragment })
    }

    /** A screen that reports its content shown (the visits on sale, once they load) stays open. */
    @Test
    fun aScreenStaysOpenOnceItsContentShows() = onDashboard { _, dashboard ->
        dashboard.showFragment(HealthBuyVisitFragment.newInstance(HealthBuyVisitFragment.BuyVariant.BUY_VARIANT))
        assertTrue(awaitOnClock { (dashboard.findViewById<RecyclerView>(R.id.listVisits)?.adapter?.itemCount ?: 0) > 0 })
        ShadowLooper.idleMainLooper()
        assertTrue(dashboard.getCurrentFragment() is HealthBuyVisitFragment)
    }

    /** The toolbar's notifications open the messages list, a message opens from it, and the backend learns that it was read. */
    @Test
    fun anOpenedMessageIsReportedRead() = onDashboard({ backend ->
        backend.dashboard.messagesRead["g1"] = false
        val message = Notification(1, "g1", "Przypomnienie", "Opłać składkę", null, "SIMPLE", null, "NEW", System.currentTimeMillis())
        thread { GlobalContext.get().get<MainDatabase>().getNotificationDao().insert(message) }.join()
    }) { backend, dashboard ->
        dashboard.findViewById<View>(R.id.badge)!!.performClick()
        val row = { dashboard.findViewById<RecyclerView>(R.id.messages_list)?.findViewHolderForAdapterPosition(0)?.itemView }
        assertTrue(awaitOnClock { dashboard.getCurrentFragment() is MessagesListFragment && row() != null })
        row()!!.performClick()
        assertTrue(awaitOnClock { dashboard.getCurrentFragment() is MessageDetailsFragment && backend.dashboard.messagesRead["g1"] == true })
    }

    /** A deep-link message whose details are empty opens nothing from its button, and its screen stays. */
    @Test
    fun aDeepLinkMessageWithoutDetailsStaysOnItsButton() = onDashboard { _, dashboard ->
        val message = Notification(2, "g2", "Nowa oferta", "Sprawdź", null, "DEEP_LINK", null, "NEW", System.currentTimeMillis())
        dashboard.showFragment(MessageDetailsFragment.newInstance(message, MessageSource.APPLICATION))
        assertTrue(awaitOnClock { dashboard.getCurrentFragment() is MessageDetailsFragment })
        dashboard.findViewById<View>(R.id.message_details_button)!!.performClick()
        assertTrue(dashboard.getCurrentFragment() is MessageDetailsFragment)
    }

    /** A pension product's portal opens through the service access loader, with the access hash the backend gives. */
    @Test
    fun theProductsPortalOpensWithItsAccessHash() = onDashboard { backend, dashboard ->
        val product = ProductItem.ActiveProduct("OFE/1", ProductCode.OFE, "OFE", null, ProductStatus.ACTIVE_WITH_DETAILS, null, SystemCode.SOCOFE, true)
        // As the products list's "go to the portal" does.
        dashboard.showFragment(ServiceAccessFragment.forProduct(product, null, "ofe"))
        assertTrue(awaitOnClock { dashboard.getCurrentFragment() is PakFragment })
        val page = (dashboard.getCurrentFragment() as PakFragment).dashboardArguments!!
        assertEquals("https://portal.example/service/socofe_inpzu", page.url)
        assertEquals(backend.dashboard.serviceHashes["SOCOFE_INPZU"], page.postData!!["hash"])
    }

    /** The products tab's "Kup online" (the portal's property survey) starts the home purchase. */
    @Test
    fun buyOnlineStartsTheHomePurchase() = onDashboard { _, dashboard ->
        assertTrue(awaitOnClock { dashboard.window.decorView.showsText("Kup online") })
        dashboard.window.decorView.clickText("Kup online")
        assertEquals("pl.jalralin.moje.feature.home.PzuHomeActivity", shadowOf(dashboard).nextStartedActivity?.component?.className)
    }

    /** The home policy's card shows the insured address and opens its details page for its number. */
    @Test
    fun theHomePolicyShowsItsAddressAndOpensItsDetails() = onDashboard { _, dashboard ->
        assertTrue(awaitOnClock { dashboard.window.decorView.showsText("Złota 44, 00-120 Warszawa") })
        dashboard.window.decorView.clickText("Dom")
        assertTrue(awaitOnClock { dashboard.getCurrentFragment() is PakFragment })
        assertEquals("https://portal.example/account/wealth/products/DOM%2F2026%2F0001", (dashboard.getCurrentFragment() as PakFragment).dashboardArguments!!.url)
    }

    /** The dashboard shows the backend's ad and the sport tabs' in-app message, and asks for a rating once the app has been used long enough. */
    @Test
    fun theAdAndTheInAppMessageShowAndTheRatingIsAskedFor() = onDashboard({ backend ->
        backend.dashboard.ads.add(mapOf("id" to 1, "title" to "Nowa oferta", "message" to "Sprawdź", "imageUrl" to "", "action" to "SIMPLE", "data" to mapOf<String, Any>()))
        backend.dashboard.inAppMessages.add(mapOf("id" to 7, "title" to "Karta sportowa", "message" to "Nowe obiekty", "moduleName" to "SPORT"))
        GlobalContext.get().get<StartupPreferences>().apply { firstStartDate = LocalDateTime.now().minusDays(20); numberOfStarts = 11 }
    }) { _, dashboard ->
        fun texts(v: View): List<String> = if (v is ViewGroup) (0 until v.childCount).flatMap { texts(v.getChildAt(it)) } else listOfNotNull((v as? TextView)?.text?.toString())
        val shown = { ShadowDialog.getLatestDialog()?.window?.decorView?.let(::texts).orEmpty() }
        assertTrue(awaitOnClock { "Nowa oferta" in shown() })
        assertEquals("pl.jalralin.moje.feature.rateApp.RateAppActivity", shadowOf(dashboard).nextStartedActivity?.component?.className)
        dashboard.showFragment(DashboardTabsFragment.newInstance())
        assertTrue(awaitOnClock { "Karta sportowa" in shown() })
    }

    /** The price check's travel card opens the travel purchase. */
    @Test
    fun thePriceChecksTravelCardOpensTheTravelPurchase() = onDashboard { _, dashboard ->
        dashboard.showFragment(SeeThePriceFragment())
        assertTrue(awaitOnClock { dashboard.window.decorView.showsText("Podróże") })
        dashboard.window.decorView.clickText("Podróże")
        val started = generateSequence { shadowOf(dashboard).nextStartedActivity }.map { it.component?.className }.toList()
        assertTrue(started.toString(), PzuVoyagerActivity::class.java.name in started)
    }

    /** The finance tab's portal, its request failed with the network down, opens the internet-error screen: its retry reloads the page, its close leaves the portal. */
    @Test
    fun thePortalsInternetErrorScreenReloadsOrClosesThePortal() = onDashboard { _, dashboard ->
        dashboard.findViewById<BottomNavigationView>(R.id.bottomNavigationView)!!.selectedItemId = R.id.TABBAR_PAYMENTS
        assertTrue(awaitOnClock { dashboard.getCurrentFragment() is PakFragment })
        shadowOf(dashboard.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        val web = dashboard.window.decorView.descendants().filterIsInstance<WebView>().single()
        val request = object : WebResourceRequest {
            override fun getUrl() = Uri.parse("https://portal.example/account/finance/summary")
            override fun isForMainFrame() = false
            override fun isRedirect() = false
            override fun hasGesture() = false
            override fun getMethod() = "GET"
            override fun getRequestHeaders() = emptyMap<String, String>()
        }
        for (result in listOf(Activity.RESULT_OK, Activity.RESULT_CANCELED)) {
            shadowOf(web).webViewClient.onReceivedError(web, request, null)
            val errorScreen = shadowOf(dashboard).nextStartedActivityForResult
            assertEquals(16323, errorScreen.requestCode)
            shadowOf(dashboard).receiveResult(errorScreen.intent, result, null)
            if (result == Activity.RESULT_OK) assertEquals(1, shadowOf(web).reloadInvocations)
        }
        assertTrue(awaitOnClock { dashboard.getCurrentFragment() !is PakFragment })
    }
}
