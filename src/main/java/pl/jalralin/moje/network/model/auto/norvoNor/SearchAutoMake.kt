/*
 * Pairs a nullable value string with a nullable popular flag.
 */
package pl.jalralin.moje.network.model.auto.norvoNor

import androidx.annotation.Keep

@Keep
data class SearchAutoMake(
    val popular: Boolean?,
    val value: String?
)
