/*
 * Holds address lookup suggestions as four nullable string lists, each empty by default.
 */
package pl.jalralin.moje.feature.address.rest

import androidx.annotation.Keep

@Keep
data class AddressSuggestions(
    val codes: List<String>? = emptyList(),
    val postCodes: List<String>? = emptyList(),
    val cities: List<String>? = emptyList(),
    val streets: List<String>? = emptyList(),
)
