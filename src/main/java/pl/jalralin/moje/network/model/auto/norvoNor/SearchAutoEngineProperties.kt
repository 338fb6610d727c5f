/*
 * Engine figures stay nullable strings; the JSON key horsepower fills horsePower, and other keys
 * match names.
 */
package pl.jalralin.moje.network.model.auto.norvoNor

import com.google.gson.annotations.SerializedName
import androidx.annotation.Keep

@Keep
data class SearchAutoEngineProperties(
    val engineCapacity: String?,
    @field:SerializedName("horsepower") val horsePower: String?,
    val powerKw: String?
)
