/*
 * Wraps one nullable string value, and @Keep stops shrinking from renaming it.
 */
package pl.jalralin.moje.network.model.auto.norvoNor

import androidx.annotation.Keep

@Keep
data class SearchAutoAllowedWeight(
    val value: String?
)
