package pl.jalralin.moje.feature.pakCfg

import androidx.annotation.Keep

/**
 * Keep stops shrinking from renaming the field Gson writes as the JSON key.
 */
@Keep
data class HealthPakCfg(
    val diagnosticTimeLimit: Long?
) {
    companion object {
        // Opis: Klucz w preferencjach, pod którym PakCfgRefreshService zapisuje HealthPakCfg.
        const val HEALTH_PAK_CFG_PREFS_KEY = "HEALTH_PAK_CFG"
    }
}
