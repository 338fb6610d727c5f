/*
 * Holds the filters for a vehicle search; every field except category defaults to null, so a
 * caller can pass only the attributes already chosen.
 */
package pl.jalralin.moje.network.model.auto.vehiclePicker

import vehicle.VehicleCategory
import androidx.annotation.Keep

@Keep
data class SearchParameters(

    val category: VehicleCategory?,

    val body: VehicleBody? = null,

    val engine: VehicleEngine? = null,

    val fuelType: VehicleFuelType? = null,

    val make: VehicleMake? = null,

    val model: VehicleModel? = null,

    val productionYear: VehicleProductionYear? = null,

    val totalAllowedWeight: VehicleAllowedWeight? = null,

    val vehicleWeight: VehicleWeight? = null,

    val version: VehicleVersion? = null,

    )
