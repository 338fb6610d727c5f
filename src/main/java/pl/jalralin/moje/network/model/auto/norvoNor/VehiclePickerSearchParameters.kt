/*
 * Groups the search filters: only category lacks a default, and every other filter defaults to
 * null, so callers set just the ones they need.
 */
package pl.jalralin.moje.network.model.auto.norvoNor

import com.google.gson.annotations.SerializedName
import androidx.annotation.Keep
import vehicle.VehicleCategory

/**
 * Gson writes weight under the JSON key vehicleWeight, while the other fields use their own names.
 */
@Keep
data class VehiclePickerSearchParameters(
    val category: VehicleCategory?,
    val body: SearchAutoBody? = null,
    val engine: SearchAutoEngine? = null,
    val fuelType: SearchAutoFuelType? = null,
    val make: SearchAutoMake? = null,
    val model: SearchAutoModel? = null,
    val productionYear: SearchAutoProductionYear? = null,
    @field:SerializedName("vehicleWeight")
    val weight: SearchAutoWeight? = null,
    val totalAllowedWeight: SearchAutoAllowedWeight? = null
)
