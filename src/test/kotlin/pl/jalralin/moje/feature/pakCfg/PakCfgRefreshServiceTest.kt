/*
 * Runs PakCfgRefreshService as it is started with a command, waits up to 30 seconds for it to stop
 * itself, then reads what it saved in EncryptedPrefs. With the stub backend serving both
 * configurations, each value set on it must be read back after the stored JSON is parsed with
 * Gson. With no backend running, the service must still stop itself, and both keys must read back
 * empty.
 */
package pl.jalralin.moje.feature.pakCfg

import app.security.EncryptedPrefs
import backend.StubBackend
import com.google.gson.Gson
import java.net.URI
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import pl.jalralin.moje.BuildConfig
import pl.jalralin.moje.network.model.pakcfg.HealthPakCfg
import pl.jalralin.moje.network.model.pakcfg.PakCfg

@RunWith(RobolectricTestRunner::class)
class PakCfgRefreshServiceTest {

    /**
     * A getter, so prefs is looked up in Koin at each use.
     */
    private val prefs: EncryptedPrefs get() = GlobalContext.get().get()

    /** Runs the refresh as the launcher starts it; true when it stopped itself. */
    private fun refresh(): Boolean {
        // startCommand(0, 1) passes no flags and a start id of 1.
        val service = Robolectric.buildService(PakCfgRefreshService::class.java).create().startCommand(0, 1).get()
        val deadline = System.currentTimeMillis() + 30_000
        // Each pass runs the main-looper work and then sleeps, so the refresh's other threads can
        // get their replies.
        while (!shadowOf(service).isStoppedBySelf && System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }
        return shadowOf(service).isStoppedBySelf
    }

    @Test
    fun refreshSavesBothConfigurationsThatTheBackendServes() {
        val backend = StubBackend(URI(BuildConfig.EXAMPLE_HOSTS).port).start()
        try {
            backend.pakConfig["pzuContactUrl"] = "https://portal.example/kontakt/nowy"
            backend.healthPakConfig["diagnosticTimeLimit"] = 45L
            assertTrue(refresh())
        } finally {
            backend.stop()
        }
        // Read after the backend has stopped, so the values can only come from storage.
        val gson = Gson()
        assertEquals("https://portal.example/kontakt/nowy", gson.fromJson(prefs.getString("PAK_CFG"), PakCfg::class.java).pzuContactUrl)
        assertEquals(45L, gson.fromJson(prefs.getString(HealthPakCfg.HEALTH_PAK_CFG_PREFS_KEY), HealthPakCfg::class.java).diagnosticTimeLimit)
    }

    @Test
    fun refreshStopsAndSavesNothingWhenTheBackendIsDown() {
        assertTrue(refresh())
        // Nothing is running on the port, so both requests fail.
        assertEquals("", prefs.getString("PAK_CFG"))
        assertEquals("", prefs.getString(HealthPakCfg.HEALTH_PAK_CFG_PREFS_KEY))
    }
}
