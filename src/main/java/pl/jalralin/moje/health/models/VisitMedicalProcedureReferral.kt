/*
 * Holds optional referral fields for a visit procedure; descriptions default to empty strings,
 * every other field to null.
 */
package pl.jalralin.moje.health.models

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
