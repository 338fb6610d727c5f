/*
 * Describes one selectable vehicle option with its display value, popularity flag, numeric ecCode
 * and nested properties.
 */
package pl.jalralin.moje.network.model.auto.vehiclePicker

import pl.jalralin.moje.network.model.auto.norvoNor.VehiclePickerProperties
import androidx.annotation.Keep

/**
 * Every field is nullable and defaults to null, so callers must handle absent data.
 */
@Keep
data class VehiclePickerValue(
    val value: String? = null,
    val popular: Boolean? = null,
    val ecCode: Int? = null,
    val properties: VehiclePickerProperties? = null
)
