/*
 * Holds a vehicle weight as a nullable string; nothing here parses it as a number.
 */
package pl.jalralin.moje.network.model.auto.vehiclePicker

import androidx.annotation.Keep

@Keep
data class VehicleWeight (
    val value: String?
)
