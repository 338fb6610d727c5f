/*
 * Request criteria for finding visit facilities: a flag, optional place, patient and rule codes,
 * procedure code and discount.
 */
package pl.jalralin.moje.network.model.health

import androidx.annotation.Keep

@Keep
data class HealthFindFacilitiesVisitRequest(
    val isFFS: Boolean,
    val placeCode: String?,
    val birthDate: String?,
    val cengurId: String?,
    val pesel: String?,
    val matchingRuleCode: String?,
    val medicalProcedureCode: String?,
    val discount: Int?,
)
