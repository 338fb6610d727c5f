/*
 * Holds one vehicle version label as a nullable string that has no default value.
 */
package pl.jalralin.moje.network.model.auto.vehiclePicker

import androidx.annotation.Keep

@Keep
data class VehicleVersion (
    val value: String?
)
