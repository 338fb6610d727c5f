/*
 * Checks that tapping the update button on the forced-update screen starts an activity whose data
 * is the market: URI of the store page for com.example.app.
 */
package pl.jalralin.moje.feature.forceUpdate

import android.view.View
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import pl.jalralin.moje.R
import pl.jalralin.moje.ScreenRule

@RunWith(RobolectricTestRunner::class)
class AppForceUpdateActivityTest {

    @get:Rule
    val screens = ScreenRule()

    @Test
    fun theUpdateButtonOpensTheStorePage() {
        val activity = screens.start(AppForceUpdateActivity::class.java)
        activity.findViewById<View>(R.id.updateButton)!!.performClick()
        assertEquals("market://details?id=com.example.app", shadowOf(activity).nextStartedActivity.dataString)
    }
}
