/*
 * Checks the internet-error screen's two buttons. The navigator opens that screen for a result
 * from a started intro screen. The test then starts the screen once per button from the captured
 * intent, clicks the button, and expects the screen to finish with RESULT_OK for try-again and
 * RESULT_CANCELED for exit.
 */
package pl.jalralin.moje.feature.webview

import android.app.Activity
import android.view.View
import app.intent.ActivityNavigator
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import pl.jalralin.moje.R
import pl.jalralin.moje.ScreenRule
import pl.jalralin.moje.feature.intro.IntroActivity

@RunWith(RobolectricTestRunner::class)
class InternetErrorActivityTest {

    @get:Rule
    val screens = ScreenRule()

    @Test
    fun tryAgainAnswersTheCallerWithOkAndExitWithCanceled() {
        val caller = screens.start(IntroActivity::class.java)
        GlobalContext.get().get<ActivityNavigator>().openInternetError(caller)
        // Robolectric records the start instead of launching it, so the intent and its request
        // code are read back from the caller's shadow.
        val started = shadowOf(caller).nextStartedActivityForResult
        assertEquals(16323, started.requestCode)

        for ((button, result) in listOf(R.id.tryAgain to Activity.RESULT_OK, R.id.exit to Activity.RESULT_CANCELED)) {
            // A fresh screen is needed for each button because the click finishes it; the class
            // comes from the intent's component, so the test follows whatever activity the
            // navigator targets.
            val error = screens.start(Class.forName(started.intent.component!!.className) as Class<Activity>, started.intent)
            error.findViewById<View>(button)!!.performClick()
            assertTrue(error.isFinishing)
            assertEquals(result, shadowOf(error).resultCode)
        }
    }
}
