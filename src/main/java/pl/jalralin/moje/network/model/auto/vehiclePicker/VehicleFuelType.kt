/*
 * Wraps one nullable text value for the fuel type filter.
 */
package pl.jalralin.moje.network.model.auto.vehiclePicker

import androidx.annotation.Keep

@Keep
data class VehicleFuelType(

    val value: String?,
)
