package visit

import android.os.Parcel
import android.os.Parcelable
import communication.CommunicationMethod
import health2.PatientData
import java.time.LocalDate
import kotlinx.parcelize.Parcelize
import pl.jalralin.moje.health.models.HealthLocation
import pl.jalralin.moje.network.model.health.HealthFacility
import pl.jalralin.moje.network.model.health.HealthPostVisitResponse
import pl.jalralin.moje.network.model.health.MedicalFacility
import pl.jalralin.moje.network.model.health.MedicalSpecialization
import pl.jalralin.moje.network.model.health.VisitDaySlotItem
import teleconsultation.ContactPreference
import visitstate.ConsultationPreference
import visitstate.DateState

/** Who the patient is: the id in the insurer's register, or (a buyer has none yet) the PESEL, or the name. */
val PatientData.id: String get() = cengurId ?: pesel ?: patientName

/**
 * What the visit booking screens choose, step by step, for one visit: the patient, the services
 * (with their contracts), the place, the dates, the referral, the facility and slot, the contact
 * details and the booking's answer. It travels to PostVisitService, which books it.
 */
@Parcelize
class VisitState(
    var visitType: VisitType = VisitType.CONSULTATION,
    var processType: BuyProcessType = BuyProcessType.APPOINTMENT,
    var patient: PatientData? = null,
    var services: MutableList<SelectedService>? = null,
    /** LABORATORY_AUTO: every service of the referral, of which the user may remove some. */
    var allServices: List<SelectedService>? = null,
    /** The matching rule of the patient's contracts (a fee-for-service visit has none). */
    var matchingRuleCode: String? = null,
    var location: HealthLocation? = null,
    val dates: Dates = Dates(),
    var contactPreference: ContactPreference? = null,
    val referral: Referral = Referral(),
    var facility: HealthFacility? = null,
    var selectedSlot: VisitDaySlotItem? = null,
    private val dateState: DateState = DateState(),
    var notes: String? = null,
    var language: VisitLanguage? = null,
    val contactDetails: ContactDetails = ContactDetails(),
    var discountCode: String? = null,
    var purchaseToken: String? = null,
    val attachments: MutableList<String> = mutableListOf(),
    val correspondenceAddress: CorrespondenceAddress = CorrespondenceAddress(),
    /** LABORATORY_AUTO: the referral's access code. */
    var accessCode: String? = null,
    var isPostRequested: Boolean = false,
    var bookingResponse: HealthPostVisitResponse? = null,
    var slotTaken: Boolean = false,
    private var resetNeeded: Boolean = false,
) : Parcelable {

    /** The chosen dates (a week by default), as a holder the screens read and write. */
    @Parcelize
    class Dates(var value: List<LocalDate>? = null) : Parcelable

    /** The referral the visit is booked on: who issued it, for which specialization and when. */
    @Parcelize
    class Referral(
        var facility: MedicalFacility? = null,
        var specialization: MedicalSpecialization? = null,
        var date: LocalDate? = null,
    ) : Parcelable

    @Parcelize
    class ContactDetails(var email: String? = null, var phone: String? = null, var channel: String = PHONE) : Parcelable

    /** The correspondence address typed on the invoice step. */
    @Parcelize
    class CorrespondenceAddress(
        var postalCode: String? = null,
        var postOffice: String? = null,
        var city: String? = null,
        var street: String? = null,
        var buildingNumber: String? = null,
        var flatNumber: String? = null,
    ) : Parcelable

    val isMultiService: Boolean get() = visitType == VisitType.LABORATORY || visitType == VisitType.LABORATORY_AUTO

    val isTeleconsultation: Boolean
        get() = visitType == VisitType.TELECONSULTATION || visitType == VisitType.TELECONSULTATION_REDIRECTION

    val isTelemedicine: Boolean get() = isTeleconsultation

    val isConsultation: Boolean get() = visitType == VisitType.CONSULTATION

    /** Examination (one service) rather than a doctor's specialization. */
    val isServiceFlow: Boolean get() = visitType == VisitType.EXAMINATION

    /** Laboratories: a facility is chosen, with no slot (the patient comes within the lab's hours). */
    val isDiagnostic: Boolean get() = isMultiService

    val isLaboratory: Boolean get() = isMultiService

    /** A chosen service needs a referral, which the referral step records. */
    val isReferral: Boolean get() = services?.any { it.service.requirementOfReferral == true } == true

    /** A diagnostic visit on a referral needs the referral's scan attached. */
    fun isAttachmentRequired() = isDiagnostic && isReferral

    /** No chosen service has a contract: the patient pays for it (fee for service). */
    val isFFS: Boolean get() = services?.none { it.isContractBased } != false

    /**
     * The visit is bought (the user is not insured, HealthSettingsResponse.isBuyProcessForVisit): the
     * booking may give the patient an id in the insurer's register (generatedCengurId), and the
     * visit is paid online through the invoice step.
     */
    val isCengurIdFlow: Boolean get() = processType == BuyProcessType.BUY

    /** How a teleconsultation's doctor contacts the patient, as the requests name it. */
    val communicationMethod: CommunicationMethod?
        get() = contactPreference?.let { if (it == ContactPreference.CHAT) CommunicationMethod.CHAT else CommunicationMethod.PHONE }

    val isPackageVisit: Boolean get() = services?.any { it.isFromPackage } == true

    val isSecondOpinion: Boolean get() = services?.any { it.service.serviceSubtypeCode == SECOND_OPINION } == true

    /** Booked without a slot: a request that the consultant arranges. */
    val isRegistration: Boolean get() = selectedSlot == null

    val isPaid: Boolean get() = facility?.isPaid() == true && !isPackageVisit

    /** Paid visits of a patient who can't pay online (no id in the insurer's register) pay in the facility. */
    val isPaymentInFacility: Boolean get() = isPaid && !isCengurIdFlow

    val hidesSlotDetails: Boolean get() = selectedSlot == null

    val checksSlotAvailability: Boolean get() = selectedSlot != null

    val isDoctorHidden: Boolean get() = isDiagnostic

    /** The visit can't be booked at a consultant: teleconsultations are booked online only. */
    fun isConsultantBlocked() = isTeleconsultation

    fun isDoctorSelectionEnabled() = isConsultation

    fun isAllDoctorsSelected() = true

    fun showFilterBar() = true

    /** A stationary consultation whose service a teleconsultation also gives: the facility list offers the switch. */
    fun showTelemedicineInfo() = isConsultation && services?.firstOrNull()?.service?.telemedicineServiceCode != null

    fun isBloodCollection() = isDiagnostic

    /** Slot prices are shown to those who pay for the visit. */
    fun isPriceVisible() = isFFS

    fun isResetNeeded() = resetNeeded

    fun setResetNeeded(value: Boolean) { resetNeeded = value }

    fun dateState() = dateState

    /** The visit date screen offers the choice of time or facility when no facility is chosen yet. */
    fun preferenceOptions() = ConsultationPreference.values().toList().takeIf { facility == null }

    fun selectFacility(healthFacility: HealthFacility?) { facility = healthFacility }

    fun selectSlot(slot: VisitDaySlotItem?) { selectedSlot = slot }

    /** A new patient or visit type: the services, facility and slot chosen for the old one go. */
    fun resetSelection(newServices: MutableList<SelectedService>?) {
        services = newServices
        facility = null
        selectedSlot = null
        resetNeeded = true
    }

    /** A copy to change without changing this state (a request built for other services). */
    fun copy(): VisitState {
        val parcel = Parcel.obtain()
        try {
            parcel.writeParcelable(this, 0)
            parcel.setDataPosition(0)
            @Suppress("DEPRECATION")
            return parcel.readParcelable(VisitState::class.java.classLoader)!!
        } finally {
            parcel.recycle()
        }
    }

    /** The services chosen with the contracts found for them, and the contracts' matching rule. */
    fun updateSelection(selected: MutableList<SelectedService>?, ruleCode: String?) {
        services = selected
        matchingRuleCode = ruleCode
    }

    fun setDiscount(code: String?, token: String?) {
        discountCode = code
        purchaseToken = token
    }

    fun clearDiscount() = setDiscount(null, null)

    companion object {
        /** Today and the six days after it. */
        fun defaultDates(): List<LocalDate> = (0L until 7L).map { LocalDate.now().plusDays(it) }

        const val EMAIL = "EMAIL"
        const val PHONE = "PHONE"
        private const val SECOND_OPINION = "SECOND_OPINION"
    }
}
