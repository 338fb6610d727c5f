/*
 * Builds the facility search request from a saved visit. fromSavedState takes the place code from
 * the visit location, the patient's pesel and cengurId, and the birth date, matching rule, service
 * code and discount from the first service package.
 */
package pl.jalralin.moje.health.models

import androidx.annotation.Keep
import visit.VisitState

@Keep
data class HealthFindFacilitiesVisitRequest(
    val isFFS: Boolean,
    val placeCode: String?,
    val birthDate: String?,
    val cengurId: String?,
    val pesel: String?,
    val matchingRuleCode: String?,
    val medicalProcedureCode: String?,
    val discount: Int?
) {
    companion object {
        fun fromSavedState(savedState: VisitState): HealthFindFacilitiesVisitRequest {
            val isFFS = savedState.isFFS
            val placeCode = savedState.location?.code

            // Only the first service package is read; with no services, every field derived from
            // it stays null.
            val servicePackage = savedState.services?.firstOrNull()
            val personBirthDate = servicePackage?.contract?.birthDate

            val person = savedState.patient
            val pesel = person?.pesel
            val cengurId = person?.cengurId

            val matchingRuleCode = servicePackage?.contract?.matchingRuleCode
            // Unlike the other fields, a missing service code becomes an empty string rather than
            // null, so this field is never null when built here.
            val medicalProcedureCode = servicePackage?.service?.serviceCode.orEmpty()
            val discount = servicePackage?.discount

            return HealthFindFacilitiesVisitRequest(
                isFFS = isFFS,
                placeCode = placeCode,
                birthDate = personBirthDate,
                cengurId = cengurId,
                pesel = pesel,
                matchingRuleCode = matchingRuleCode,
                medicalProcedureCode = medicalProcedureCode,
                discount = discount
            )
        }
    }
}
