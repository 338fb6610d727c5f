/*
 * Describes what a payment is for; only type, the service list and description are non-null.
 */
package pl.jalralin.moje.health.models

import androidx.annotation.Keep
import Qi.PaymentSubjectType

@Keep
data class PaymentSubject(
    val id: String?,
    val type: PaymentSubjectType,
    val visitDate: String?,
    val facility: PaymentSubjectFacility?,
    val dueDate: String?,
    val medicalServices: List<String>,
    val description: String,
)
