package pl.jalralin.moje.network.model.health

import androidx.annotation.Keep

/**
 * Groups a code, a clinic code, a type and the medical services the discount should apply to.
 */
@Keep
data class HealthDiscountRequest(
    val code: String,
    val clinicCode: String,
    val type: String,
    val medicalServices: List<MedicalDiscountService>
)
