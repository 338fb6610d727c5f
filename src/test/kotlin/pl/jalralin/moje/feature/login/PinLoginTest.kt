package pl.jalralin.moje.feature.login

import android.app.Activity
import android.widget.EditText
import app.storage.UserDataStorage
import app.util5.DeviceInfo2
import backend.StubBackend
import com.google.android.material.textfield.TextInputLayout
import java.net.URI
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import pl.jalralin.moje.BuildConfig
import pl.jalralin.moje.R
import pl.jalralin.moje.feature.login.pinlogin.PinLoginActivity
import ui.PinValidator

@RunWith(RobolectricTestRunner::class)
class PinLoginTest {

    private lateinit var backend: StubBackend

    @Before
    fun pairThisDevice() {
        backend = StubBackend(URI(BuildConfig.EXAMPLE_HOSTS).port).start()
        val koin = GlobalContext.get()
        backend.signIn.devices[koin.get<DeviceInfo2>().deviceId] = koin.get<PinValidator>().hashPin("1357")
    }

    @After
    fun stopBackend() = backend.stop()

    /**
     * Types [pin] on the PIN login screen and taps "log in"; gives the class name of the screen it
     * opened, or null when it opened none within [seconds]. A screen the navigator finds no class
     * for gives that class's name.
     */
    private fun logIn(pin: String, seconds: Int, until: (Activity) -> Boolean = { false }): String? {
        val activity = Robolectric.buildActivity(PinLoginActivity::class.java).setup().get()
        activity.findViewById<EditText>(R.id.pinCode)!!.setText(pin)
        activity.findViewById<android.view.View>(R.id.loginButton)!!.performClick()
        val deadline = System.currentTimeMillis() + seconds * 1000L
        while (System.currentTimeMillis() < deadline && !until(activity)) {
            try {
                ShadowLooper.idleMainLooper()
            } catch (e: Exception) {
                val missing = generateSequence(e as Throwable) { it.cause }.filterIsInstance<ClassNotFoundException>().firstOrNull()
                return missing?.message ?: throw e
            }
            shadowOf(activity).nextStartedActivity?.let { return it.component?.className }
            Thread.sleep(20)
        }
        return null
    }

    @Test
    fun rightPinOpensTheDashboard() {
        assertEquals("pl.jalralin.moje.feature.dashboard.DashboardActivity", logIn("1357", 30))
    }

    @Test
    fun aDeviceTheBackendNoLongerKnowsIsUnpairedHere() {
        val koin = GlobalContext.get()
        backend.signIn.devices.clear()
        koin.get<UserDataStorage>().isPaired = true
        assertNull(logIn("1357", 30) { !koin.get<UserDataStorage>().isPaired })
        assertFalse(koin.get<UserDataStorage>().isPaired)
    }

    @Test
    fun wrongPinStaysWithAnError() {
        var error: CharSequence? = null
        val opened = logIn("2468", 30) { activity ->
            error = activity.findViewById<TextInputLayout>(R.id.pinInputLayout)!!.error
            error != null
        }
        assertNull(opened)
        assertEquals("Nieprawidłowy PIN", error.toString())
    }
}
