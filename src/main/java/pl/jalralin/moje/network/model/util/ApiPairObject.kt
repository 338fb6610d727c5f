/*
 * Name and value string pair, annotated to survive code shrinking.
 */
package pl.jalralin.moje.network.model.util

import androidx.annotation.Keep

@Keep
data class ApiPairObject(
        val name: String = "",
        val value: String = ""
)
