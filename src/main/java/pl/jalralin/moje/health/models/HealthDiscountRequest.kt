/*
 * Discount request: a code with clinic code, type and medical services, all non-null.
 */
package pl.jalralin.moje.health.models

import androidx.annotation.Keep
import pl.jalralin.moje.network.model.health.MedicalDiscountService

@Keep
data class HealthDiscountRequest(
    val code: String,
    val clinicCode: String,
    val type: String,
    val medicalServices: List<MedicalDiscountService>
)
