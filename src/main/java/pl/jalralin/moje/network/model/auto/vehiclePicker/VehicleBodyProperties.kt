/*
 * Carries body type, door count and seat count, each as nullable text.
 */
package pl.jalralin.moje.network.model.auto.vehiclePicker

import androidx.annotation.Keep

@Keep
data class VehicleBodyProperties(

    val bodyType: String?,

    val doorsCount: String?,

    val seatsCount: String?,
)
