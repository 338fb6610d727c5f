/*
 * Wraps the list of vehicle picker options; the list defaults to null, not an empty list.
 */
package pl.jalralin.moje.network.model.auto.vehiclePicker

import androidx.annotation.Keep

@Keep
data class VehiclePickerResponse(
    val values: List<VehiclePickerValue>? = null,
)
