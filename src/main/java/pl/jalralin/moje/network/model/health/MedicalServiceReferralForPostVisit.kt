/*
 * Holds referral details as nullable strings: doctor specialization, medical facility, procedure
 * code and creation date. Only two fields have null defaults, so callers must pass the rest.
 */
package pl.jalralin.moje.network.model.health

import androidx.annotation.Keep

@Keep
data class MedicalServiceReferralForPostVisit(
    val doctorSpecializationDescription: String?,
    val missingMedicalFacilityReason: String? = null,
    val medicalFacilityDescription: String?,
    val doctorSpecializationName: String?,
    val doctorSpecialization: String?,
    val medicalProcedureCode: String? = null,
    val medicalFacilityCode: String?,
    val creationDate: String?
)
