/*
 * Holds a nullable diagnostic time limit plus a constant key string for it.
 */
package pl.jalralin.moje.network.model.pakcfg

import androidx.annotation.Keep

@Keep
data class HealthPakCfg(
  val diagnosticTimeLimit: Long?) {

  companion object {

    const val HEALTH_PAK_CFG_PREFS_KEY = "HEALTH_PAK_CFG"
  }
}
