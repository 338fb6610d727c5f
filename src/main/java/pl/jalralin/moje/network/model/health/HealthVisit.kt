/*
 * Describes one health visit as an immutable value, with its status, patient, timing, facility
 * address and doctors.
 */
package pl.jalralin.moje.network.model.health

import androidx.annotation.Keep
import communication.CommunicationMethod
import health.model.HealthVisitStatus

/**
 * patientFullname, doctorNames and every medicalFacility field default to an empty string, so
 * callers may omit them; canCancel and diagnostic default to false, and mobileVisitId, serviceType
 * and communicationMethod default to null.
 */
@Keep
data class HealthVisit(
    val visitId: String,
    val mobileVisitId: String? = null,
    val description: String,
    val status: HealthVisitStatus?,
    val cengurId: String?,
    val patientFullname: String? = "",
    val visitDateTime: String?,
    val canCancel: Boolean = false,
    val cancelId: String?,
    val medicalFacilityName: String? = "",
    val medicalFacilityZipCode: String? = "",
    val medicalFacilityCity: String? = "",
    val medicalFacilityStreet: String? = "",
    val medicalFacilityHouseNumber: String? = "",
    val medicalFacilityFlatNumber: String? = "",
    val doctorNames: String? = "",
    val diagnostic: Boolean = false,
    val serviceType: MedicalServiceType? = null,
    val communicationMethod: CommunicationMethod? = null
)
