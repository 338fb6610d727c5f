/*
 * Holds immutable referral details for a visit procedure; every field is nullable and defaulted,
 * the descriptions to empty strings rather than null.
 */
package pl.jalralin.moje.network.model.health

import androidx.annotation.Keep

@Keep
data class VisitMedicalProcedureReferral(
    val creationDate: String? = null,
    val doctorSpecialization: String? = null,
    val doctorSpecializationDescription: String? = "",
    val medicalFacilityCode: String? = null,
    val medicalFacilityDescription: String? = "",
    val missingMedicalFacilityReason: String? = null
)
