/*
 * Holds three nullable URL strings plus a constant key string for this configuration.
 */
package pl.jalralin.moje.network.model.pakcfg

import androidx.annotation.Keep

@Keep
data class PakCfg(
  val pzuContactUrl: String?,
  val inPzuUrlBase: String?,
  val nofeUrlBase: String?) {

  companion object {

    const val PAK_CFG_PREFS_KEY = "PAK_CFG"
  }
}
