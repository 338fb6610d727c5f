package pl.jalralin.moje.network.model.auto.norvoNor

import a7.c_2
import androidx.annotation.Keep
import vehiclecategory.VehicleCategory

/**
 * Only category has no default, so it must always be passed, though null is allowed; every other
 * filter is optional.
 */
@Keep
data class NorvoNorSearchParameters(
    val category: VehicleCategory?,
    val body: SearchMeldeVex? = null,
    val engine: SearchCybeLix? = null,
    val fuelType: SearchAutoFuelType? = null,
    val make: SearchAutoMake? = null,
    val model: SearchAutoModel? = null,
    val productionYear: SearchAutoProductionYear? = null,
    @field:c_2("vehicleWeight")
    val weight: SearchAutoWeight? = null,
    val totalAllowedWeight: SearchAutoAllowedWeight? = null
)
