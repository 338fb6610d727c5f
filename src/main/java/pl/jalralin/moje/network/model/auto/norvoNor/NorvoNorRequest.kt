package pl.jalralin.moje.network.model.auto.norvoNor

import a7.c_2
import androidx.annotation.Keep
import vehicleattribute.VehicleAttribute

/**
 * Both properties are non-null with no default, so type and searchParameters must always be
 * supplied.
 */
@Keep
data class NorvoNorRequest(
    @field:c_2("requestedVehicleAttribute")
    val type: VehicleAttribute,
    val searchParameters: NorvoNorSearchParameters
)
