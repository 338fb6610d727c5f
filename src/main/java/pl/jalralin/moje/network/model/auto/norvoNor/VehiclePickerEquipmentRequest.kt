/*
 * Carries equipment lookup inputs, all nullable so any one may be left unset.
 */
package pl.jalralin.moje.network.model.auto.norvoNor

import androidx.annotation.Keep

@Keep
data class VehiclePickerEquipmentRequest(
    val ecCode: Int?,
    val equipmentType: String?,
    val dateFirstRegistration: String?,
    val valuationDate: String?,
    val vehicleMileage: Int?
)
