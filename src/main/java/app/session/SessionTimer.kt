/*
 * Polls for user inactivity and due token refreshes on two java.util.Timer threads. start stamps
 * both times and checks inactivity every 5 s and refresh every 20 s. Callers push the deadlines
 * back with markActivity and markRefresh. Inactivity posts a sticky InactivityEvent and then
 * resets the timer; a due refresh posts a sticky RefreshTokenEvent on EventBus.
 */
package app.session

import android.os.SystemClock
import app.util5.BackgroundDetector
import org.greenrobot.eventbus.EventBus
import java.util.Timer
import java.util.TimerTask
import logging.AppLogger
import session.events.InactivityEvent
import session.events.RefreshTokenEvent

class SessionTimer(private val backgroundDetector: BackgroundDetector) {

    private var inactivityTimer: Timer? = null
    private var refreshTimer: Timer? = null

    private var lastActivityTime: Long? = null
    private var lastRefreshTime: Long? = null


    /**
     * elapsedRealtime is monotonic and includes sleep, so wall-clock changes do not shift the
     * deadlines.
     */
    private fun now(): Long = SystemClock.elapsedRealtime()

    companion object {
        private const val INACTIVITY_DELAY = 900000L
        private const val REFRESH_DELAY = 600000L
    }

    /**
     * A null or non-positive time never counts as inactive. Example: activity at 100000 ms gives a
     * deadline of 1000000 ms, and the user is inactive once now passes it.
     */
    private fun SessionTimer.isInactive(): Boolean {
        val lastActivity = lastActivityTime ?: return false

        if (lastActivity <= 0) {
            return false
        }

        val diff = lastActivity + INACTIVITY_DELAY
        if (diff < now()) {
            return true
        }

        return false
    }

    /**
     * Skipped in the background or when inactive; otherwise a refresh is due once more than 10
     * minutes have passed since lastRefreshTime.
     */
    private fun SessionTimer.needsRefresh(): Boolean {
        if (backgroundDetector.isInBackground) {
            return false
        }

        if (isInactive()) {
            return false
        }

        val lastRefresh = lastRefreshTime ?: return false

        if (lastRefresh <= 0) {
            return false
        }

        val diff = lastRefresh + REFRESH_DELAY
        if (diff < now()) {
            return true
        }

        return false
    }

    private fun startInactivityTimer() {
        stopInactivityTimer()
        this.inactivityTimer = Timer()

        val task = object : TimerTask() {
            override fun run() {
                if (this@SessionTimer.isInactive()) {
                    AppLogger.instance.logInfo("SessionTimer - user is inactive")
                    EventBus.getDefault().postSticky(InactivityEvent())
                    this@SessionTimer.reset()
                }
            }
        }

        this.inactivityTimer?.scheduleAtFixedRate(task, 0, 5000)
    }

    private fun startRefreshTimer() {
        stopRefreshTimer()
        this.refreshTimer = Timer()

        val task = object : TimerTask() {
            override fun run() {
                if (this@SessionTimer.needsRefresh()) {
                    AppLogger.instance.logInfo("SessionTimer - refresh tgt")
                    EventBus.getDefault().postSticky(RefreshTokenEvent())
                }
            }
        }

        this.refreshTimer?.scheduleAtFixedRate(task, 0, 20 * 1000L)
    }

    private fun stopInactivityTimer() {
        inactivityTimer?.cancel()
        inactivityTimer?.purge()
        inactivityTimer = null
    }

    private fun stopRefreshTimer() {
        refreshTimer?.cancel()
        refreshTimer?.purge()
        refreshTimer = null
    }

    fun start() {
        markActivity()
        markRefresh()
        startInactivityTimer()
        startRefreshTimer()
    }

    /**
     * With both times null, both checks return false, so the still-running refresh timer stays
     * silent until the times are set again.
     */
    fun reset() {
        lastActivityTime = null
        lastRefreshTime = null
        stopInactivityTimer()
    }

    fun markRefresh() {
        lastRefreshTime = now()
    }

    fun markActivity() {
        lastActivityTime = now()
    }


}
