/*
 * Holds a vehicle's bank id, cession flag and lessor id, each nullable.
 */
package pl.jalralin.moje.network.model.auto.queryData

import androidx.annotation.Keep

@Keep
data class AutoPutQueryContactAgreementVehicle(
    val bankId: String?,
    val cession: Boolean?,
    val lessorId: String?
)
