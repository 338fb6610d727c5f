/*
 * Holds a name and value string pair; both default to empty strings.
 */
package pl.jalralin.moje.models

import androidx.annotation.Keep

@Keep
data class ApiPairObject (
    val name: String = "",
    val value: String = ""
)
