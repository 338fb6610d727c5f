/*
 * Tests PIN login against a stub backend in which, before each test, this device is registered
 * with the hash of 1357. logIn builds PinLoginActivity, submits a PIN and pumps the main looper
 * until a screen is started, the caller's condition holds, or time runs out. The tests cover the
 * cookie-consent step before the dashboard, locking after three wrong PINs, unpairing when the
 * backend forgets the device, and the inline error for a wrong PIN.
 */
package pl.jalralin.moje.feature.login

import android.app.Activity
import app.session.SessionManager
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
import org.junit.Assert.assertTrue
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
import pl.jalralin.moje.awaitOnClock
import app.cookie.CookieStatementType
import pl.jalralin.moje.core.model.cookies.CookieStatementApi
import pl.jalralin.moje.feature.cookies.CookiesActivity
import pl.jalralin.moje.feature.cookies.accept.CookiesAcceptViewModel
import pl.jalralin.moje.feature.login.pinlogin.PinLoginActivity
import ui.PinValidator

@RunWith(RobolectricTestRunner::class)
class PinLoginTest {

    private lateinit var backend: StubBackend


    @Before
    fun pairThisDevice() {
        backend = StubBackend(URI(BuildConfig.EXAMPLE_HOSTS).port).start()
        val koin = GlobalContext.get()
        // The stored value is hashed with the app's own PinValidator, so the login check compares
        // like with like; 1357 is the right PIN in every test here.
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
        // seconds is widened to Long by the 1000L factor before multiplying.
        val deadline = System.currentTimeMillis() + seconds * 1000L
        // until is checked only at the top of the loop, so a screen started during the same pump
        // is returned first; null means that either until held or the deadline passed.
        while (System.currentTimeMillis() < deadline && !until(activity)) {
            try {
                ShadowLooper.idleMainLooper()
            } catch (e: Exception) {
                // Walks the cause chain of whatever idling threw; the message of the first
                // ClassNotFoundException is returned as the class name, and any other exception is
                // rethrown.
                val missing = generateSequence(e as Throwable) { it.cause }.filterIsInstance<ClassNotFoundException>().firstOrNull()
                return missing?.message ?: throw e
            }
            // nextStartedActivity also removes the intent from the shadow's queue, so each pass
            // sees only newer starts.
            shadowOf(activity).nextStartedActivity?.let { return it.component?.className }
            Thread.sleep(20)
        }
        return null
    }

    /**
     * After the PIN the portal session (user/webaccess) is taken, the system status asked and the cookie consent
     * checked: the first login asks for the consent; once it is accepted, the next one opens the dashboard.
     */
    @Test
    fun rightPinAsksForTheCookieConsentOnceThenOpensTheDashboard() {
        // The first successful login, with no consent stored yet, must lead to the consent screen.
        assertEquals(CookiesActivity::class.java.name, logIn("1357", 30))
        assertTrue(GlobalContext.get().get<SessionManager>().castgcCookie.startsWith("CASTGC=TGT-"))
        assertTrue(backend.requests.contains("GET /api/priv/customerapp/v1/settings/systemStatus"))
        // What the consent screen's accept button runs.
        val accept = GlobalContext.get().get<CookiesAcceptViewModel>()
        // Feeds the view model the version, domains and statements the stub serves, converting
        // each map's type string to the enum; valueOf throws on a type the enum lacks.
        with(backend.screens) { accept.loadCookies(cookiesVersion, cookiesDomains, cookieStatements.map { CookieStatementApi(CookieStatementType.valueOf(it["type"]!!), it["identifier"]) }) }
        assertTrue(awaitOnClock { accept.cookiesContent.value == CookiesAcceptViewModel.UiState.Success })
        // Compared as a string, which matches both a started intent and the missing-class path of
        // logIn.
        assertEquals("pl.jalralin.moje.feature.dashboard.DashboardActivity", logIn("1357", 30))
    }

    @Test
    fun theThirdWrongPinInARowLocksAndUnpairsTheDevice() {
        val storage = GlobalContext.get().get<UserDataStorage>()
        // Set to paired first, so that a later false can come only from the lock.
        storage.isPaired = true
        // Each of the first two attempts stops as soon as the field shows an error, and the device
        // must still be paired after both.
        repeat(2) { logIn("2468", 30) { it.findViewById<TextInputLayout>(R.id.pinInputLayout)!!.error != null } }
        assertTrue(storage.isPaired)
        // The third attempt waits for the unpairing; null means no screen was started, and the
        // backend's device list must be emptied as well.
        assertNull(logIn("2468", 30) { !storage.isPaired })
        assertFalse(storage.isPaired)
        assertTrue(backend.signIn.devices.isEmpty())
    }

    @Test
    fun aDeviceTheBackendNoLongerKnowsIsUnpairedHere() {
        val koin = GlobalContext.get()
        // Clearing the backend's devices undoes the @Before registration, so the right PIN is sent
        // for an unknown device.
        backend.signIn.devices.clear()
        koin.get<UserDataStorage>().isPaired = true
        assertNull(logIn("1357", 30) { !koin.get<UserDataStorage>().isPaired })
        assertFalse(koin.get<UserDataStorage>().isPaired)
    }

    @Test
    fun wrongPinStaysWithAnError() {
        // Captured inside until so the error text can be checked after logIn returns.
        var error: CharSequence? = null
        val opened = logIn("2468", 30) { activity ->
            error = activity.findViewById<TextInputLayout>(R.id.pinInputLayout)!!.error
            error != null
        }
        assertNull(opened)
        assertEquals("Nieprawidłowy PIN", error.toString())
    }
}
