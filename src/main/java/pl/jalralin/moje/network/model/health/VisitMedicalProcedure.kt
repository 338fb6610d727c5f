/*
 * Holds one procedure tied to a visit as immutable, all-nullable fields with defaults, nesting
 * referral details in VisitMedicalProcedureReferral.
 */
package pl.jalralin.moje.network.model.health

import androidx.annotation.Keep

/**
 * Keep stops code shrinking from removing or renaming the class or its fields.
 */
@Keep
data class VisitMedicalProcedure(
    val visitId: String? = null,
    val code: String? = null,
    val description: String? = "",
    val preparationDescWeb: String? = null,
    val canBeCancel: Boolean? = false,
    val joinedVisitIdWithCanBeCancel: String? = null,
    val limitToUse: String? = null,
    val discount: Int? = null,
    val status: String? = null,
    val requirementOfReferral: Boolean? = false,
    val referral: VisitMedicalProcedureReferral? = null,
    val visitDate: String? = null,
    val visitTime: String? = null,
    val price: String? = null
)
