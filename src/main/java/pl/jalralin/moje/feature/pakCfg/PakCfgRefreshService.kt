package pl.jalralin.moje.feature.pakCfg

import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.IBinder
import androidx.core.content.ContextCompat
import com.google.gson.Gson
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch
import kotlinx.coroutines.x0_2
import logging.AppLogger
import notification.ServiceNotificationFactory
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import preferences.PreferencesStorage
import repository.PakCfgRepository

// Opis: Foreground service pobierający PakCfg i HealthPakCfg i zapisujący je w preferencjach jako JSON.
// Zatrzymuje się, gdy oba pobrania się zakończą (sukcesem lub błędem).
class PakCfgRefreshService : Service(), KoinComponent {

    // Opis: Liczba zakończonych collectów (sukces lub błąd).
    private var failureCount = 0

    // Opis: Scope serwisu dla collectów.
    private val scope = CoroutineScope(x0_2.c() + SupervisorJob())

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // Must follow startForegroundService promptly, otherwise the system raises an error and
        // stops the app.
        startForeground(67242, ServiceNotificationFactory.create(this))
        startPakCollection()
        startHealthCollection()
        // The system does not recreate the service after killing it, so start has to be called
        // again.
        return START_NOT_STICKY
    }

    private val lazyHealthStore: PreferencesStorage by inject()
    private val lazyGson: Gson by inject()
    private val lazyPakStore: PakCfgRepository by inject()

    private fun startPakCollection() {
        // SupervisorJob keeps a failure in this coroutine from cancelling the health collection.
        scope.launch {
            lazyPakStore.getPakCfg()
                .catch {
                    failureCount++
                    stopIfDone()
                }.collect {
                    AppLogger.debug("PakCfg body: $it")
                    lazyHealthStore.putString("PAK_CFG", lazyGson.toJson(it))
                    failureCount++
                    stopIfDone()
                }
        }
    }

    private fun startHealthCollection() {
        scope.launch {
            lazyPakStore.getHealthPakCfg()
                .catch {
                    failureCount++
                    stopIfDone()
                }.collect {
                    AppLogger.debug("HealthPakCfg body: $it")
                    lazyHealthStore.putString(HealthPakCfg.HEALTH_PAK_CFG_PREFS_KEY, lazyGson.toJson(it))
                    failureCount++
                    stopIfDone()
                }
        }
    }

    /**
     * Two events from either flow stop the service: each emitted value and each caught error
     * counts once. A flow that completes without emitting or failing adds nothing.
     */
    private fun stopIfDone() {
        if (failureCount >= 2) stopSelf()
    }

    companion object {
        fun start(context: Context) {
            ContextCompat.startForegroundService(context, Intent(context, PakCfgRefreshService::class.java))
        }
    }
}
