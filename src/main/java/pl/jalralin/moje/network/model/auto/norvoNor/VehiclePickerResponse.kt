/*
 * Wraps the list of picker values, which stays null when the key is missing.
 */
package pl.jalralin.moje.network.model.auto.norvoNor

import androidx.annotation.Keep

@Keep
data class VehiclePickerResponse(
    val values: List<VehiclePickerValue>? = null
)
