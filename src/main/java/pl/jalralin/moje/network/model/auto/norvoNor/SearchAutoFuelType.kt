/*
 * Wraps one nullable string value, and @Keep keeps the class through shrinking.
 */
package pl.jalralin.moje.network.model.auto.norvoNor

import androidx.annotation.Keep

@Keep
data class SearchAutoFuelType(
    val value: String?
)
