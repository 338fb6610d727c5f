/*
 * Checks the payment result pages. ActivityNavigator, taken from Koin, is called on a bare
 * activity, and the dashboard is built from the intent it started. Each page is then checked by
 * looking for visible text in the view tree. A postponed AUTO payment must show its pending page
 * with the related line, but not the paid page's text. A failed HOME payment must show the amount
 * due, and its pay button must open PaywallActivity on the section's transaction id.
 */
package pl.jalralin.moje.feature.payments.thyp

import android.app.Activity
import android.view.View
import android.widget.TextView
import app.arguments.PaywallArguments
import app.intent.ActivityNavigator
import backend.StubBackend
import java.net.URI
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import pl.jalralin.moje.BuildConfig
import pl.jalralin.moje.R
import pl.jalralin.moje.awaitOnClock
import pl.jalralin.moje.core.model.paywall.PageTypeStatus
import pl.jalralin.moje.core.model.paywall.PaymentAmount
import pl.jalralin.moje.core.model.paywall.PaymentDetails
import pl.jalralin.moje.core.model.paywall.PaymentSection
import pl.jalralin.moje.core.model.paywall.PaymentSectionType
import pl.jalralin.moje.core.model.paywall.PaywallProductCode
import pl.jalralin.moje.feature.dashboard.DashboardActivity
import pl.jalralin.moje.feature.paywall.PaywallActivity
import pl.jalralin.moje.navigator.arguments.DelayedPaymentThankYouPageArguments
import pl.jalralin.moje.descendants

/** The payment's result pages, which the dashboard opens where ActivityNavigator leads it with a payment's result. */
@RunWith(RobolectricTestRunner::class)
class ThankYouPagesTest {

    private val backend = StubBackend(URI(BuildConfig.EXAMPLE_HOSTS).port).start()

    @After
    fun stopBackend() = backend.stop()

    /**
     * Only TextViews shown right now count, and matching is by substring, so a hidden view that
     * holds the text does not match.
     */
    private fun Activity.shown(text: String) = window.decorView.descendants().any { it is TextView && it.isShown && text in it.text.toString() }

    /** The dashboard that ActivityNavigator's [open] starts from another screen. */
    private fun dashboard(open: ActivityNavigator.(Activity) -> Unit): DashboardActivity {
        ShadowChoreographer.setPaused(true)
        // A plain Activity is enough as the starting screen; the navigator's start lands in its
        // shadow, and the next intent is taken from there.
        val from = Robolectric.buildActivity(Activity::class.java).setup().get()
        // open is a lambda with ActivityNavigator as its receiver, so each test calls one
        // navigator method with the starting activity.
        GlobalContext.get().get<ActivityNavigator>().open(from)
        return Robolectric.buildActivity(DashboardActivity::class.java, shadowOf(from).nextStartedActivity).setup().get()
    }

    /** A payment put off (as the motor and home purchases' payment start answers it) ends on the page that says it is pending. */
    @Test
    fun aPostponedPaymentEndsOnThePageThatSaysItIsPending() {
        val dashboard = dashboard { openDelayedPaymentThankYou(it, DelayedPaymentThankYouPageArguments(true, PaywallProductCode.AUTO)) }
        assertTrue(awaitOnClock { dashboard.shown("Płatność w toku") })
        // Checked after the wait, so both lines must be on screen together and the paid page's
        // text must be absent.
        assertTrue(dashboard.shown("Pojazd wymaga oględzin") && !dashboard.shown("Otrzymaliśmy Twoją płatność"))
    }

    /** A failed payment shows the sum still due, and paying again opens the paywall on its transaction. */
    @Test
    fun aFailedPaymentOffersToPayItsTransactionAgain() {
        // The expected page text combines this section's display amount, 120,10, with its symbol.
        val due = PaymentSection(PaymentSectionType.RESTART_PAYMENT, transactionId = "TR-9", totalAmount = PaymentAmount(120.1, "PLN", "zł", "120,10"))
        val details = PaymentDetails(productCode = PaywallProductCode.HOME, pageTypeStatus = PageTypeStatus.FAIL, sections = listOf(due))
        val dashboard = dashboard { openPaywallThankYou(it, null, details, null) }
        assertTrue(awaitOnClock { dashboard.shown("Do zapłaty pozostało 120,10 zł") })
        assertTrue(dashboard.shown("Płatność nie powiodła się"))
        // Clicking runs synchronously, so the paywall start is already in the dashboard's shadow
        // on the next line.
        dashboard.findViewById<View>(R.id.paymentButton)!!.performClick()
        val paywall = shadowOf(dashboard).nextStartedActivity
        assertEquals(PaywallActivity::class.java.name, paywall.component?.className)
        // Compared with equals, so the arguments must carry the section's transaction id TR-9 and
        // nothing else that differs.
        assertEquals(PaywallArguments("TR-9"), paywall.getParcelableExtra("paywall_arguments", PaywallArguments::class.java))
    }
}
