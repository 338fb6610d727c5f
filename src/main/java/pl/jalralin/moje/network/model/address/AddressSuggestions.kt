/*
 * Carries suggestion lists for codes, postcodes, cities and streets; each list is nullable and
 * empty by default.
 */
package pl.jalralin.moje.network.model.address

import androidx.annotation.Keep

@Keep
data class AddressSuggestions(
    val codes: List<String>? = listOf(),
    val postCodes: List<String>? = listOf(),
    val cities: List<String>? = listOf(),
    val streets: List<String>? = listOf()
)
