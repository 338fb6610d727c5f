package pl.jalralin.moje.network.model.address.suggestions

import a7.c_2
import androidx.annotation.Keep

/**
 * Each list defaults to empty but is nullable, so null stays possible.
 */
@Keep
data class AddressSuggestions(
    @c_2("codes")
    val zipCodes: List<String>? = emptyList(),
    @c_2("postCodes")
    val postOffices: List<String>? = emptyList(),
    val cities: List<String>? = emptyList(),
    val streets: List<String>? = emptyList(),
    val voivodeships: List<String>? = emptyList(),
)
