package voyager

import android.app.Activity
import app.intent.ActivityNavigator
import backend.StubBackend
import java.net.URI
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import pl.jalralin.moje.BuildConfig
import pl.jalralin.moje.R
import pl.jalralin.moje.feature.voyager.PzuVoyagerActivity
import pl.jalralin.moje.feature.voyager.initial.VoyagerInitialFragment

/** The travel insurance flow as the app opens it: ActivityNavigator.openVoyager and its first screen. */
@RunWith(RobolectricTestRunner::class)
class VoyagerFlowTest {

    private lateinit var backend: StubBackend

    @Before
    fun startBackend() {
        backend = StubBackend(URI(BuildConfig.EXAMPLE_HOSTS).port).start()
    }

    @After
    fun stopBackend() = backend.stop()

    @Test
    fun openVoyagerShowsTheStartScreen() {
        val caller = Robolectric.buildActivity(Activity::class.java).setup().get()
        GlobalContext.get().get<ActivityNavigator>().openVoyager(caller)
        val intent = shadowOf(caller).nextStartedActivity
        assertEquals(PzuVoyagerActivity::class.java.name, intent.component?.className)

        // The start screen's loader animates without end; with frames held, the looper can go idle.
        ShadowChoreographer.setPaused(true)
        val voyager = Robolectric.buildActivity(PzuVoyagerActivity::class.java, intent).setup().get()
        val host = voyager.supportFragmentManager.findFragmentById(R.id.fragmentContainer)!!
        assertEquals(R.id.voyager_start_fragment, androidx.navigation.fragment.NavHostFragment.findNavController(host).currentDestination?.id)
        assertTrue(host.childFragmentManager.primaryNavigationFragment is VoyagerInitialFragment)
    }
}
