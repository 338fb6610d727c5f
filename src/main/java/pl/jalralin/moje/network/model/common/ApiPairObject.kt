/*
 * Pairs a name with a value; both are non-null strings that default to empty.
 */
package pl.jalralin.moje.network.model.common

import androidx.annotation.Keep

@Keep
data class ApiPairObject(
    val name: String = "",
    val value: String = ""
)
