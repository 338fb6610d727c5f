/*
 * Holds one health refund request as an immutable value; only status and
 * medicalProcedureDescription may be null.
 */
package pl.jalralin.moje.network.model.health

import androidx.annotation.Keep
import health2.RefundStatus
import health2.RefundType

@Keep
data class HealthRefund(
    val refundRequestNumber: String,
    val registerDate: String,
    val status: RefundStatus?,
    val patient: String,
    val refundType: RefundType,
    val medicalProcedureDescription: String?
)
