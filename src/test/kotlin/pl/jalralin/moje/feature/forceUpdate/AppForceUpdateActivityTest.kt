package pl.jalralin.moje.feature.forceUpdate

import android.view.View
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import pl.jalralin.moje.R

@RunWith(RobolectricTestRunner::class)
class AppForceUpdateActivityTest {

    @Test
    fun theUpdateButtonOpensTheStorePage() {
        val activity = Robolectric.buildActivity(AppForceUpdateActivity::class.java).setup().get()
        activity.findViewById<View>(R.id.updateButton)!!.performClick()
        assertEquals("market://details?id=com.example.app", shadowOf(activity).nextStartedActivity.dataString)
    }
}
