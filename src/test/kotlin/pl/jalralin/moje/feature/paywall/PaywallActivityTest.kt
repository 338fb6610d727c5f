/*
 * Drives the paywall screen under Robolectric against a local backend seeded with one transaction
 * of two items and a payer, and checks which texts the screen ends up showing. Each test opens the
 * activity through openPaywall, which pauses the choreographer and then steps the main looper's
 * clock in 20 ms slices until an expected text appears or 30 seconds pass. texts flattens the view
 * tree into its strings for the assertions. JUnit builds a new instance for each test, so each
 * test gets a freshly seeded backend, and it is stopped after that test.
 */
package pl.jalralin.moje.feature.paywall

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import app.arguments.PaywallArguments
import backend.Payments
import backend.StubBackend
import java.net.URI
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import pl.jalralin.moje.BuildConfig

@RunWith(RobolectricTestRunner::class)
class PaywallActivityTest {

    /**
     * The backend listens on the port of the build's configured host address; the transaction is
     * stored under the same id the tests put in the intent.
     */
    private val backend = StubBackend(URI(BuildConfig.EXAMPLE_HOSTS).port).start().apply {
        payments.transactions["TR-1"] = Payments.Transaction(
            listOf(
                Payments.Item("1", "Ubezpieczenie domu", "PZU_DOM", "POL-1", 120.10),
                Payments.Item("2", "Ubezpieczenie auta", "PZU_AUTO", "POL-2", 80.20),
            ),
            mapOf("payerType" to "PERSON", "email" to "jan@example.pl", "firstName" to "Jan", "lastName" to "Kowalski"),
        )
    }

    @After
    fun stopBackend() = backend.stop()

    /**
     * Walks the tree depth-first in child order; views that are neither TextView nor ViewGroup add
     * nothing, and hidden views count too, since visibility is never checked.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * Opens the paywall as ActivityNavigator.openPayment does and waits until [shown] is on screen.
     * Frames run only as the clock moves on, as the loader's spinner never stops asking for one.
     */
    private fun openPaywall(transactionId: String, shown: String): List<String> {
        // Paused before the activity is built, so its first frames also wait for the clock steps
        // below.
        ShadowChoreographer.setPaused(true)
        val intent = Intent(ApplicationProvider.getApplicationContext(), PaywallActivity::class.java)
            .putExtra("paywall_arguments", PaywallArguments(transactionId))
        val activity = Robolectric.buildActivity(PaywallActivity::class.java, intent).setup().get()
        val deadline = System.currentTimeMillis() + 30_000
        var screen = texts(activity.window.decorView)
        // On timeout the loop returns whatever is on screen rather than failing, so a missing text
        // shows up in the callers' assertions together with the screen dump.
        while (screen.none { shown in it } && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            // idleFor moves only the looper's fake clock; the real sleep gives the backend and the
            // app's background threads time to answer between steps.
            Thread.sleep(20)
            screen = texts(activity.window.decorView)
        }
        return screen
    }

    @Test
    fun paywallListsTheTransactionsAndThePaymentMethods() {
        val screen = openPaywall("TR-1", "Przelew online")
        listOf("Jan Kowalski", "Ubezpieczenie domu", "Ubezpieczenie auta", "BLIK", "Przelew online", "Nowa karta", "Raty")
            .forEach { text -> assertTrue("$text in $screen", screen.any { text in it }) }
        // Google Pay stays out: the stand-in's client answers not ready unless a test says so.
        assertTrue(screen.none { "Google Pay" in it })
    }

    @Test
    fun aTransactionMarkedPaidOpensOnTheAlreadyPaidMessage() {
        // Marked paid before the activity opens, so the first load already sees the transaction as
        // paid; the wait targets the paid message, and the method list must be absent.
        backend.paidTransactions.add("TR-1")
        val screen = openPaywall("TR-1", "już opłacona")
        assertTrue(screen.none { "Przelew online" in it })
    }
}
