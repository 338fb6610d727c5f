/*
 * Groups the criteria of a timeslot query: PESEL, the date range, the matching rule code and two
 * flags are non-null, while facility, procedure, contract, scope and the remaining fields may be
 * null.
 */
package pl.jalralin.moje.network.model.health

import communication.CommunicationMethod

import androidx.annotation.Keep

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
)
