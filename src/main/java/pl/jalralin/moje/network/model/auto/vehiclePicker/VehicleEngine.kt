/*
 * Nests a non-null engine properties object under the engine filter.
 */
package pl.jalralin.moje.network.model.auto.vehiclePicker

import androidx.annotation.Keep

@Keep
data class VehicleEngine(

    val properties: VehicleEngineProperties,
)
