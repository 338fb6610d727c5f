/*
 * Immutable holder for one procedure within a visit: its code, texts, cancel and referral flags,
 * referral, date, time and price.
 */
package pl.jalralin.moje.health.models

import androidx.annotation.Keep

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
