/*
 * Holds the query for available visit timeslots, built by create from the saved visit state, the
 * chosen facility and the health settings. Procedure and contract codes come only from the first
 * selected service.
 */
package pl.jalralin.moje.health.models

import androidx.annotation.Keep
import communication.CommunicationMethod
import visit.VisitState
import pl.jalralin.moje.network.model.settings.HealthSettingsResponse
import pl.jalralin.moje.network.model.health.HealthFacility

@Keep
data class HealthTimeslotRequest(
    val pesel: String,
    val dateFrom: String,
    val dateTo: String,
    val isFFS: Boolean,
    val medicalFacilityCode: String?,
    val medicalProcedureCode: String?,
    val medicalContractId: String?,
    val medicalScopeCode: String?,
    val matchingRuleCode: String,
    val thresholdPoint: Int?,
    val patientBirthDate: String?,
    val noAvailableVisitInPrevMedicalFacilities: Boolean,
    val declarationNumber: String?,
    val declarationId: String?,
    val minimumAppointmentDate: String?,
    val communicationMethod: CommunicationMethod?
) {
    companion object {

        /**
         * dateFrom and dateTo are passed through unchanged, with no parsing or order check.
         */
        fun create(
            savedState: VisitState,
            healthFacility: HealthFacility,
            healthSettings: HealthSettingsResponse,
            dateFrom: String,
            dateTo: String
        ): HealthTimeslotRequest {
            // If services is null or empty, every service and contract field below becomes null.
            val selectedService = savedState.services?.firstOrNull()
            // With isFFS true the matching rule comes from the facility, otherwise from the first
            // service's contract. A missing rule or pesel becomes an empty string. A facility
            // thresholdPoint that does not parse as an integer, such as "12a", gives null.
            // noAvailableVisitInPrevMedicalFacilities is always false, and declarationNumber is a
            // fixed literal.
            return HealthTimeslotRequest(
                dateFrom = dateFrom,
                dateTo = dateTo,
                pesel = (healthSettings.pesel ?: ""),
                isFFS = savedState.isFFS,
                medicalFacilityCode = healthFacility.code,
                medicalProcedureCode = selectedService?.service?.serviceCode,
                medicalContractId = selectedService?.contract?.medicalContractId,
                medicalScopeCode = selectedService?.contract?.medicalScopeCode,
                matchingRuleCode = if (savedState.isFFS)
                    healthFacility.matchingRuleCode ?: ""
                else
                    selectedService?.contract?.matchingRuleCode ?: "",
                thresholdPoint = healthFacility.thresholdPoint?.toIntOrNull(),
                patientBirthDate = savedState.patient?.birthDate,
                noAvailableVisitInPrevMedicalFacilities = false,
                declarationNumber = "A",
                declarationId = selectedService?.contract?.declarationId,
                minimumAppointmentDate = healthFacility.minimumAppointmentDate,
                communicationMethod = savedState.communicationMethod

            )
        }

    }
}
