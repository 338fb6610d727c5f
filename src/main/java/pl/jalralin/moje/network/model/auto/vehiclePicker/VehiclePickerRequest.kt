/*
 * Pairs the requested vehicle attribute with the search filters as one Gson request body under
 * fixed JSON keys.
 */
package pl.jalralin.moje.network.model.auto.vehiclePicker

import com.google.gson.annotations.SerializedName
import vehicleattribute.VehicleAttribute
import androidx.annotation.Keep

@Keep
data class VehiclePickerRequest(

    @SerializedName("requestedVehicleAttribute")
    val attribute: VehicleAttribute,

    @SerializedName("searchParameters")
    val parameters:SearchParameters
)
