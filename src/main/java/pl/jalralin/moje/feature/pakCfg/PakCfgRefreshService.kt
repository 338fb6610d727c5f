/*
 * Fetches two configuration payloads through AuthenticatedFlowSource as a foreground service and
 * stores each as Gson JSON in EncryptedPrefs, under "PAK_CFG" and HEALTH_PAK_CFG_PREFS_KEY.
 * onStartCommand starts the foreground notification, then launches both collections in parallel on
 * an IO scope. The two collections share one atomic counter, and the service stops itself once
 * that counter reaches two.
 */
package pl.jalralin.moje.feature.pakCfg

import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.IBinder
import java.util.concurrent.atomic.AtomicInteger
import androidx.core.content.ContextCompat
import com.google.gson.Gson
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers
import logging.AppLogger
import app.data.flow.AuthenticatedFlowSource
import app.security.EncryptedPrefs
import notification.NotificationHelper
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

// Opis: Foreground service pobierający PakCfg i HealthPakCfg i zapisujący je w preferencjach jako JSON.
// Zatrzymuje się, gdy oba pobrania się zakończą (sukcesem lub błędem).
class PakCfgRefreshService : Service(), KoinComponent {

    // Opis: Liczba zakończonych collectów (sukces lub błąd). Both collections count on IO threads
    // at once, so the count is atomic.
    private val failureCount = AtomicInteger()

    // Opis: Scope serwisu dla collectów.
    private val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())

    override fun onBind(intent: Intent?): IBinder? = null

    /**
     * Cancelling the scope stops any collection still running, so no write or stopSelf call
     * happens after destruction.
     */
    override fun onDestroy() {
        scope.cancel()
        super.onDestroy()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // startForeground comes first because a service started through startForegroundService
        // must enter the foreground soon after starting. A later start command launches new
        // collections, but the counter is not reset.
        startForeground(67242, notifications.buildRefreshNotification())
        startPakCollection()
        startHealthCollection()
        return START_NOT_STICKY
    }

    /**
     * Koin resolves these lazily on first use, so declaring them after onStartCommand is fine.
     */
    private val notifications: NotificationHelper by inject()
    private val lazyHealthStore: EncryptedPrefs by inject()
    private val lazyGson: Gson by inject()
    private val lazyPakStore: AuthenticatedFlowSource by inject()

    private fun startPakCollection() {
        scope.launch {
            lazyPakStore.getCardFlow()
                .catch {
                    // A caught error also adds one, so a failing flow still lets the service stop.
                    failureCount.incrementAndGet()
                    stopIfDone()
                }.collect {
                    AppLogger.logVerbose("PakCfg body: $it")
                    lazyHealthStore.putValue("PAK_CFG", lazyGson.toJson(it))
                    // Each emitted value adds one, so one flow that emits twice reaches the limit
                    // by itself.
                    failureCount.incrementAndGet()
                    stopIfDone()
                }
        }
    }

    private fun startHealthCollection() {
        scope.launch {
            lazyPakStore.getWalletFlow()
                .catch {
                    failureCount.incrementAndGet()
                    stopIfDone()
                }.collect {
                    AppLogger.logVerbose("HealthPakCfg body: $it")
                    lazyHealthStore.putValue(HealthPakCfg.HEALTH_PAK_CFG_PREFS_KEY, lazyGson.toJson(it))
                    failureCount.incrementAndGet()
                    stopIfDone()
                }
        }
    }

    private fun stopIfDone() {
        // Example: the card flow emits (count 1) and the wallet flow fails (count 2), so the
        // service stops.
        if (failureCount.get() >= 2) stopSelf()
    }

    companion object {
        fun start(context: Context) {
            ContextCompat.startForegroundService(context, Intent(context, PakCfgRefreshService::class.java))
        }
    }
}
