/*
 * Runs the refresh as a foreground service. onStartCommand posts the notification first, then
 * collects the auth flow on a background scope. Each response stores its TGT cookie, if there is
 * one, in the session manager. It then marks the refresh on the session timer and stops the
 * service. A failure is logged and also stops the service, and onDestroy cancels the scope so
 * pending work ends with it.
 */
package pl.jalralin.moje.feature.common.session

import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.IBinder
import androidx.core.content.ContextCompat
import app.auth2.TokenAuthFlow
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import logging.AppLogger
import notification.NotificationHelper
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import pl.jalralin.moje.network.model.auth.TgtRefreshResponse
import app.session.SessionManager
import app.session.SessionTimer
import app.util3.catchAndLogWith

/**
 * Foreground service that refreshes the TGT cookie, stores the new value and stops itself.
 */
class TgtRefreshService : Service(), KoinComponent {

  private val sessionManager: SessionManager by inject()
  private val tgtRepository: TokenAuthFlow by inject()
  private val sessionState: SessionTimer by inject()
  private val notificationBuilder: NotificationHelper by inject()

  /**
   * With a SupervisorJob, a failing child coroutine does not cancel the scope itself.
   */
  private val coroutineScope: CoroutineScope = CoroutineScope(Dispatchers.Default + SupervisorJob())

  override fun onBind(intent: Intent?): IBinder? {
    return null
  }

  override fun onDestroy() {
    coroutineScope.cancel()
    super.onDestroy()
  }

  override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
    val notification = notificationBuilder.buildDownloadNotification()
    // A service started through startForegroundService must call startForeground promptly, so this
    // runs before any asynchronous work.
    startForeground(DEFAULT_NOTIFICATION_ID, notification)

    coroutineScope.launch {
      callbackFlow()
        .collect { response ->
          AppLogger.verbose("Tgt refresh response received")
          // A response without a cookie still counts as a refresh below and stops the service.
          response.tgtCookie?.let {
            sessionManager.updateTgt(
              it,
              "https://app.example/",
              "https://login.example/",
            )
          }
          sessionState.markRefresh()
          stopSelf()
        }
    }

    // The system will not recreate the service if it is killed, so an interrupted refresh is not
    // retried here.
    return START_NOT_STICKY
  }

  /**
   * The CASTGC cookie is read when the flow is built, so each start uses the current value.
   */
  private fun callbackFlow(): Flow<TgtRefreshResponse> =
    tgtRepository.authorize(sessionManager.castgcCookie)
      // stop the service when the refresh fails
      .catchAndLogWith {
        stopSelf()
      }


  companion object {
    fun start(context: Context) {
      val intent = Intent(
        context,
        TgtRefreshService::class.java
      )
      // This pairs with the startForeground call in onStartCommand.
      ContextCompat.startForegroundService(context, intent)
    }

    private const val DEFAULT_NOTIFICATION_ID = 67243
  }
}
