/*
 * Walks the paywall past its method list for one seeded single-item transaction: a new card
 * through the card form to the payment web page, instalments, BLIK, the return from the payment
 * page and the result handed to the dashboard. The helpers chain: openPaywall waits for the
 * methods, the pay-to-the-payment-page helpers drive one method until the web view shows, backTo
 * acts as the page's redirect through the web view client, backFromThePaymentPage then runs the
 * service the process step started, and theDashboardStarted builds the activity the closing
 * paywall launched. Most waits go through idleUntil, which fails after 30 seconds. Tests change
 * the backend's paid set or timeout to choose the outcome.
 */
package pl.jalralin.moje.feature.paywall

import android.app.Activity
import android.app.Service
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.webkit.WebResourceRequest
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.test.core.app.ApplicationProvider
import app.blik.BlikPendingDialogFragment
import blik.BlikPaymentSheet
import installments.InstallmentsBottomSheet
import app.arguments.PaywallArguments
import backend.Payments
import backend.StubBackend
import java.net.URI
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import pl.jalralin.moje.BuildConfig
import pl.jalralin.moje.R
import pl.jalralin.moje.feature.dashboard.DashboardActivity
import pl.jalralin.moje.feature.common.webview.basic.client.BasicWebView
import pl.jalralin.moje.descendants
import pl.teldator.autopay.sdk.views.blik.APBlikView

/** The paywall's steps after the method list, from the chosen method on, as PaywallActivity runs them. */
@RunWith(RobolectricTestRunner::class)
class PaywallPaymentStepsTest {

    private val backend = StubBackend(URI(BuildConfig.EXAMPLE_HOSTS).port).start().apply {
        payments.transactions["TR-2"] = Payments.Transaction(
            listOf(Payments.Item("1", "Ubezpieczenie domu", "PZU_DOM", "POL-1", 120.10)),
            mapOf("payerType" to "PERSON", "email" to "jan@example.pl", "firstName" to "Jan", "lastName" to "Kowalski"),
        )
    }

    @After
    fun stopBackend() = backend.stop()

    /**
     * Set by openPaywall and kept so a test can pause and resume this same activity.
     */
    private lateinit var controller: ActivityController<PaywallActivity>
    private lateinit var activity: PaywallActivity

    /** Runs the main looper, its clock moving on, until [done] holds (frames run only as the clock moves on). */
    private fun idleUntil(what: String, done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 30_000
        while (!done()) {
            // Checked before every step, so a condition that never holds fails with its name
            // instead of looping forever.
            assertTrue("waiting for $what", System.currentTimeMillis() < deadline)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(20)
        }
    }

    /**
     * Only views actually shown count, so text on hidden steps doesn't match; on lets the same
     * check run against the dashboard.
     */
    private fun shown(text: String, on: Activity = activity) = on.window.decorView.descendants().any { it is TextView && it.isShown && text in it.text.toString() }

    private fun clickText(text: String) {
        // Unlike shown, this matches the whole text exactly, and first throws if no shown view
        // carries it.
        var view: View? = activity.window.decorView.descendants().first { it is TextView && it.isShown && it.text.toString() == text }
        // The text view itself may not take clicks, so the click goes to its nearest clickable
        // ancestor.
        while (view != null && !view.isClickable) view = view.parent as? View
        // The !! throws if no ancestor is clickable.
        view!!.performClick()
    }

    private fun view(id: Int): View = activity.findViewById<View>(id)!!

    private fun textView(id: Int): TextView = activity.findViewById<TextView>(id)!!

    private fun openPaywall() {
        ShadowChoreographer.setPaused(true)
        val intent = Intent(ApplicationProvider.getApplicationContext(), PaywallActivity::class.java)
            .putExtra("paywall_arguments", PaywallArguments("TR-2"))
        controller = Robolectric.buildActivity(PaywallActivity::class.java, intent).setup()
        activity = controller.get()
        // Every test starts from here, with the new-card entry taken as the sign that the method
        // list has loaded.
        idleUntil("the payment methods") { shown("Nowa karta") }
    }

    /** Pays TR-2 with a new card up to the payment page, which it hands back. */
    private fun payByCardToThePaymentPage(): BasicWebView {
        openPaywall()
        clickText("Nowa karta")
        // Clicking the method only selects it; this pay button then leads to the card form, which
        // the next wait expects.
        view(R.id.payButton).performClick()
        idleUntil("the card form") { activity.findViewById<View>(R.id.ap_card_number_input)?.isShown == true }
        // Setting the text runs the fields' text watchers, which the formatting checks below
        // depend on.
        mapOf(R.id.ap_card_number_input to "4111111111111111", R.id.ap_cardholder_name_input to "Jan Kowalski",
            R.id.ap_expiry_input to "1230", R.id.ap_cvv_input to "123")
            .forEach { (id, text) -> textView(id).text = text }
        // The card form keeps the number in groups of four and the expiry as MM/YY.
        assertEquals("4111 1111 1111 1111", textView(R.id.ap_card_number_input).text.toString())
        assertEquals("12/30", textView(R.id.ap_expiry_input).text.toString())
        view(R.id.ap_pay_button).performClick()

        // The start request is the first sign that the form was accepted; single() below requires
        // that exactly one was sent.
        idleUntil("the payment's start") { backend.payments.startRequests.isNotEmpty() }
        @Suppress("UNCHECKED_CAST")
        val method = backend.gson.fromJson(backend.payments.startRequests.values.single(), Map::class.java)["paymentMethod"] as Map<String, Any>
        assertEquals("CARD_TOKEN", method["type"])
        // The token, opened by the backend, must hold the full number and the holder's last name,
        // so the card data travel only inside it.
        val card = backend.payments.openCardToken(method["token"] as String)
        assertTrue(card, "4111111111111111" in card && "Kowalski" in card)
        // The web view shows only after the start has been answered, so this wait also covers the
        // reply.
        idleUntil("the payment page") { activity.window.decorView.descendants().any { it is BasicWebView && it.isShown } }
        return activity.window.decorView.descendants().filterIsInstance<BasicWebView>().single()
    }

    @Test
    fun aNewCardIsEncryptedWithTheGatewaysKeyAndItsPaymentOpensInTheWebView() {
        // The helper's own assertions make up this test; the web view it returns is not used.
        payByCardToThePaymentPage()
    }

    /** The payment page sends the payer back to its pending page: the process step starts the service that follows the payment, run here as Android would. */
    private fun backFromThePaymentPage(webView: BasicWebView) {
        // Only the payment created by the card step exists, and its id goes into the pending
        // address.
        val paymentId = backend.payments.payments.keys.single()
        backTo(webView, "https://insurer-portal.example/payments/pending/$paymentId")
        // The process step starts the service, so the service can be run only once this
        // destination is reached.
        idleUntil("the payment process") { activity.navController.currentDestination?.id == R.id.paymentProcessFragment }
        runTheStartedService()
    }

    private fun backTo(webView: BasicWebView, address: String) {
        // Calling the client's override hook directly acts as the page navigating; the other
        // request fields describe a plain main-frame GET without a gesture or redirect.
        webView.webViewClient.shouldOverrideUrlLoading(webView, object : WebResourceRequest {
            override fun getUrl(): Uri = Uri.parse(address)
            override fun isForMainFrame() = true
            override fun isRedirect() = false
            override fun hasGesture() = false
            override fun getMethod() = "GET"
            override fun getRequestHeaders(): Map<String, String> = emptyMap()
        })
    }

    /** The dashboard that the closed paywall started, on the result page it was handed. */
    private fun theDashboardStarted(page: String): Activity {
        // nextStartedActivity removes the intent the closing paywall sent from the queue, and
        // building the dashboard from it shows which result page it was handed.
        val dashboard = Robolectric.buildActivity(DashboardActivity::class.java, shadowOf(activity).nextStartedActivity).setup().get()
        idleUntil("the result page") { shown(page, dashboard) }
        return dashboard
    }

    /** Runs the service the process step started (it follows the payment), as Android would. */
    private fun runTheStartedService() {
        // Robolectric only records started services, so the test pops the oldest recorded intent
        // and runs it itself.
        val started = shadowOf(activity.application).nextStartedService
        @Suppress("UNCHECKED_CAST")
        Robolectric.buildService(Class.forName(started.component!!.className) as Class<Service>, started).create().startCommand(0, 1)
    }

    @Test
    fun aPaymentMarkedPaidEndsOnTheThankYouPageWithItsDetails() {
        val webView = payByCardToThePaymentPage()
        // Marked paid only after the card step, so the checks made after the return find the
        // payment done.
        backend.paidTransactions.add("TR-2")
        backFromThePaymentPage(webView)
        idleUntil("the paywall to close") { activity.isFinishing }
        val paymentId = backend.payments.payments.keys.single()
        // The paywall must have posted to this payment's endpoint before it closed.
        assertTrue(backend.requests.contains("POST /api/priv/customerapp/v1/transactions/payments/$paymentId"))
        val dashboard = theDashboardStarted("Płatność zakończona powodzeniem")
        // A full payment leaves nothing due, so the remaining-amount line must be missing.
        assertTrue(shown("Otrzymaliśmy Twoją płatność.", dashboard) && !shown("Do zapłaty pozostało", dashboard))
    }

    /** Asks for instalments up to their payment page, which it hands back. */
    private fun payByInstalmentsToThePaymentPage(): BasicWebView {
        openPaywall()
        clickText("Raty")
        // The sheet may sit in a child fragment manager, so the search walks the whole fragment
        // tree; a non-null view means the sheet has been created.
        idleUntil("the instalments sheet") { fragments(activity.supportFragmentManager).any { it is InstallmentsBottomSheet && it.view != null } }
        // The sheet's own pay button starts the instalment payment, not the activity's.
        fragments(activity.supportFragmentManager).first { it is InstallmentsBottomSheet }.requireView().findViewById<View>(R.id.payButton)!!.performClick()
        idleUntil("the payment page") { activity.window.decorView.descendants().any { it is BasicWebView && it.isShown } }
        return activity.window.decorView.descendants().filterIsInstance<BasicWebView>().single()
    }

    @Test
    fun anInstalmentPaymentEndsOnTheInstalmentThankYouPage() {
        // No service is run here: returning to the instalment thank-you address alone is expected
        // to close the paywall.
        backTo(payByInstalmentsToThePaymentPage(), "https://insurer-portal.example/payments/installment-thank-you")
        idleUntil("the paywall to close") { activity.isFinishing }
        theDashboardStarted("Wniosek o raty został złożony")
    }

    @Test
    fun aPaymentPageLeftAndResumedOpensItsThankYouPageOnce() {
        val webView = payByInstalmentsToThePaymentPage()
        // Pausing and resuming while the payment page is up must not make the later return open
        // the result twice.
        controller.pause().resume()
        backTo(webView, "https://insurer-portal.example/payments/installment-thank-you")
        idleUntil("the paywall to close") { activity.isFinishing }
        theDashboardStarted("Wniosek o raty został złożony")
        // theDashboardStarted has already removed the first dashboard intent, so any dashboard
        // intent still queued would be a second one.
        val startedLater = generateSequence { shadowOf(activity).nextStartedActivity }.toList()
        assertTrue(startedLater.none { it.component?.className == DashboardActivity::class.java.name })
    }

    @Test
    fun aPaymentLeftUnpaidPastItsTimeEndsOnTheTimeoutStep() {
        val webView = payByCardToThePaymentPage()
        // With no time allowed, the still-unpaid payment is expected to end on the timeout step.
        backend.payments.paymentTimeoutMs = 0
        backFromThePaymentPage(webView)
        idleUntil("the timeout step") { activity.navController.currentDestination?.id == R.id.paywallTimeoutFragment }
        // Unlike a paid result, the timeout step keeps the paywall open.
        assertTrue(!activity.isFinishing)
    }

    @Test
    fun aCardWithAWrongNumberIsNotSent() {
        openPaywall()
        clickText("Nowa karta")
        view(R.id.payButton).performClick()
        idleUntil("the card form") { activity.findViewById<View>(R.id.ap_card_number_input)?.isShown == true }
        // The number differs from the one the other card test pays with only in its last digit,
        // and the name is a single word; the form must reject both.
        mapOf(R.id.ap_card_number_input to "4111111111111112", R.id.ap_cardholder_name_input to "Jan",
            R.id.ap_expiry_input to "1230", R.id.ap_cvv_input to "123")
            .forEach { (id, text) -> textView(id).text = text }
        view(R.id.ap_pay_button).performClick()
        // A fixed wait is enough, since the rejection involves no backend call.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        assertTrue(shown("Nieprawidłowy numer karty") && shown("Podaj imię i nazwisko"))
        // No key fetch means the card was stopped before anything was encrypted.
        assertTrue(backend.requests.none { "get_encryption_key" in it })
    }

    /**
     * Depth-first, with each parent before its children, so sheets nested in other fragments are
     * found.
     */
    private fun fragments(manager: FragmentManager): List<Fragment> =
        manager.fragments.flatMap { listOf(it) + fragments(it.childFragmentManager) }

    @Test
    fun theSdksBlikViewHandsItsCodeToItsCallbackWhenPayIsPressed() {
        // The SDK view is tested alone on a bare activity, not through the paywall.
        val blik = APBlikView(Robolectric.buildActivity(AppCompatActivity::class.java).setup().get(), null)
        var sent: Map<String, String>? = null
        blik.setCallback { sent = it }
        // One digit per cell; zip stops at whichever runs out first, cells or digits.
        blik.codeView.cellViews.zip("777123".toList()).forEach { (cell, digit) -> cell.setText(digit.toString()) }
        // The button must be enabled by the filled cells before the click counts.
        assertTrue(blik.payButton.isEnabled)
        blik.payButton.performClick()
        // The callback receives a single-entry map keyed by the authorization-code field.
        assertEquals(mapOf("AuthorizationCode" to "777123"), sent)
    }

    @Test
    fun aBlikCodePaymentGoesStraightToTheProcessStep() {
        openPaywall()
        clickText("BLIK")
        idleUntil("the BLIK sheet") { fragments(activity.supportFragmentManager).any { it is BlikPaymentSheet && it.view != null } }
        val sheet = fragments(activity.supportFragmentManager).first { it is BlikPaymentSheet }.requireView()
        // The paywall's BLIK sheet has six separate digit fields, filled here in order.
        listOf(R.id.blikInputDigitFirst, R.id.blikInputDigitSecond, R.id.blikInputDigitThird, R.id.blikInputDigitFourth,
            R.id.blikInputDigitFifth, R.id.blikInputDigitSixth).zip("777123".toList())
            .forEach { (id, digit) -> sheet.findViewById<TextView>(id)!!.text = digit.toString() }
        sheet.findViewById<View>(R.id.payButton)!!.performClick()

        // BLIK skips the web page: paying goes straight to the process step.
        idleUntil("the payment process") { activity.navController.currentDestination?.id == R.id.paymentProcessFragment }
        @Suppress("UNCHECKED_CAST")
        val method = backend.gson.fromJson(backend.payments.startRequests.values.single(), Map::class.java)["paymentMethod"] as Map<String, Any>
        // The code travels in the start request unchanged, next to its type.
        assertEquals(listOf("BLIK", "777123"), listOf(method["type"], method["code"]))
        assertTrue(activity.window.decorView.descendants().none { it is BasicWebView })
        // The process step waits for the bank app's confirmation with the BLIK pending dialog, asking the
        // payment's status: pending until the test marks it paid, then the paywall closes on its result.
        idleUntil("the BLIK pending dialog") { fragments(activity.supportFragmentManager).any { it is BlikPendingDialogFragment } }
        // Run once the pending dialog is up; the wait below then needs at least two status
        // requests, so the status has been checked again while still unpaid.
        runTheStartedService()
        idleUntil("the status asked") { backend.requests.count { it.endsWith("/status") } >= 2 }
        // While unpaid, the paywall stays open.
        assertTrue(!activity.isFinishing)
        // Once marked paid, a later status check is expected to close the paywall.
        backend.paidTransactions.add("TR-2")
        idleUntil("the paywall to close") { activity.isFinishing }
    }
}
