/*
 * Describes a visit booking request: the patient party and address, place, urgency and time
 * preference, chosen services and procedure groups, price, and contract and laboratory flags.
 * Defaults let callers leave out the registration context, laboratory tag, assessment and
 * interview file, and the diagnostic facility flag.
 */
package pl.jalralin.moje.network.model.health

import communication.CommunicationMethod
import laboratory.LaboratoryTag
import visit.RegistrationType

import androidx.annotation.Keep

/**
 * Keeps the class and its members through code shrinking, so the declared property names stay in
 * place.
 */
@Keep
data class HealthPostVisitRequest(
    val cengurId: String?,
    val communicationMethod: CommunicationMethod?,
    val registrationType: RegistrationType,
    val registrationContext: String = "NEW",
    val language: String,
    val location: String?,
    val laboratoryTag: LaboratoryTag? = null,
    val medicalFacility: String?,
    val suggestedVisit: SuggestedVisit?,
    val isUrgent: Boolean,
    val communicationPreference: CommunicationPreference,
    val timePreference: TimePreference,
    val medicalServices: List<MedicalServiceForPostVisit>,
    val price: FacilityPriceForPostVisit?,
    val party: Party,
    val address: Address,
    val assessmentId: String? = null,
    val interviewFileUrl: String? = null,
    val laboratory: Boolean,
    val laboratoryFFS: Boolean?,
    val diagnosticFacility: Boolean = true,
    val discountCode: String?,
    val medicalProcedureGroups: List<MedicalProcedureGroups>,
    val additional: String?,
    val matchedMedicalContracts: List<String>,
    val medicalContractId: String?,
    val medicalPackage: Boolean?,
) {
    companion object {
        /**
         * Matches the registrationContext default, so a check against it holds for requests built
         * without that argument.
         */
        const val REGISTRATION_CONTEXT_NEW = "NEW"
    }
}
