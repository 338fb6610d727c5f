/*
 * Exercises the launcher's routing under Robolectric. launch builds LauncherActivity through setup
 * with a given intent, requires it to be finishing and returns the intent it started. A launch
 * from the package's launch intent goes to IntroActivity. VIEW intents carry links that must turn
 * into DashboardLinkArguments under deep_link_arguments, or into none. BuildingType decides from
 * the package name alone whether the app may run.
 */
package pl.jalralin.moje.feature.launcher

import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.test.core.app.ApplicationProvider
import app.arguments.DashboardLinkArguments
import app.arguments.DeepLinkType
import app.util5.BuildingType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import pl.jalralin.moje.R
import pl.jalralin.moje.feature.intro.IntroActivity

@RunWith(RobolectricTestRunner::class)
class LauncherActivityTest {

    private val context: Context = ApplicationProvider.getApplicationContext()

    /** Starts the launcher with [intent] and gives the intent of the screen it opened. */
    private fun launch(intent: Intent): Intent {
        val launcher = Robolectric.buildActivity(LauncherActivity::class.java, intent).setup().get()
        // The launcher only routes: by the end of setup it must already be finishing.
        assertTrue(launcher.isFinishing)
        return shadowOf(launcher).nextStartedActivity
    }

    private fun linkArguments(link: String): DashboardLinkArguments? =
        launch(Intent(Intent.ACTION_VIEW, Uri.parse(link), context, LauncherActivity::class.java))
            .getParcelableExtra("deep_link_arguments", DashboardLinkArguments::class.java)

    @Test
    fun freshInstallStartsAndEndsOnTheIntroScreen() {
        val next = launch(context.packageManager.getLaunchIntentForPackage(context.packageName)!!)
        assertEquals(IntroActivity::class.java.name, next.component?.className)

        // The intro is built from the very intent the launcher sent, so it starts with any extras
        // the launcher added.
        val intro = Robolectric.buildActivity(IntroActivity::class.java, next).setup().get()
        assertEquals(View.VISIBLE, intro.findViewById<View>(R.id.activationButton)!!.visibility)
        assertFalse(intro.isFinishing)
    }

    @Test
    fun deepLinksAreRoutedByTheFirstPatternTheyMatch() {
        assertEquals(
            DashboardLinkArguments(DeepLinkType.VOYAGER),
            linkArguments("https://moje.jalralin.pl/pzu/travel/policy-details"),
        )
        val payByLink = "https://moje.jalralin.pl/payments/pay-by-link/TR-1234"
        // The last path segment of a pay-by-link URL becomes extraData1.
        assertEquals(DashboardLinkArguments(DeepLinkType.PAYWALL, extraData1 = "TR-1234"), linkArguments(payByLink))
        val offer = "https://moje.jalralin.pl/dss/display_offer?offer=OF-77&v=2&t=ab12"
        // The offer link's offer, v and t query values fill the arguments in that order, followed
        // by the whole link.
        assertEquals(DashboardLinkArguments(DeepLinkType.OFFER, "OF-77", "2", "ab12", offer), linkArguments(offer))
        assertNull(linkArguments("https://moje.jalralin.pl/dss/other"))
    }

    @Test
    fun onlyTheAppsOwnBuildsAreLetStart() {
        // A ContextWrapper that overrides only getPackageName lets BuildingType see any package
        // name: the base name and its .uat variant are allowed, and a .copy suffix is blocked.
        fun blocked(packageName: String) = BuildingType(object : ContextWrapper(context) {
            override fun getPackageName() = packageName
        }).isBlocked()
        assertFalse(blocked("pl.jalralin.moje"))
        assertFalse(blocked("pl.jalralin.moje.uat"))
        assertTrue(blocked("pl.jalralin.moje.copy"))
    }
}
