package pl.jalralin.moje.network.model.auto.queryData

import androidx.annotation.Keep

/**
 * Unlike fenbeMex in AutoPutQueryCoOwnersPersonalData, fenbeMexContactData may be null.
 */
@Keep
data class AutoPutQueryContactAgreementData(
    val type: String?,
    val ownerContactData: AutoPutQueryOwnerContactAgreementContactData?,
    val fenbeMexContactData: List<AutoPutQueryCoOwnerContactAgreementContactData>?,
    val vehicle: AutoPutQueryContactAgreementVehicle?
)
