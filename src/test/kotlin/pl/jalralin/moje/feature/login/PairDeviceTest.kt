/*
 * Drives device pairing end to end under Robolectric against a stub backend on the port of
 * BuildConfig.EXAMPLE_HOSTS. The intro's activation button starts PairActivity. Credentials, the
 * SMS code the backend recorded and a PIN typed twice then move the pairing nav graph through its
 * destinations. Small extension helpers find the pairing NavHostFragment, read its current
 * destination and reach views of the fragment now shown. awaitUntil polls between steps because
 * the answers come from other threads. At the end the backend must hold the PIN's hash under this
 * device's id, and local storage must report the device as paired.
 */
package pl.jalralin.moje.feature.login

import android.view.View
import android.widget.EditText
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.NavHostFragment
import app.storage.UserDataStorage
import app.util5.DeviceInfo2
import backend.StubBackend
import java.net.URI
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import pl.jalralin.moje.BuildConfig
import pl.jalralin.moje.R
import pl.jalralin.moje.feature.intro.IntroActivity
import pl.jalralin.moje.feature.login.pair.PairActivity
import ui.PinValidator

@RunWith(RobolectricTestRunner::class)
class PairDeviceTest {

    /**
     * The cast throws if the container holds another fragment type; destination and view both go
     * through this host, and type and tap go through view.
     */
    private fun FragmentActivity.navHost() = supportFragmentManager.findFragmentById(R.id.pairFragmentContainer) as NavHostFragment

    private fun FragmentActivity.destination(): Int? = navHost().navController.currentDestination?.id

    /** A view of the screen that shows now (the one before may still be leaving). */
    private fun <T : View> FragmentActivity.view(id: Int): T = navHost().childFragmentManager.primaryNavigationFragment!!.requireView().findViewById(id)!!

    /** Lets the app's threads and main looper run until [done] or 30 seconds pass. */
    private fun awaitUntil(done: () -> Boolean): Boolean {
        val deadline = System.currentTimeMillis() + 30_000
        do {
            // Idling runs the main-thread work that has been posted, and the sleep gives
            // background threads time to get the stub backend's replies.
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        } while (!done() && System.currentTimeMillis() < deadline)
        // One last idle lets the final check see work that finished during the last sleep; done()
        // is evaluated again, so a condition met right at the deadline still counts.
        ShadowLooper.idleMainLooper()
        return done()
    }

    /**
     * Sets the text on the current fragment's field; view throws if that fragment has no view with
     * this id.
     */
    private fun FragmentActivity.type(id: Int, text: String) = view<EditText>(id).setText(text)

    /**
     * performClick runs the button's click listener synchronously on this thread.
     */
    private fun FragmentActivity.tap(id: Int) = view<View>(id).performClick()

    @Test
    fun pairingFromTheIntroSetsThePinOnTheBackend() {
        val backend = StubBackend(URI(BuildConfig.EXAMPLE_HOSTS).port).start()
        try {
            backend.signIn.users["jan.kowalski@example.pl"] = "TajneHaslo1"
            val intro = Robolectric.buildActivity(IntroActivity::class.java).setup().get()
            intro.findViewById<View>(R.id.activationButton)!!.performClick()
            val pairIntent = shadowOf(intro).nextStartedActivity
            assertEquals(PairActivity::class.java.name, pairIntent.component?.className)
            val pair = Robolectric.buildActivity(PairActivity::class.java, pairIntent).setup().get()

            pair.type(R.id.usernameEditText, "jan.kowalski@example.pl")
            pair.type(R.id.passwordEditText, "TajneHaslo1")
            pair.tap(R.id.submitButton)
            // Both conditions are awaited because the next step reads the code from the backend,
            // and the screen may change before that code is stored.
            assertTrue(awaitUntil { pair.destination() == R.id.smsCodeFragment && backend.signIn.smsCodes.isNotEmpty() })

            // single() fails unless the backend issued exactly one code.
            pair.type(R.id.smsEditText, backend.signIn.smsCodes.values.single())
            pair.tap(R.id.submitButton)
            assertTrue(awaitUntil { pair.destination() == R.id.pinSetFragment })

            pair.type(R.id.pinEditText, "1357")
            pair.tap(R.id.submitButton)
            assertTrue(awaitUntil { pair.destination() == R.id.pinConfirmationFragment })
            // The confirmation uses the same digits as the first entry.
            pair.type(R.id.pinEditText, "1357")
            pair.tap(R.id.submitButton)
            assertTrue(awaitUntil { pair.destination() == R.id.congratulationsFragment })

            val koin = GlobalContext.get()
            // The expected value is computed with the PinValidator and DeviceInfo2 the app gets
            // from Koin, so the hash and the device id match what the app sent.
            assertEquals(koin.get<PinValidator>().hashPin("1357"), backend.signIn.devices[koin.get<DeviceInfo2>().deviceId])
            assertTrue(koin.get<UserDataStorage>().isPaired)
        } finally {
            // Stopped in finally, so a failed assertion still stops the server before the next
            // test starts one on the same port.
            backend.stop()
        }
    }
}
