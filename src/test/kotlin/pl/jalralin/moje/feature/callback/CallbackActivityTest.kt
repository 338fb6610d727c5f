/*
 * Drives the call-ordering form under Robolectric. Each test starts a StubBackend on the port of
 * BuildConfig.EXAMPLE_HOSTS and reaches the form the way the contact screen opens it. It waits
 * until the backend's choices fill the spinners, then checks the spinners' defaults, the request
 * the backend records, or whether the send button is enabled. openForm owns the backend's
 * shutdown: each test hands its backend in, and its checks run inside openForm's callback while
 * that backend is still up.
 */
package pl.jalralin.moje.feature.callback

import android.content.Intent
import android.view.View
import androidx.test.core.app.ApplicationProvider
import app.arguments.ContactArguments
import app.arguments.HomeNavigationTarget
import backend.StubBackend
import java.net.URI
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import app.callback.CallbackViewModel
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import pl.jalralin.moje.BuildConfig
import pl.jalralin.moje.R
import pl.jalralin.moje.ScreenRule
import pl.jalralin.moje.awaitOnClock
import pl.jalralin.moje.clickComposeText
import pl.jalralin.moje.feature.contact.ContactActivity
import pl.jalralin.moje.ui.standard.edittext.PzuEditText
import pl.jalralin.moje.ui.standard.spinner.PzuSpinnerView
import pl.jalralin.moje.ui.standard.statements.StatementsView

@RunWith(RobolectricTestRunner::class)
class CallbackActivityTest {

    @get:Rule
    val screens = ScreenRule()

    /** Orders a call from the signed-in contact screen, as its "Zamów rozmowę" does, and waits for the form. */
    private fun openForm(backend: StubBackend, check: (CallbackActivity) -> Unit) {
        // The finally stops the backend even when a check inside throws, so the next test can
        // start its own on the same port.
        try {
            val intent = Intent(ApplicationProvider.getApplicationContext(), ContactActivity::class.java)
                .putExtra("contact_arguments", ContactArguments(HomeNavigationTarget.HOME))
            // The HOME target gives the contact screen whose "Zamów rozmowę" is tapped next; the
            // tap's intent is kept by the activity's shadow and read back below.
            val contact = screens.start(ContactActivity::class.java, intent)
            contact.clickComposeText("Zamów rozmowę")
            // From here on, frame callbacks run only as the looper clock advances, which
            // awaitOnClock does while it polls.
            ShadowChoreographer.setPaused(true)
            val callback = screens.start(CallbackActivity::class.java, shadowOf(contact).nextStartedActivity)
            // The second spinner gets a selection only once the backend's options have arrived, so
            // this wait makes every later check see the filled form.
            assertTrue(awaitOnClock { callback.findViewById<PzuSpinnerView>(R.id.spinnerSecond)!!.selectedItem != null })
            check(callback)
        } finally {
            backend.stop()
        }
    }

    @Test
    fun theFormOffersTheBackendsChoicesAndSendingOrdersTheCall() {
        val backend = StubBackend(URI(BuildConfig.EXAMPLE_HOSTS).port).start()
        openForm(backend) { callback ->
            val spinners = listOf(R.id.spinnerThird, R.id.spinnerFirst, R.id.spinnerSecond).map { callback.findViewById<PzuSpinnerView>(it)!!.selectedItem?.label }
            assertEquals(listOf("Zakup ubezpieczenia", "Dom i mieszkanie", "Jak najszybciej"), spinners)

            // What the send button runs (the dashboard it then opens is not in the build yet).
            val viewModel = GlobalContext.get().get<CallbackViewModel>()
            // observeForever with an empty observer keeps the returned data active, so the request
            // is made; the outcome is judged from what the backend recorded, not from the emitted
            // value.
            viewModel.requestCallback("600100200", "SALES", "MOTO", "AFTERNOON").observeForever {}
            assertTrue(awaitOnClock { backend.callback.requests.isNotEmpty() })
            val order = backend.callback.requests.single()
            // Each recorded request is a map of field name to value; only these four fields are
            // compared.
            assertEquals(listOf("600100200", "SALES", "MOTO", "AFTERNOON"), listOf("phoneNumber", "topicOptionCode", "productCode", "timePreferredOptionCode").map { order[it] })
        }
    }

    /** A topic refills the products; the product then picked is the one ordered. */
    @Test
    fun theProductPickedAfterATopicIsTheOneOrdered() {
        val backend = StubBackend(URI(BuildConfig.EXAMPLE_HOSTS).port).start()
        openForm(backend) { callback ->
            fun pick(spinner: Int, position: Int) = callback.findViewById<PzuSpinnerView>(spinner)!!.let { it.adapter.getDropDownView(position, null, it).performClick() }
            // The topic goes first because picking it refills the product list; index 1 of the
            // refilled list is the product expected as MOTO.
            pick(R.id.spinnerThird, 1)
            pick(R.id.spinnerFirst, 1)
            callback.findViewById<PzuEditText>(R.id.inputField)!!.setText("600 100 200")
            // Every consent checkbox is ticked, because without the consents the send button stays
            // disabled (see the next test).
            callback.findViewById<StatementsView>(R.id.statementsView)!!.getAllStatementsCheckboxes().forEach { it.setChecked(true) }
            callback.findViewById<View>(R.id.sendButton)!!.performClick()
            assertTrue(awaitOnClock { backend.callback.requests.isNotEmpty() })
            assertEquals(listOf("SERVICE", "MOTO"), listOf("topicOptionCode", "productCode").map { backend.callback.requests.single()[it] })
        }
    }

    @Test
    fun aShortNumberOrAMissingConsentKeepsSendingOff() {
        val backend = StubBackend(URI(BuildConfig.EXAMPLE_HOSTS).port).start()
        openForm(backend) { callback ->
            val send = callback.findViewById<View>(R.id.sendButton)!!
            // A full nine-digit number with no consents ticked: still disabled.
            callback.findViewById<PzuEditText>(R.id.inputField)!!.setText("600 100 200")
            assertFalse(send.isEnabled)
            callback.findViewById<StatementsView>(R.id.statementsView)!!.getAllStatementsCheckboxes().forEach { it.setChecked(true) }
            // With the consents ticked, a seven-digit number keeps the button disabled, so the
            // number is checked again on each change.
            callback.findViewById<PzuEditText>(R.id.inputField)!!.setText("600 100")
            assertFalse(send.isEnabled)
            // Nine digits again with all consents ticked: only now is the button enabled.
            callback.findViewById<PzuEditText>(R.id.inputField)!!.setText("600 100 201")
            assertTrue(send.isEnabled)
        }
    }

    /** The settings hold no number, so the field starts empty: the consents alone don't allow sending. */
    @Test
    fun anEmptyNumberKeepsSendingOff() {
        val backend = StubBackend(URI(BuildConfig.EXAMPLE_HOSTS).port).start()
        openForm(backend) { callback ->
            callback.findViewById<StatementsView>(R.id.statementsView)!!.getAllStatementsCheckboxes().forEach { it.setChecked(true) }
            // The number field is left untouched, so only the ticked consents are in place.
            assertFalse(callback.findViewById<View>(R.id.sendButton)!!.isEnabled)
        }
    }
}
