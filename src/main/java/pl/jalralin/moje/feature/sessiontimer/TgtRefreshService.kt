/*
 * Runs a one-shot foreground job that refreshes the TGT cookie held in the session store, saves
 * any new cookie, resets the session timer and then stops itself. start() launches it with
 * startForegroundService, so onStartCommand calls startForeground before it launches any work. The
 * work runs on an IO scope, and onDestroy cancels that scope.
 */
package pl.jalralin.moje.feature.sessiontimer

import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.IBinder
import androidx.core.content.ContextCompat
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch
import logging.AppLogger
import notifications.NotificationHelper
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import repository.TokenRepository
import session.SessionStore
import timer.AppSessionTimer

/**
 * Foreground service that refreshes the TGT cookie and then resets the session timer.
 */
class TgtRefreshService : Service(), KoinComponent {

    companion object {
        fun start(context: Context) {
            ContextCompat.startForegroundService(context, Intent(context, TgtRefreshService::class.java))
        }
    }

    private val sessionTimer: AppSessionTimer by inject()

    private val tokenRepository: TokenRepository by inject()

    private val sessionStore: SessionStore by inject()

    private val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())

    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    override fun onDestroy() {
        scope.cancel()
        super.onDestroy()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        startForeground(67243, NotificationHelper.createForegroundNotification(this))
        scope.launch {
            tokenRepository.getTgtRefreshResponse(tgt = sessionStore.tgtCookie)
                .catch {
                    // If the refresh fails, the service stops without resetting the timer or
                    // changing the stored cookie.
                    stopSelf()
                }
                .collect {
                    AppLogger.log("Tgt refresh response received")
                    // A null cookie in the response keeps the stored cookie, but the timer is
                    // still reset.
                    it.tgtCookie?.let { sessionStore.tgtCookie = it }
                    sessionTimer.reset()
                    stopSelf()
                }
        }
        // The system will not recreate this service after killing it, so an interrupted refresh is
        // not retried.
        return START_NOT_STICKY
    }
}
