/*
 * Carries engine capacity, horsepower and kilowatt power, each as nullable text.
 */
package pl.jalralin.moje.network.model.auto.vehiclePicker

import androidx.annotation.Keep

@Keep
data class VehicleEngineProperties(

    val engineCapacity: String?,

    val horsepower: String?,

    val powerKw: String?,
)
