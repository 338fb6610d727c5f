package pl.jalralin.moje.network.model.auto.norvoNor

import ConditionCodes.FuelType
import androidx.annotation.Keep

/**
 * All fields default to null, so VehiclePickerValue() needs no arguments.
 */
@Keep
data class VehiclePickerValue(
    val value: String? = null,
    val popular: Boolean? = null,
    val ecCode: Int? = null,
    val properties: VehiclePickerProperties? = null,
    val fuelTypeCode: FuelType? = null
)
