/*
 * Tests linking a pension fund against StubBackend. It covers: the consents StatementsViewModel
 * loads for PAIR_SOCOFE; ConnectFinanceAccountsFragment refusing to go on until its consent is
 * ticked and then opening PakFragment with the backend's hash; the checkbox renderer when a row is
 * rebound; the dialog for a sticky SystemCodeResult; and the error toast when the consent is
 * missing. Screen tests go through openUnpairedPensionFund. Each test that starts a backend stops
 * it in finally.
 */
package dashboard

import android.view.ContextThemeWrapper
import android.view.View
import android.widget.FrameLayout
import androidx.test.core.app.ApplicationProvider
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ixtebex.ConnectFinanceAccountsFragment
import app.ixtebex.StatementsViewModel
import app.model.paired.SystemCodeResult
import app.pairing.PairType
import backend.StubBackend
import java.net.URI
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.greenrobot.eventbus.EventBus
import org.koin.core.context.GlobalContext
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import pl.jalralin.moje.BuildConfig
import pl.jalralin.moje.R
import pl.jalralin.moje.awaitOnClock
import pl.jalralin.moje.clickText
import pl.jalralin.moje.descendants
import pl.jalralin.moje.feature.dashboard.DashboardActivity
import pl.jalralin.moje.feature.webview.PakFragment
import pl.jalralin.moje.models.SystemCode
import pl.jalralin.moje.ui.standard.statements.checkbox.StatementCheckBox
import regulation.RegulationCheckboxListItem
import regulation.RegulationCheckboxRenderer

/** Linking accounts from a product: the consents of its process, as the backend lists them for that process, and the portal once they are given. */
@RunWith(RobolectricTestRunner::class)
class DashboardLinkAccountsTest {

    @Test
    fun eachProcessShowsItsOwnConsents() {
        val backend = StubBackend(URI(BuildConfig.EXAMPLE_HOSTS).port).start()
        try {
            // The !! requires the backend to already hold a default PAIR_SOCOFE list. The entry is
            // replaced by that list plus one more item.
            backend.dashboard.processStatements["PAIR_SOCOFE"] =
                backend.dashboard.processStatements["PAIR_SOCOFE"]!! + mapOf("pakContentId" to "ZGODA_MARKETING", "content" to "Marketing")
            val viewModel = GlobalContext.get().get<StatementsViewModel>()
            viewModel.loadStatements(PairType.PAIR_SOCOFE)
            val deadline = System.currentTimeMillis() + 10_000
            // Polls until statements arrive or ten seconds pass. Idling runs main-looper results,
            // and the sleep leaves time for background work.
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

    /** "Połącz konto" on an unpaired pension fund: going on needs the consent ticked, then the portal opens with the backend's access hash. */
    @Test
    fun thePensionFundLinksThroughItsConsent() {
        val backend = StubBackend(URI(BuildConfig.EXAMPLE_HOSTS).port).start()
        try {
            val dashboard = openUnpairedPensionFund(backend)
            val root = dashboard.window.decorView
            // The consent is the list's third row, below the screen's fold.
            val list = { dashboard.findViewById<RecyclerView>(R.id.accountsRecyclerView) }
            // Rows must have loaded before scrolling, so that scrolling to position 2 makes the
            // RecyclerView bind the consent row and put its StatementCheckBox into the view tree.
            assertTrue(awaitOnClock { (list()?.adapter?.itemCount ?: 0) > 1 })
            list()!!.scrollToPosition(2)
            val consent = { root.descendants().filterIsInstance<StatementCheckBox>().firstOrNull() }
            assertTrue(awaitOnClock { consent() != null })
            dashboard.findViewById<View>(R.id.pzuButton)!!.performClick()
            // With the consent unticked, tapping the button leaves this fragment in place.
            assertTrue(dashboard.getCurrentFragment() is ConnectFinanceAccountsFragment)

            consent()!!.setChecked(true)
            dashboard.findViewById<View>(R.id.pzuButton)!!.performClick()
            assertTrue(awaitOnClock { dashboard.getCurrentFragment() is PakFragment })
            // The portal must receive exactly the hash the backend holds for SOCOFE_INPZU.
            assertEquals(backend.dashboard.serviceHashes["SOCOFE_INPZU"], (dashboard.getCurrentFragment() as PakFragment).dashboardArguments!!.postData!!["hash"])
        } finally {
            backend.stop()
        }
    }

    /** The consent's row, rebound to another consent (as a recycled row is), shows that consent's tick and leaves the first one's. */
    @Test
    fun aReboundConsentRowShowsItsOwnConsentsTick() {
        // The Material theme wrapper lets the row's components inflate outside an activity.
        val context = ContextThemeWrapper(ApplicationProvider.getApplicationContext(), com.google.android.material.R.style.Theme_MaterialComponents_Light)
        val renderer = RegulationCheckboxRenderer(context) {}
        // No RecyclerView is involved: the FrameLayout only serves as the parent for inflation.
        val row = renderer.createViewHolder(FrameLayout(context))
        val given = RegulationCheckboxListItem("Zgoda na udostępnienie danych", additionalInfoText = null, declarationTextUnfolded = null, isChecked = true)
        val other = RegulationCheckboxListItem("Zgoda marketingowa", additionalInfoText = null, declarationTextUnfolded = null)
        renderer.bindView(given, row)
        val checkBox = row.itemView.descendants().filterIsInstance<StatementCheckBox>().single()
        assertTrue(checkBox.isChecked)
        // Rebinding the same holder to an unticked consent must clear the tick on the same
        // checkbox.
        renderer.bindView(other, row)
        assertFalse(checkBox.isChecked)
        // Clearing the tick during the rebind must not be written back into the first item.
        assertTrue(given.isChecked)
    }

    /** Back from the portal with the account linked, the products screen says so. */
    @Test
    fun aLinkedAccountIsReportedAsLinked() {
        val backend = StubBackend(URI(BuildConfig.EXAMPLE_HOSTS).port).start()
        try {
            // The backend's default products are used. The test waits until the product list is
            // shown, so the products screen is up before the event is posted.
            val dashboard = Robolectric.buildActivity(DashboardActivity::class.java).setup().get()
            assertTrue(awaitOnClock { dashboard.window.decorView.descendants().any { it is RecyclerView && it.id == R.id.productList && it.isShown } })
            // A sticky event is delivered even to subscribers that register later. EventBus's
            // default instance is shared across the process, so finally removes it to keep it out
            // of other tests.
            EventBus.getDefault().postSticky(SystemCodeResult(SystemCode.SOCOFE, isSuccess = true))
            // Waits for the latest dialog to show the linked-account message.
            assertTrue(awaitOnClock { ShadowDialog.getLatestDialog()?.window?.decorView?.descendants()?.any { it is TextView && it.text.toString() == "Konto socofe zostało połączone." } == true })
        } finally {
            EventBus.getDefault().removeStickyEvent(SystemCodeResult::class.java)
            backend.stop()
        }
    }

    /** A pension fund whose process lists no data-sharing consent: the screen closes with an error instead of crashing. */
    @Test
    fun aMissingConsentClosesTheScreenWithAnError() {
        val backend = StubBackend(URI(BuildConfig.EXAMPLE_HOSTS).port).start()
        try {
            // Keeping only the first statement drops the data-sharing consent that the linking
            // screen needs.
            backend.dashboard.processStatements["PAIR_SOCOFE"] = backend.dashboard.processStatements["PAIR_SOCOFE"]!!.take(1)
            val dashboard = openUnpairedPensionFund(backend)
            // The failure toast comes first, then the linking screen must leave.
            assertTrue(awaitOnClock { ShadowToast.showedToast(dashboard.getString(R.string.general_failure)) })
            assertTrue(awaitOnClock { dashboard.getCurrentFragment() !is ConnectFinanceAccountsFragment })
        } finally {
            backend.stop()
        }
    }

    /** The dashboard with an unpaired pension fund as its one product, once "Połącz konto" on it was tapped. */
    private fun openUnpairedPensionFund(backend: StubBackend): DashboardActivity {
        // Choreographer frames are paused, so endless loader animations cannot keep the looper
        // busy while awaitOnClock advances the clock.
        ShadowChoreographer.setPaused(true)
        // Clearing the products makes the fund the only product, so its "Połącz konto" is the only
        // one on screen.
        backend.dashboard.products.clear()
        backend.dashboard.products += mapOf("id" to "OFE-1", "name" to "OFE", "number" to "OFE-1", "status" to "ACTIVE_NOT_PAIRED",
            "productType" to "FINANCE", "productCode" to "OFE", "systemCode" to "SOCOFE")
        val dashboard = Robolectric.buildActivity(DashboardActivity::class.java).setup().get()
        val root = dashboard.window.decorView
        // The button text appears only after the products load, so it is awaited before clicking.
        // The caller still owns stopping the backend.
        assertTrue(awaitOnClock { root.descendants().any { it is TextView && it.text.toString() == "Połącz konto" } })
        root.clickText("Połącz konto")
        return dashboard
    }
}
