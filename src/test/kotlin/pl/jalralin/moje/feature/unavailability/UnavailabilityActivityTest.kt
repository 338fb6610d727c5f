/*
 * Checks that the navigator's unavailability route starts the unavailability activity and that the
 * screen renders. A bare activity asks the Koin-held navigator to open it with a break time and
 * the general module, the started intent is removed from the queue and its target checked, and the
 * built activity is awaited until Compose shows any text at all.
 */
package pl.jalralin.moje.feature.unavailability

import android.app.Activity
import app.arguments.UnavailabilityArguments
import app.intent.ActivityNavigator
import app.module.ModuleType
import java.time.LocalDateTime
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import pl.jalralin.moje.awaitOnClock
import pl.jalralin.moje.composeTexts

/** A module break met at log-in (ActivityNavigator.openUnavailability) opens the unavailability screen on its start screen. */
@RunWith(RobolectricTestRunner::class)
class UnavailabilityActivityTest {

    @Test
    fun openUnavailabilityShowsTheBreakScreen() {
        // Paused before any activity is built, so frames move only as the clock is advanced.
        ShadowChoreographer.setPaused(true)
        val from = Robolectric.buildActivity(Activity::class.java).setup().get()
        GlobalContext.get().get<ActivityNavigator>()
            .openUnavailability(from, UnavailabilityArguments(LocalDateTime.of(2026, 12, 20, 10, 0), ModuleType.GENERAL))
        val intent = shadowOf(from).nextStartedActivity
        assertEquals(UnavailabilityActivity::class.java.name, intent.component?.className)
        val screen = Robolectric.buildActivity(UnavailabilityActivity::class.java, intent).setup().get()
        // Any text at all passes; the content itself is not checked.
        assertTrue(awaitOnClock { screen.composeTexts().isNotEmpty() })
    }
}
