/*
 * Wraps one nullable text value for the allowed total weight filter.
 */
package pl.jalralin.moje.network.model.auto.vehiclePicker

import androidx.annotation.Keep

@Keep
data class VehicleAllowedWeight(

    val value: String?,
)
