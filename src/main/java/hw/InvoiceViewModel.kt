/*
 * Builds one payment request per call from the booked visit's state and maps the backend's answer
 * to an invoice state for the screen. The payer's identity and contact come from the visit's
 * patient and contact details, each field falling back separately on the user's health settings.
 * The visit's services, slot and facility fill the payment subject. The returned LiveData carries
 * the outcome, and failures are read through errors.
 */
package hw

import androidx.lifecycle.LiveData
import app.api.HealthApi
import app.dispatchers.CoroutinesDispatcherProvider
import app.viewmodel2.BaseViewModel
import cv.InvoiceFlow.InvoiceState
import kotlinx.coroutines.flow.map
import Qi.PaymentSubjectType
import pl.jalralin.moje.network.model.health.HealthVisitPaymentRequest
import pl.jalralin.moje.network.model.health.PaymentAddress
import pl.jalralin.moje.network.model.health.PaymentContact
import pl.jalralin.moje.network.model.health.PaymentParty
import pl.jalralin.moje.network.model.health.PaymentSubject
import pl.jalralin.moje.network.model.health.PaymentSubjectFacility
import pl.jalralin.moje.network.model.settings.HealthSettingsResponse
import util.date.DateUtils
import visit.VisitState

/**
 * Starts the payment of a booked visit's invoice, to the correspondence address typed: the
 * backend hands the paywall a transaction. A laboratory visit is due within diagnosticTimeLimit days.
 */
class InvoiceViewModel(
    private val healthApi: HealthApi,
    dispatcher: CoroutinesDispatcherProvider,
) : BaseViewModel(dispatcher) {

    /**
     * Re-exposes the base view model's stateData as read-only LiveData of exceptions, for the
     * screen to observe next to the state that invoiceStateFor returns.
     */
    val errors: LiveData<Exception> get() = stateData

    /**
     * Each call sends a new payment request. For a diagnostic visit with diagnosticTimeLimit 14,
     * dueDate is today plus 14 days as DateUtils formats it. Any other visit uses the selected
     * slot's visitDate, which is null if no slot is chosen.
     */
    fun invoiceStateFor(state: VisitState, settings: HealthSettingsResponse, diagnosticTimeLimit: Long): LiveData<InvoiceState> {
        // correspondenceAddress and contactDetails are read without null checks, so the state must
        // hold them. The patient, booking, slot, facility and services may be absent.
        val address = state.correspondenceAddress
        // Without a facility, the subject's facility is sent as null.
        val facility = state.facility
        // The fallbacks apply field by field: a patient with a name but no pesel sends the
        // patient's name with the settings' pesel. Service codes and names skip nulls, and two
        // named services give the description "A, B".
        val request = HealthVisitPaymentRequest(
            draftPaymentTransactionId = state.bookingResponse?.paymentTransactionId,
            party = PaymentParty(
                address = PaymentAddress(null, address.city, address.street, address.buildingNumber, address.flatNumber, address.postalCode, address.postOffice),
                cengurId = state.patient?.cengurId ?: settings.cengurId,
                firstName = state.patient?.firstName ?: settings.firstName,
                lastName = state.patient?.lastName ?: settings.lastName,
                pesel = state.patient?.pesel ?: settings.pesel,
                birthDate = state.patient?.birthDate ?: settings.birthDate,
                contact = PaymentContact(state.contactDetails.email ?: settings.email, state.contactDetails.phone ?: settings.phoneNumber),
            ),
            subject = PaymentSubject(
                id = state.bookingResponse?.visitId,
                type = PaymentSubjectType.VISIT,
                visitDate = state.selectedSlot?.visitDate,
                facility = facility?.let { PaymentSubjectFacility(it.name, PaymentAddress(it.country, it.city, it.street, it.houseNumber, it.flatNumber, it.zipCode, it.city)) },
                dueDate = if (state.isDiagnostic) DateUtils.formatDate(DateUtils.today().plusDays(diagnosticTimeLimit)) else state.selectedSlot?.visitDate,
                medicalServices = state.services.orEmpty().mapNotNull { it.service.serviceCode },
                description = state.services.orEmpty().mapNotNull { it.service.serviceName }.joinToString(", "),
            ),
            purchaseToken = state.purchaseToken,
        )
        // An answer without a transactionId becomes Failure rather than an error.
        return healthApi.startVisitPayment(request)
            .map { response -> response.transactionId?.let { InvoiceState.Paywall(it) } ?: InvoiceState.Failure }
            .asLiveDataWithErrors()
    }
}
