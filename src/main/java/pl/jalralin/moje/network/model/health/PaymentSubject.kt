/*
 * Describes one payable item: its type, optional visit date, facility and due date, plus its
 * medical services.
 */
package pl.jalralin.moje.network.model.health

import Qi.PaymentSubjectType
import androidx.annotation.Keep

@Keep
data class PaymentSubject(
    val id: String?,
    val type: PaymentSubjectType,
    val visitDate: String?,
    val facility: PaymentSubjectFacility?,
    val dueDate: String?,
    val medicalServices: List<String>,
    val description: String
)
