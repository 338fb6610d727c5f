/*
 * Checks the packets and refund-claims view models against the stub backend. The backend is seeded
 * with one held package code and three claims: two for persons the settings name and one for a
 * person they don't. Each LiveData is observed and its value awaited by idling the main looper.
 * The claims request takes the settings, so the settings are fetched before fetchRefunds.
 */
package pl.jalralin.moje.health

import androidx.lifecycle.LiveData
import app.pribenex.HealthPacketsViewModel
import backend.StubBackend
import declarations.HealthDeclarationsViewModel
import health.settings.HealthSettingsViewModel
import java.net.URI
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import pl.jalralin.moje.BuildConfig

/** The health tab's packets (the packages the user holds) and refund claims (those of the persons the settings name). */
@RunWith(RobolectricTestRunner::class)
class HealthPacketsAndClaimsTest {

    /**
     * Observing keeps the LiveData active so it loads. The loop idles the main looper every 20 ms
     * until a value appears or 30 seconds pass, and returns null on timeout, which the callers' !!
     * turns into a failure.
     */
    private fun <T> LiveData<T>.await(): T? {
        observeForever {}
        val deadline = System.currentTimeMillis() + 30_000
        while (System.currentTimeMillis() < deadline && value == null) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }
        return value
    }

    @Test
    fun thePacketsAreThePackagesHeldAndTheClaimsThoseOfTheFamily() {
        val backend = StubBackend(URI(BuildConfig.EXAMPLE_HOSTS).port).start().apply {
            health.heldPackages += "ZK"
            fun claim(number: String, person: String) = mapOf(
                "refundRequestNumber" to number, "registerDate" to "2026-03-01", "status" to "REGISTERED",
                "patient" to person, "refundType" to "REFUND", "cengurId" to person,
            )
            // Claim R3 belongs to P9, a person the settings don't name, so only R1 and R2 are
            // expected back.
            health.refunds += listOf(claim("R1", "P1"), claim("R2", "P2"), claim("R3", "P9"))
        }
        try {
            val koin = GlobalContext.get()
            // The held code ZK is expected to surface under its display name rather than its code.
            assertEquals(listOf("Zdrowa kobieta"), koin.get<HealthPacketsViewModel>().packetsLiveData().await()!!.packets!!.map { it.name })
            val settings = koin.get<HealthSettingsViewModel>().getSettings().await()!!
            val claims = koin.get<HealthDeclarationsViewModel>().fetchRefunds(settings).await()!!
            assertEquals(listOf("R1", "R2"), claims.refunds!!.map { it.refundRequestNumber })
        } finally {
            backend.stop()
        }
    }
}
