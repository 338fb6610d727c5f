/*
 * Holds vehicle properties as nullable strings that default to null; Gson maps each by its field
 * name, except horsePower, which uses the key horsepower.
 */
package pl.jalralin.moje.network.model.auto.norvoNor

import com.google.gson.annotations.SerializedName
import androidx.annotation.Keep

@Keep
data class VehiclePickerProperties(
    val engineCapacity: String? = null,
    @field:SerializedName("horsepower")
    val horsePower: String? = null,
    val powerKw: String? = null,
    val bodyType: String? = null,
    val doorsCount: String? = null,
    val seatsCount: String? = null
)
