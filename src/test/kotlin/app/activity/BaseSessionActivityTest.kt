/*
 * Drives a session screen through Robolectric to check how it reacts to session events on the
 * default EventBus. Inactivity and a session ended by the API both send the user to IntroActivity
 * with a toast, and a token refresh starts TgtRefreshService. A touch updates the SessionTimer,
 * and back goes to registered actions first. Every screen is built through start(), which records
 * its controller for the After method.
 */
package app.activity

import android.content.Intent
import android.os.SystemClock
import android.view.MotionEvent
import app.session.SessionTimer
import events.ApiSessionEndEvent
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSystemClock
import org.robolectric.shadows.ShadowToast
import java.time.Duration
import pl.jalralin.moje.R
import pl.jalralin.moje.feature.common.session.TgtRefreshService
import pl.jalralin.moje.feature.intro.IntroActivity
import pl.jalralin.moje.feature.webview.error.InternetErrorActivity
import session.events.InactivityEvent
import session.events.RefreshTokenEvent

@RunWith(RobolectricTestRunner::class)
class BaseSessionActivityTest {

    /**
     * Every controller started in a test, kept for stopScreens.
     */
    private val screens = mutableListOf<ActivityController<InternetErrorActivity>>()

    /** A started session screen; each is stopped after the test, so it leaves the event bus. */
    private fun start() = Robolectric.buildActivity(InternetErrorActivity::class.java).setup().also { screens += it }

    /**
     * Only the activity of a started controller, for tests that need no controller.
     */
    private fun screen() = start().get()

    @After
    fun stopScreens() = screens.forEach { it.stop() }

    @Test
    fun inactivityWhileNoScreenIsShownLogsOutOnTheNextScreenOnce() {
        // 15 minutes without a touch, while the app shows no screen.
        GlobalContext.get().get<SessionTimer>().start()
        // The shadow clock is moved one minute past that 15-minute limit.
        ShadowSystemClock.advanceBy(Duration.ofMinutes(16))
        // The sticky InactivityEvent arrives asynchronously, so the test polls for it for up to 10
        // real seconds instead of failing at once.
        val deadline = System.currentTimeMillis() + 10_000
        while (EventBus.getDefault().getStickyEvent(InactivityEvent::class.java) == null && System.currentTimeMillis() < deadline) {
            Thread.sleep(50)
        }
        // A screen is started only now, and it finds the sticky event as it starts.
        val activity = screen()
        assertEquals(IntroActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
        assertEquals(activity.getString(R.string.uia_inactivity_logout), ShadowToast.getTextOfLatestToast())
        // The first screen removes the sticky event, so the second screen on the next line starts
        // nothing and the logout happens once.
        assertNull(EventBus.getDefault().getStickyEvent(InactivityEvent::class.java))
        screen().let { assertNull(shadowOf(it).nextStartedActivity) }
    }

    @Test
    fun sessionEndedByTheApiClearsTheTaskForTheStartScreen() {
        val activity = screen()
        // The screen that is already started reacts to the posted event by starting IntroActivity.
        EventBus.getDefault().post(ApiSessionEndEvent())
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(IntroActivity::class.java.name, next.component?.className)
        // FLAG_ACTIVITY_CLEAR_TASK is set, so no earlier screen stays under the start screen.
        assertTrue(next.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0)
        assertEquals(activity.getString(R.string.uia_session_ended), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun tokenRefreshStartsTheRefreshServiceOnlyWhileTheScreenIsStarted() {
        val controller = start()
        EventBus.getDefault().post(RefreshTokenEvent())
        val started = shadowOf(controller.get().application).nextStartedService
        assertEquals(TgtRefreshService::class.java.name, started.component?.className)
        // A stopped screen no longer handles RefreshTokenEvent. It is removed from screens because
        // it is already stopped.
        controller.stop()
        screens -= controller
        EventBus.getDefault().post(RefreshTokenEvent())
        assertNull(shadowOf(controller.get().application).nextStartedService)
    }

    @Test
    fun aTouchOnTheScreenMarksTheUserActive() {
        val timer: SessionTimer = GlobalContext.get().get()
        // lastActivityTime is private, so the test reads it by reflection, and reset leaves it
        // null.
        val lastActivity = SessionTimer::class.java.getDeclaredField("lastActivityTime").apply { isAccessible = true }
        timer.reset()
        val activity = screen()
        val now = SystemClock.uptimeMillis()
        activity.window.decorView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 1f, 1f, 0))
        // A move event does not count as activity; only the ACTION_DOWN on the next line does.
        assertNull(lastActivity.get(timer))
        activity.window.decorView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1f, 1f, 0))
        assertNotNull(lastActivity.get(timer))
    }

    @Test
    fun backGoesToTheScreensOwnActionFirstAndToTheDefaultOnlyWhenItDeclines() {
        val activity = screen()
        var asked = 0
        // A back action that returns true consumes the press, so the activity keeps running.
        activity.registerBackAction { asked++; true }
        activity.dispatchOnBackPressed()
        assertEquals(1, asked)
        assertFalse(activity.isFinishing)
        // Only the newest action is asked (asked goes to 2, not 3), and its false lets the default
        // back handling finish the activity.
        activity.registerBackAction { asked++; false }
        activity.dispatchOnBackPressed()
        assertEquals(2, asked)
        assertTrue(activity.isFinishing)
    }
}
