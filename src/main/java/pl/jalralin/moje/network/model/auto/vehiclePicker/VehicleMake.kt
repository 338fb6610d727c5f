/*
 * Pairs a nullable make value with a non-null popularity flag.
 */
package pl.jalralin.moje.network.model.auto.vehiclePicker

import androidx.annotation.Keep

@Keep
data class VehicleMake(

    val popular: Boolean,

    val value: String?,
)
