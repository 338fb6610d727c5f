/*
 * Groups one service's codes, integer discount and technical flag; every field is nullable.
 */
package pl.jalralin.moje.health.models

import androidx.annotation.Keep

@Keep
data class PostFacilitiesServices(
    val matchingRuleCode: String?, val medicalProcedureCode: String?, val discount: Int?, val technicalMedicalProcedure: Boolean?
)
