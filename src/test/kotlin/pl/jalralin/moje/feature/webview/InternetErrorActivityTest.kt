package pl.jalralin.moje.feature.webview

import android.app.Activity
import android.view.View
import app.intent.ActivityNavigator
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import pl.jalralin.moje.R
import pl.jalralin.moje.feature.intro.IntroActivity

@RunWith(RobolectricTestRunner::class)
class InternetErrorActivityTest {

    @Test
    fun tryAgainAnswersTheCallerWithOkAndExitWithCanceled() {
        val caller = Robolectric.buildActivity(IntroActivity::class.java).setup().get()
        GlobalContext.get().get<ActivityNavigator>().openInternetError(caller)
        val started = shadowOf(caller).nextStartedActivityForResult
        assertEquals(16323, started.requestCode)

        for ((button, result) in listOf(R.id.tryAgain to Activity.RESULT_OK, R.id.exit to Activity.RESULT_CANCELED)) {
            val error = Robolectric.buildActivity(Class.forName(started.intent.component!!.className) as Class<Activity>, started.intent).setup().get()
            error.findViewById<View>(button)!!.performClick()
            assertTrue(error.isFinishing)
            assertEquals(result, shadowOf(error).resultCode)
        }
    }
}
