/*
 * Wraps the production year as a nullable string, not an integer.
 */
package pl.jalralin.moje.network.model.auto.norvoNor

import androidx.annotation.Keep

@Keep
data class SearchAutoProductionYear(
    val value: String?
)
