/*
 * Collects the details of one booked visit: payment status, patient, facility, date limits, cancel
 * flag, procedures, doctor names and communication method. Every parameter has a default, so it
 * can be built with none given; doctorNames defaults to an empty list rather than null.
 */
package pl.jalralin.moje.network.model.health

import communication.CommunicationMethod
import health2.PatientData

import androidx.annotation.Keep

@Keep
data class VisitDetails constructor(
    val paymentStatus: String? = null,
    val patient: PatientData? = null,
    val facility: HealthFacility? = null,
    val visitRealizationDateMax: String? = null,
    val visitCancellationDateMax: String? = null,
    val finalRecallDate: String? = null,
    val visitId: String? = null,
    val canCancel: Boolean? = false,
    val joinedVisitIdWithCanBeCancel: String? = null,
    val procedures: List<VisitMedicalProcedure>? = null,
    val doctorNames: List<String> = emptyList(),
    val communicationMethod: CommunicationMethod? = null
) {
    companion object {
        const val PAYMENT_STATUS_SUCCESS = "Opłacona"
        const val PAYMENT_STATUS_PENDING = "Oczekuje na płatność"
        const val PAYMENT_STATUS_FAILED = "Nieopłacona"
    }
}
