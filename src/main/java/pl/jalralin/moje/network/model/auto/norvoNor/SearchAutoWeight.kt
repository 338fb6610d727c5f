/*
 * Wraps one nullable string value, and @Keep keeps it from being renamed.
 */
package pl.jalralin.moje.network.model.auto.norvoNor

import androidx.annotation.Keep

@Keep
data class SearchAutoWeight(
    val value: String?
)
