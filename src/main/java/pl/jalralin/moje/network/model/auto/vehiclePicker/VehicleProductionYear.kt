/*
 * Holds one production year as a nullable string that has no default, so it must be passed.
 */
package pl.jalralin.moje.network.model.auto.vehiclePicker

import androidx.annotation.Keep

@Keep
data class VehicleProductionYear (
    val value: String?
)
