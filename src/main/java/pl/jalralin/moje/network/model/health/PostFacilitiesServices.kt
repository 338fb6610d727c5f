/*
 * Describes a facility service by rule and procedure codes, an integer discount and a
 * technical-procedure flag, each nullable.
 */
package pl.jalralin.moje.network.model.health

import androidx.annotation.Keep

@Keep
data class PostFacilitiesServices (
    val matchingRuleCode: String?,
    val medicalProcedureCode: String?,
    val discount: Int?,
    val technicalMedicalProcedure: Boolean?
)
