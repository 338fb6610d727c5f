package pl.jalralin.moje.feature.sport.payment

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import app.arguments.SportPaymentArguments
import app.arguments.SportSubscription
import backend.StubBackend
import java.net.URI
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import android.os.Looper
import java.time.Duration
import org.robolectric.shadows.ShadowChoreographer
import pl.jalralin.moje.BuildConfig
import pl.jalralin.moje.R
import pl.jalralin.moje.feature.paywall.PaywallActivity

/** Paying for sport cards: the cart lists the cards that are due and hands the chosen ones to the paywall, which loads them. */
@RunWith(RobolectricTestRunner::class)
class SportPaymentTest {

    private val backend = StubBackend(URI(BuildConfig.EXAMPLE_HOSTS).port).start().apply {
        sport.cardGroups.add(
            mapOf(
                "companyName" to "Firma",
                "parentSubscriptionDTO" to sport.card(1, "1001", "Jan"),
                "relatedSubscriptionDataDTOs" to listOf(sport.card(2, "1002", "Ola", underage = true)),
            )
        )
    }

    @After
    fun stopBackend() = backend.stop()

    /** Frames run only as the clock moves on, as the loader's spinner never stops asking for one. */
    private fun <T> waitFor(read: () -> T?): T? {
        val deadline = System.currentTimeMillis() + 30_000
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            read()?.let { return it }
            Thread.sleep(20)
        }
        return null
    }

    @Test
    fun theCartSumsTheDueCardsAndPayingOpensThePaywall() {
        ShadowChoreographer.setPaused(true)
        // as ActivityNavigator.openSportPayment starts it
        val cards = listOf(SportSubscription(1, "1001", "Jan Kowalski", true, true), SportSubscription(2, "1002", "Ola Kowalski", false, true))
        val intent = Intent(ApplicationProvider.getApplicationContext(), SportPaymentActivity::class.java)
            .putExtra("sport_payment_arguments", SportPaymentArguments(cards, false))
        val activity = Robolectric.buildActivity(SportPaymentActivity::class.java, intent).setup().get()

        // the cart's total: the parent's card and the underage child's at half price
        val cart = activity.supportFragmentManager.findFragmentById(R.id.fragmentContainer)!!.childFragmentManager.fragments.first()
        val total = waitFor { cart.view?.findViewById<TextView>(R.id.titleText)?.text?.toString()?.takeIf { it.isNotEmpty() } }
        assertEquals("223.50\u00A0zł", total?.replace(',', '.'))

        activity.findViewById<View>(R.id.confirmButton)!!.performClick()
        val paywall = waitFor { shadowOf(activity).nextStartedActivity }
        assertEquals(PaywallActivity::class.java.name, paywall?.component?.className)
        assertEquals(listOf("1", "2"), backend.payments.transactions.getValue("SPORT-TX-1-2").items.map { it.id })
        // the paywall loads that transaction with its payer, the signed-in account
        val methods = Robolectric.buildActivity(PaywallActivity::class.java, paywall).setup().get()
        assertTrue(waitFor { methods.findViewById<TextView>(R.id.titleView)?.text?.takeIf { "Kowalski" in it } } != null)
    }
}
