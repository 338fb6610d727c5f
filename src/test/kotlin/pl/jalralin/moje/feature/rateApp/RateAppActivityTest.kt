/*
 * Opens the rate-app screen the way the about screen does, by clicking its rate entry and starting
 * the activity that click launched, then checks both rating paths. The could-be-better path sends
 * typed feedback to a local backend and waits, stepping the main looper for up to 10 seconds, for
 * the thanks dialog. The great path must start the store, finish the screen and record in the
 * startup preferences that the app was rated.
 */
package pl.jalralin.moje.feature.rateApp

import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import app.arguments.AboutArguments
import app.arguments.LicensesScreenType
import app.storage.StartupPreferences
import backend.StubBackend
import java.net.URI
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import pl.jalralin.moje.BuildConfig
import pl.jalralin.moje.R
import pl.jalralin.moje.ScreenRule
import pl.jalralin.moje.clickComposeText
import pl.jalralin.moje.feature.about.AboutActivity
import rateapp.RateAppDialog

@RunWith(RobolectricTestRunner::class)
class RateAppActivityTest {

    @get:Rule
    val screens = ScreenRule()

    /**
     * The about screen needs its arguments to start; its click must have started the rate
     * activity, whose intent is removed from the queue and then started.
     */
    private fun openFromAbout(): RateAppActivity {
        val intent = Intent(ApplicationProvider.getApplicationContext(), AboutActivity::class.java)
            .putExtra("about_arguments", AboutArguments(LicensesScreenType.HOME))
        val about = screens.start(AboutActivity::class.java, intent)
        about.clickComposeText("Oceń aplikację")
        return screens.start(RateAppActivity::class.java, shadowOf(about).nextStartedActivity)
    }

    @Test
    fun feedbackFromCouldBeBetterReachesTheBackendAndIsThanked() {
        // Started inside this test only, because the great path sends nothing; finally stops it
        // even when an assertion fails.
        val backend = StubBackend(URI(BuildConfig.EXAMPLE_HOSTS).port).start()
        try {
            val rate = openFromAbout()
            rate.findViewById<View>(R.id.couldBeBetterRatingButton)!!.performClick()
            // Lets the click's work on the main looper finish, so the sheet is attached before it
            // is looked up.
            ShadowLooper.idleMainLooper()
            val sheet = rate.supportFragmentManager.fragments.filterIsInstance<RateAppDialog>().single()
            sheet.requireView().findViewById<EditText>(R.id.rateEditText)!!.setText("Więcej skrótów na start")
            sheet.requireView().findViewById<View>(R.id.rateButton)!!.performClick()

            val deadline = System.currentTimeMillis() + 10_000
            // The thanks text appears only after the backend answers; the loop ends on it or at
            // the deadline, and then the assertions report any failure.
            while (ShadowDialog.getLatestDialog()?.findViewById<TextView>(R.id.contentText) == null && System.currentTimeMillis() < deadline) {
                ShadowLooper.idleMainLooper()
                Thread.sleep(20)
            }
            // Exactly one rating must have reached the backend, carrying 0 and the typed text.
            assertEquals(listOf(0 to "Więcej skrótów na start"), backend.screens.appRatings)
            val thanks = ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.contentText)
            assertEquals("Dziękujemy za Twoją opinię!", thanks?.text?.toString())
        } finally {
            backend.stop()
        }
    }

    @Test
    fun greatOpensTheStoreAndIsNotAskedAgain() {
        val rate = openFromAbout()
        rate.findViewById<View>(R.id.greatRatingButton)!!.performClick()
        ShadowLooper.idleMainLooper()
        // The store intent's data names the app's id.
        assertEquals("market://details?id=com.example.app", shadowOf(rate).nextStartedActivity.dataString)
        assertTrue(rate.isFinishing)
        // Read from the same Koin container the app uses, so this is the app's own record.
        assertTrue(GlobalContext.get().get<StartupPreferences>().isAppRated)
    }
}
