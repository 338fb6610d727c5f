/*
 * Holds address suggestion lists read from JSON, mapping codes to zipCodes and postCodes to
 * postOffices. An explicit JSON null still leaves a field null.
 */
package pl.jalralin.moje.network.model.address.suggestions

import com.google.gson.annotations.SerializedName
import androidx.annotation.Keep

@Keep
data class AddressSuggestions(
    @SerializedName("codes")
    val zipCodes: List<String>? = emptyList(),
    @SerializedName("postCodes")
    val postOffices: List<String>? = emptyList(),
    val cities: List<String>? = emptyList(),
    val streets: List<String>? = emptyList(),
    val voivodeships: List<String>? = emptyList(),
)
