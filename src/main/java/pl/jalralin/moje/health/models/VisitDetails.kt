/*
 * Immutable holder for one visit's payment status, patient, facility, deadline strings, cancel
 * flag, procedures, doctor names and communication method. Every property has a default, so an
 * instance can be built with no arguments; only doctorNames is non-null, defaulting to an empty
 * list.
 */
package pl.jalralin.moje.health.models

import androidx.annotation.Keep
import communication.CommunicationMethod
import pl.jalralin.moje.network.model.health.HealthFacility
import health2.PatientData

@Keep
data class VisitDetails(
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

    /**
     * Exact text of three payment states; any comparison with paymentStatus must match these
     * strings character for character, including the Polish diacritics.
     */
    companion object {
        const val PAYMENT_STATUS_FAILED = "Nieopłacona"
        const val PAYMENT_STATUS_SUCCESS = "Opłacona"
        const val PAYMENT_STATUS_PENDING = "Oczekuje na płatność"
    }
}
