/*
 * Builds a visit booking request from a VisitState and the user's HealthSettingsResponse, posts it
 * and turns the outcome into a VisitResult. fetch builds the request once, maps the API's response
 * to Success, and catch turns any error thrown upstream into Failure or Error. request fills each
 * field from the state, the chosen patient, contact details and slot, and falls back to the
 * settings where the state has no value.
 */
package visit

import app.api.HealthApi
import app.sport.model.PartyType
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map
import Qi.CommunicationType
import pl.jalralin.moje.network.error.ConnectionException
import pl.jalralin.moje.network.model.health.Address
import pl.jalralin.moje.network.model.health.CommunicationPreference
import pl.jalralin.moje.network.model.health.FacilityPriceForPostVisit
import pl.jalralin.moje.network.model.health.HealthPostVisitRequest
import pl.jalralin.moje.network.model.health.HealthPostVisitResponse
import pl.jalralin.moje.network.model.health.MedicalServiceForPostVisit
import pl.jalralin.moje.network.model.health.MedicalServiceReferralForPostVisit
import pl.jalralin.moje.network.model.health.Party
import pl.jalralin.moje.network.model.health.SuggestedVisit
import pl.jalralin.moje.network.model.health.TimePreference
import pl.jalralin.moje.network.model.settings.HealthSettingsResponse
import util.date.DateUtils
import visitstate.DatePeriod

/** Books a visit: the request built from the flow's state and the user's health settings. */
class VisitRepository(private val healthApi: HealthApi) {

    /**
     * fetch's outcome; after a failed post, catch emits one Failure or Error and the flow then
     * completes.
     */
    sealed class VisitResult {
        data class Success(val response: HealthPostVisitResponse) : VisitResult()

        /** The slot was taken by someone else meanwhile (409). */
        data class Failure(val error: Throwable) : VisitResult()

        /**
         * Any other failure: a ConnectionException with a code other than 409, or any other
         * exception thrown while posting.
         */
        data class Error(val error: Throwable) : VisitResult()
    }

    /**
     * request runs as soon as fetch is called, so an exception while building it reaches the
     * caller rather than catch. The explicit map types let catch emit Failure or Error into the
     * same flow; for example, a ConnectionException with code 409 gives Failure, and code 500
     * gives Error.
     */
    fun fetch(state: VisitState, settings: HealthSettingsResponse): Flow<VisitResult> =
        healthApi.postVisit(request(state, settings))
            .map<HealthPostVisitResponse, VisitResult> { VisitResult.Success(it) }
            .catch { error ->
                emit(if ((error as? ConnectionException)?.response?.code == 409) VisitResult.Failure(error) else VisitResult.Error(error))
            }

    private fun request(state: VisitState, settings: HealthSettingsResponse): HealthPostVisitRequest {
        // A null date list becomes empty, so dateFrom and dateTo become empty strings. Otherwise
        // the first and last entries bound the range: with defaultDates, today to six days on.
        val dates = state.dates.value.orEmpty()
        // Read once for isUrgent (period FASTEST) and the hours; an unset hour gives null rather
        // than a one-element list.
        val dateState = state.dateState()
        // With no chosen patient, the name comes from the settings while cengurId, pesel and
        // birthDate stay null.
        val patient = state.patient
        // A null address still yields an Address, with every field null.
        val address = settings.getCorrespondenceAddress()
        // With no selected slot (isRegistration), the type is CONSULTANT and suggestedVisit is
        // null. laboratoryFFS needs a laboratory visit with no contract-based service, and
        // medicalContractId comes from the first service only.
        return HealthPostVisitRequest(
            cengurId = patient?.cengurId,
            communicationMethod = state.communicationMethod,
            registrationType = if (state.isRegistration) RegistrationType.CONSULTANT else RegistrationType.ONLINE,
            language = (state.language ?: VisitLanguage.PL).name,
            location = state.location?.code,
            laboratoryTag = state.facility?.laboratoryTag,
            medicalFacility = state.facility?.code,
            suggestedVisit = state.selectedSlot?.let {
                // Carries the chosen slot's doctor, id, date, time and price so the booking
                // targets that slot.
                SuggestedVisit(it.doctor, it.visitId, it.visitDate, it.visitTime, it.price)
            },
            isUrgent = dateState.period() == DatePeriod.FASTEST,
            communicationPreference = CommunicationPreference(
                if (state.contactDetails.channel == VisitState.EMAIL) CommunicationType.EMAIL else CommunicationType.PHONE,
                state.contactDetails.email,
                state.contactDetails.phone,
            ),
            timePreference = TimePreference(
                dateFrom = dates.firstOrNull()?.let { DateUtils.formatDate(it) }.orEmpty(),
                dateTo = dates.lastOrNull()?.let { DateUtils.formatDate(it) }.orEmpty(),
                timeFrom = dateState.fromHour()?.let { listOf(it) },
                timeTo = dateState.toHour()?.let { listOf(it) },
            ),
            medicalServices = state.services.orEmpty().map { service ->
                MedicalServiceForPostVisit(
                    code = service.service.serviceCode,
                    referral = state.referral.takeIf { service.service.requirementOfReferral == true }?.let {
                        // Attached only to services whose requirementOfReferral is exactly true;
                        // false or null sends no referral. Both specialization fields get its
                        // name. discountPercent is the contract's discount (0 with no contract),
                        // and isCustomerPayment is true only when the service has no contract.
                        MedicalServiceReferralForPostVisit(
                            doctorSpecializationDescription = it.specialization?.name,
                            medicalFacilityDescription = it.facility?.fullName,
                            doctorSpecializationName = it.specialization?.name,
                            doctorSpecialization = it.specialization?.code,
                            medicalFacilityCode = it.facility?.code,
                            creationDate = it.date?.let { date -> DateUtils.formatDate(date) },
                        )
                    },
                    referralRequired = service.service.requirementOfReferral,
                    discountPercent = service.discount,
                    isCustomerPayment = !service.isContractBased,
                )
            },
            price = state.facility?.price?.let { FacilityPriceForPostVisit(it.valueFormatted, it.currency, it.type, it.uid) },
            party = Party(
                partyID = settings.partyID, partyType = PartyType.INDIVIDUAL,
                firstName = patient?.firstName ?: settings.firstName, lastName = patient?.lastName ?: settings.lastName,
                pesel = patient?.pesel, login = settings.login, mail = state.contactDetails.email ?: settings.email,
                phoneNumber = state.contactDetails.phone ?: settings.phoneNumber, birthDate = patient?.birthDate,
                birthPlace = settings.birthPlace, regon = settings.regon, personalBusiness = settings.personalBusiness,
                accountStatus = settings.accountStatus,
            ),
            address = Address(
                address?.addressType?.name, address?.countryCode, address?.countryName, address?.city, address?.street,
                address?.buildingNumber, address?.flatNumber, address?.postalCode, address?.postOffice,
                address?.postOfficeBox, address?.stateCode, address?.state, address?.districtCode, address?.district,
                address?.communeCode, address?.commune,
            ),
            laboratory = state.isLaboratory,
            laboratoryFFS = state.isLaboratory && state.isFFS,
            diagnosticFacility = state.facility?.isDiagnostic() == true,
            discountCode = state.discountCode,
            medicalProcedureGroups = state.facility?.medicalProcedureGroups.orEmpty(),
            additional = state.notes,
            matchedMedicalContracts = state.services.orEmpty().mapNotNull { it.contract?.matchedMedicalContract },
            medicalContractId = state.services?.firstOrNull()?.contract?.medicalContractId,
            medicalPackage = state.isPackageVisit,
        )
    }
}
