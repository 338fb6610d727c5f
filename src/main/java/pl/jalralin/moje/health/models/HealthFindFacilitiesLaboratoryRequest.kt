/*
 * Builds a laboratory facility-search request from a saved visit state: fromSavedState reads the
 * location code and patient identifiers, chooses one request-level rule code, and maps each
 * selected service to a PostFacilitiesServices entry.
 */
package pl.jalralin.moje.health.models

import androidx.annotation.Keep

import pl.jalralin.moje.network.model.health.PostFacilitiesServices
import visit.SelectedService
import visit.VisitState
import health2.PatientData as VisitSubject

@Keep
data class HealthFindFacilitiesLaboratoryRequest(
    val isFFS: Boolean,
    val placeCode: String?,
    val birthDate: String?,
    val cengurId: String?,
    val pesel: String?,
    val matchingRuleCode: String?,
    val services: List<PostFacilitiesServices>
) {
    companion object {
        /**
         * Patient and location fields come out null when the state lacks a patient or location;
         * isFFS is copied unchanged.
         */
        fun fromSavedState(savedState: VisitState): HealthFindFacilitiesLaboratoryRequest {
            val isFFS: Boolean = savedState.isFFS
            val placeCode: String? = savedState.location?.code
            val someone: VisitSubject? = savedState.patient
            val birthDate: String? = someone?.birthDate
            val cengurId: String? = someone?.cengurId
            val pesel: String? = someone?.pesel
            val services: List<SelectedService>? = savedState.services
            // A null or empty service list leaves no first service, so the rule code comes from
            // the saved state and the mapped services list is empty.
            val singleService: SelectedService? = services?.firstOrNull()
            // A contract-based first service supplies the rule code; otherwise the product does.
            val matchingRuleCode: String? =
                if (singleService?.isContractBased == true) {
                    // A contract-based service without a contract yields null here; the
                    // saved-state code is not used as a fallback.
                    singleService.contract?.matchingRuleCode
                } else {
                    savedState.matchingRuleCode
                }
            // Each entry's rule code, discount and technical procedure come only from that
            // service's own contract, so a service without one sends nulls for all three.
            val servicesMapped: List<PostFacilitiesServices> =
                services?.map { selectedService: SelectedService ->
                    PostFacilitiesServices(
                        matchingRuleCode = selectedService.contract?.matchingRuleCode,
                        medicalProcedureCode = selectedService.service.serviceCode,
                        discount = selectedService.contract?.calculateDiscount(),
                        technicalMedicalProcedure = selectedService.contract?.technicalMedicalProcedure
                    )
                } ?: listOf()
            return HealthFindFacilitiesLaboratoryRequest(
                isFFS = isFFS,
                placeCode = placeCode,
                birthDate = birthDate,
                cengurId = cengurId,
                pesel = pesel,
                matchingRuleCode = matchingRuleCode,
                services = servicesMapped
            )
        }
    }
}
