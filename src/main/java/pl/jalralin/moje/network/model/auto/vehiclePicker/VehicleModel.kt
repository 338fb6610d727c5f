/*
 * Wraps the model value, which is non-nullable, unlike the weight, fuel and make wrappers.
 */
package pl.jalralin.moje.network.model.auto.vehiclePicker

import androidx.annotation.Keep

@Keep
data class VehicleModel(

    val value: String,
)
