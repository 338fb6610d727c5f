/*
 * Walks the onboarding screens on a DashboardActivity against a stub that starts with the
 * statements not yet accepted and holds one card. The test clicks through the screens by their
 * visible texts, waiting on the clock for each one to appear. It ends on SportStep3Fragment, with
 * the stub recording the acceptance.
 */
package sport.onboarding

import android.widget.CheckBox
import backend.StubBackend
import java.net.URI
import onboarding.OnboardingFragment
import onboarding.SportStep3Fragment
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowChoreographer
import pl.jalralin.moje.BuildConfig
import pl.jalralin.moje.awaitOnClock
import pl.jalralin.moje.clickText
import pl.jalralin.moje.descendants
import pl.jalralin.moje.showsText
import pl.jalralin.moje.feature.dashboard.DashboardActivity

/** The sport card's onboarding: its statements, which the device's sport module refuses access for, accepted on step 2, lead to step 3. */
@RunWith(RobolectricTestRunner::class)
class SportOnboardingTest {

    @Test
    fun theStatementsAcceptedOnStep2OpenTheModuleAndStep3() {
        val backend = StubBackend(URI(BuildConfig.EXAMPLE_HOSTS).port).start()
        try {
            ShadowChoreographer.setPaused(true)
            // Must be set before the dashboard starts, so that the module's first request is
            // refused.
            backend.sport.statementsAccepted = false
            backend.sport.cardGroups.add(mapOf("companyName" to "Firma", "parentSubscriptionDTO" to backend.sport.card(1, "1001", "Jan"), "relatedSubscriptionDataDTOs" to emptyList<Any>()))
            // Built directly with Robolectric, not through ScreenRule; setup() takes it to
            // resumed.
            val dashboard = Robolectric.buildActivity(DashboardActivity::class.java).setup().get()
            val root = dashboard.window.decorView
            dashboard.showFragment(OnboardingFragment())
            assertTrue(awaitOnClock { root.showsText("Dalej") })
            root.clickText("Dalej")
            // The statement box shows once the module's 403 has handed over the statements.
            assertTrue(awaitOnClock { root.showsText("Pobierz dokument") })
            root.clickText("Pobierz dokument")
            // Exactly one CheckBox must be visible: single fails on zero or on several. Hidden
            // boxes elsewhere in the view tree are ignored.
            root.descendants().filterIsInstance<CheckBox>().single { it.isShown }.performClick()
            // No wait before this click, so "Potwierdź" must already be on screen once the box is
            // ticked.
            root.clickText("Potwierdź")
            assertTrue(awaitOnClock { dashboard.getCurrentFragment() is SportStep3Fragment })
            // The stub's flag shows that the confirmation reached the server, not only that the
            // screen moved on.
            assertTrue(backend.sport.statementsAccepted)
        } finally {
            backend.stop()
        }
    }
}
