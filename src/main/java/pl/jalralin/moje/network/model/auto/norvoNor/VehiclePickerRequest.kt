/*
 * Pairs the vehicle attribute being asked for with the search parameters; Gson writes type under
 * the key requestedVehicleAttribute.
 */
package pl.jalralin.moje.network.model.auto.norvoNor

import com.google.gson.annotations.SerializedName
import androidx.annotation.Keep
import vehicleattribute.VehicleAttribute

@Keep
data class VehiclePickerRequest(
    @field:SerializedName("requestedVehicleAttribute")
    val type: VehicleAttribute,
    val searchParameters: VehiclePickerSearchParameters
)
