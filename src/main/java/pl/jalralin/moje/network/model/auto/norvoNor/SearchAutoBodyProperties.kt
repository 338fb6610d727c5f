/*
 * Holds body type, door count and seat count as nullable strings, not numbers.
 */
package pl.jalralin.moje.network.model.auto.norvoNor

import androidx.annotation.Keep

@Keep
data class SearchAutoBodyProperties(
    val bodyType: String?,
    val doorsCount: String?,
    val seatsCount: String?
)
