package pl.jalralin.moje.network.model.auto.vehiclePicker

import json.JsonKey
import attribute.VehicleAttribute
import androidx.annotation.Keep

@Keep
data class VehiclePickerRequest(

    @JsonKey("requestedVehicleAttribute")
    val attribute: VehicleAttribute,

    @JsonKey("searchParameters")
    val parameters:SearchParameters
)
