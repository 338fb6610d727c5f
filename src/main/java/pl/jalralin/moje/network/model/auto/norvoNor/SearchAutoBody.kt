/*
 * Nests SearchAutoBodyProperties under a properties field, which is declared non-null, unlike
 * sibling values.
 */
package pl.jalralin.moje.network.model.auto.norvoNor

import androidx.annotation.Keep

@Keep
data class SearchAutoBody(
    val properties: SearchAutoBodyProperties
)
