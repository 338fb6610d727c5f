package dashboard

import android.app.Activity
import androidx.recyclerview.widget.RecyclerView
import app.intent.ActivityNavigator
import backend.StubBackend
import health.settings2.HealthBuyVisitFragment
import java.net.URI
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowLooper
import pl.jalralin.moje.BuildConfig
import pl.jalralin.moje.R
import pl.jalralin.moje.awaitOnClock
import pl.jalralin.moje.feature.dashboard.DashboardActivity

/** ActivityNavigator.openDashboard (where a PIN login and a finished payment lead) opens the dashboard on its tabs screen. */
@RunWith(RobolectricTestRunner::class)
class DashboardActivityTest {

    @Test
    fun openDashboardShowsTheTabsScreen() {
        val backend = StubBackend(URI(BuildConfig.EXAMPLE_HOSTS).port).start()
        try {
            // Frames run only as the clock moves on: the loaders' animations never stop asking for one.
            ShadowChoreographer.setPaused(true)
            val from = Robolectric.buildActivity(Activity::class.java).setup().get()
            GlobalContext.get().get<ActivityNavigator>().openDashboard(from)
            val intent = shadowOf(from).nextStartedActivity
            assertEquals(DashboardActivity::class.java.name, intent.component?.className)
            val dashboard = Robolectric.buildActivity(DashboardActivity::class.java, intent).setup().get()
            assertTrue(awaitOnClock { dashboard.getCurrentFragment() is DashboardTabFragment })
        } finally {
            backend.stop()
        }
    }

    /** A screen that reports its content shown (the visits on sale, once they load) stays open. */
    @Test
    fun aScreenStaysOpenOnceItsContentShows() {
        val backend = StubBackend(URI(BuildConfig.EXAMPLE_HOSTS).port).start()
        try {
            ShadowChoreographer.setPaused(true)
            val dashboard = Robolectric.buildActivity(DashboardActivity::class.java).setup().get()
            dashboard.showFragment(HealthBuyVisitFragment.newInstance(HealthBuyVisitFragment.BuyVariant.BUY_VARIANT))
            assertTrue(awaitOnClock { (dashboard.findViewById<RecyclerView>(R.id.listVisits)?.adapter?.itemCount ?: 0) > 0 })
            ShadowLooper.idleMainLooper()
            assertTrue(dashboard.getCurrentFragment() is HealthBuyVisitFragment)
        } finally {
            backend.stop()
        }
    }
}
