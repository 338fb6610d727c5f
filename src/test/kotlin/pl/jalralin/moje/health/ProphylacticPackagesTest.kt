/*
 * Follows the prophylactic offer from a portal link to a native list and then out to the browser.
 * UrlOpener, resolved from Koin with the intro activity as its parameter, turns the link into an
 * activity start. The test builds that activity from the captured intent, waits for its
 * RecyclerView to lay out rows, and taps one. The backend is seeded as holding package ZK, which
 * is expected to be missing from the list.
 */
package pl.jalralin.moje.health

import android.content.Intent
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.links.UrlOpener
import backend.StubBackend
import java.net.URI
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.parameter.parametersOf
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import pl.jalralin.moje.BuildConfig
import pl.jalralin.moje.R
import pl.jalralin.moje.feature.intro.IntroActivity
import pl.jalralin.moje.health.views.buypackage.prophylactic.ProphylacticPackagesActivity

/** The prophylactic packages screen, from a portal link: the packages on sale that the user doesn't hold, a tap opens the package's page. */
@RunWith(RobolectricTestRunner::class)
class ProphylacticPackagesTest {

    @Test
    fun theScreenListsThePackagesNotHeldAndATapOpensThePackagesPage() {
        val backend = StubBackend(URI(BuildConfig.EXAMPLE_HOSTS).port).start().apply { health.heldPackages += "ZK" }
        try {
            val intro = Robolectric.buildActivity(IntroActivity::class.java).setup().get()
            // A portal link to the prophylactic offer opens the native screen.
            GlobalContext.get().get<UrlOpener> { parametersOf(intro) }.openBrowser("https://portal.example/account/health/medical-offer?fragment=PROPHYLACTIC_PACKAGES")
            // Robolectric captures the start rather than performing it, so the intent is read back
            // from the intro's shadow.
            val next = shadowOf(intro).nextStartedActivity
            assertEquals(ProphylacticPackagesActivity::class.java.name, next.component?.className)

            val screen = Robolectric.buildActivity(ProphylacticPackagesActivity::class.java, next).setup().get()
            val list = screen.findViewById<RecyclerView>(R.id.packagesList)!!
            val deadline = System.currentTimeMillis() + 30_000
            // Reads the description text of each laid-out child and skips children without that
            // view, so only rendered package rows are counted.
            fun titles() = (0 until list.childCount).mapNotNull { list.getChildAt(it).findViewById<TextView>(R.id.description)?.text?.toString() }
            // Polls every 20 ms, idling the main looper, until two titles show or 30 seconds pass;
            // the assertion below reports a timeout as a wrong list.
            while (System.currentTimeMillis() < deadline && titles().size < 2) {
                ShadowLooper.idleMainLooper()
                Thread.sleep(20)
            }
            assertEquals(listOf("Wracaj do zdrowia - kardiologia", "Zdrowy mężczyzna"), titles())

            // Child 1 is the second row, so the page that opens is expected to be that package's.
            list.getChildAt(1).performClick()
            // The started intent carries the VIEW intent inside EXTRA_INTENT, so that inner intent
            // is unwrapped to check its action and URL.
            val opened = shadowOf(screen).nextStartedActivity.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
            assertEquals(Intent.ACTION_VIEW, opened.action)
            assertEquals("https://health-portal.example/sales/medical-package/details/ZM", opened.dataString)
        } finally {
            backend.stop()
        }
    }
}
