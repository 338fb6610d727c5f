package pl.jalralin.moje.network.model.auto.norvoNor

import ConditionCodes.FuelType
import androidx.annotation.Keep

/**
 * All fields default to null, so NorvoNorValue() needs no arguments.
 */
@Keep
data class NorvoNorValue(
    val value: String? = null,
    val popular: Boolean? = null,
    val ecCode: Int? = null,
    val properties: NorvoNorProperties? = null,
    val fuelTypeCode: FuelType? = null
)
