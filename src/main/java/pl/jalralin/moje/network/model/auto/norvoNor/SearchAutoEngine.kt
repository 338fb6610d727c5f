/*
 * Nests SearchAutoEngineProperties under properties, in the same way SearchAutoBody nests its own
 * properties.
 */
package pl.jalralin.moje.network.model.auto.norvoNor

import androidx.annotation.Keep

@Keep
data class SearchAutoEngine(
    val properties: SearchAutoEngineProperties
)
