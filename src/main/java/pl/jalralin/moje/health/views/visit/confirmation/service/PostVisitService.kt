/*
 * Runs a visit repository fetch inside a foreground service and reports the outcome as a sticky
 * EventBus event. The companion start packs the saved visit state and health settings into the
 * intent. onStartCommand goes foreground, reads both extras back and launches the fetch on a
 * background scope. Each collected result is posted and stops the service, a missing extra posts
 * an IOException error instead, and onDestroy cancels the scope.
 */
package pl.jalralin.moje.health.views.visit.confirmation.service

import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.IBinder
import androidx.core.content.ContextCompat
import java.io.IOException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import notifications.VisitNotifications
import org.greenrobot.eventbus.EventBus
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import pl.jalralin.moje.network.model.settings.HealthSettingsResponse
import visit.VisitRepository
import visit.VisitRepository.VisitResult
import visit.VisitState as VisitSavedState

class PostVisitService : Service(), KoinComponent {

    /**
     * The SupervisorJob keeps one failing child from cancelling the scope, which lives until
     * onDestroy.
     */
    private val scope: CoroutineScope = CoroutineScope(Dispatchers.Default + SupervisorJob())
    private lateinit var visitSavedState: VisitSavedState
    private lateinit var healthSettings: HealthSettingsResponse
    private val visitRepository: VisitRepository by inject()
    private val visitNotifications: VisitNotifications by inject()
    private val eventBus: EventBus by lazy { EventBus.getDefault() }

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onDestroy() {
        scope.cancel()
        super.onDestroy()
    }

    /**
     * startForeground runs before any early return, so error paths still go foreground as
     * startForegroundService requires.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // Foreground notification id
        startForeground(
            67244,
            visitNotifications.build()
        )
        if (intent != null) {
            // On Android 13 and later the typed lookup is used. Older versions use the deprecated
            // call with a safe cast, so a wrong type gives null.
            val visitResult: VisitSavedState? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                intent.getParcelableExtra("visit_saved_state", VisitSavedState::class.java)
            } else {
                @Suppress("DEPRECATION")
                intent.getParcelableExtra("visit_saved_state") as? VisitSavedState
            }
            if (visitResult != null) {
                visitSavedState = visitResult
                val healthSettingsResponse: HealthSettingsResponse? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    intent.getParcelableExtra("health_settings_extra", HealthSettingsResponse::class.java)
                } else {
                    @Suppress("DEPRECATION")
                    intent.getParcelableExtra("health_settings_extra") as? HealthSettingsResponse
                }
                // Missing settings end this start as an error, even though the saved state is
                // already stored.
                if (healthSettingsResponse == null) {
                    reportError()
                    return START_NOT_STICKY
                }
                healthSettings = healthSettingsResponse

                // Results are posted sticky, so a subscriber that registers later still receives
                // the last one.
                scope.launch {
                    visitRepository.fetch(visitSavedState, healthSettings).collect { result ->
                        eventBus.postSticky(PostVisitFinishEvent(result))
                        stopSelf()
                    }
                }
                return START_NOT_STICKY
            }
        }
        // Reached when the intent or the saved state extra is null.
        reportError()
        return START_NOT_STICKY
    }

    /**
     * Failure paths post a sticky error result, so subscribers waiting for a finish event still
     * get one.
     */
    private fun reportError() {
        eventBus.postSticky(PostVisitFinishEvent(VisitResult.Error(IOException("PostVisitService error"))))
        stopSelf()
    }

    companion object {
        /**
         * These extra keys must match the ones read in onStartCommand.
         */
        fun start(
            context: Context,
            visitSavedState: VisitSavedState,
            healthSettings: HealthSettingsResponse
        ) {
            val intent = Intent(context, PostVisitService::class.java)
            intent.putExtra("visit_saved_state", visitSavedState)
            intent.putExtra("health_settings_extra", healthSettings)
            ContextCompat.startForegroundService(context, intent)
        }
    }
}
