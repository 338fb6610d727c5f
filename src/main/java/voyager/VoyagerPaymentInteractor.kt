/*
 * Builds the payment request for a travel offer from the saved process state and posts it, turning
 * the reply into a PaymentResult stream. The insurer and each insured person are copied field by
 * field into request models, and the chosen statement codes go along with them. A successful
 * response becomes Success. A failure is sorted by its error key and HTTP code into
 * DayZeroTimeExpired, Callback or Error. The upstream work runs on the IO dispatcher.
 */
package voyager

import app.analytics2.EventLogger
import app.api.VoyagerApi
import util.date.DateUtils
import app.util3.catchAndLogWith
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flatMapMerge
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flowOn
import net.ellazo.ClientErrorChecker
import pl.jalralin.moje.network.error.ConnectionException
import pl.jalralin.moje.network.error.ErrorKey
import pl.jalralin.moje.network.model.payment.PostPaymentResponse
import pl.jalralin.moje.network.model.voyager.VoyagerPolicyInputForRequest
import pl.jalralin.moje.network.model.voyager.VoyagerPolicyInputInsuredForRequest
import pl.jalralin.moje.network.model.voyager.VoyagerPolicyInputInsurerForRequest
import pl.jalralin.moje.network.model.voyager.VoyagerPostPaymentRequest
import pl.jalralin.moje.network.model.voyager.VoyagerStatementForRequest
import feature.voyager.state.VoyagerSavedState

class VoyagerPaymentInteractor(
    private val apiRepository: VoyagerApi,
    private val analytics: EventLogger
) {

    /**
     * A null processId2 is sent as an empty string. A null birth date stays null, and any other
     * date is formatted with DateUtils.formatIso. Insureds are numbered from one by list position,
     * so three people get the codes INSURED_1, INSURED_2 and INSURED_3.
     */
    fun postPayment(voyagerState: VoyagerSavedState, selectedStatements: List<String>) =
        apiRepository.postOfferPayment(
            voyagerState.processId2 ?: "",
            VoyagerPostPaymentRequest(
                offerPolicyInput = VoyagerPolicyInputForRequest(
                    insurer = VoyagerPolicyInputInsurerForRequest(
                        firstName = voyagerState.participants.insurer.firstName,
                        lastName = voyagerState.participants.insurer.lastName,
                        birthDate = voyagerState.participants.insurer.birthDate?.let { DateUtils.formatIso(it) },
                        pesel = voyagerState.participants.insurer.pesel,
                        phoneNumber = voyagerState.participants.insurer.phoneNumber,
                        email = voyagerState.participants.insurer.email,
                        addresses = voyagerState.participants.insurer.addresses
                    ),
                    insureds = voyagerState.participants.insureds.mapIndexed { index, insuredParticipant ->
                        VoyagerPolicyInputInsuredForRequest(
                            code = "INSURED_${index + 1}",
                            firstName = insuredParticipant.firstName,
                            lastName = insuredParticipant.lastName,
                            birthDate = insuredParticipant.birthDate?.let { DateUtils.formatIso(it) },
                            pesel = insuredParticipant.pesel
                        )
                    },
                    statements = selectedStatements.map { VoyagerStatementForRequest(it) }
                )
            )
        ).flatMapMerge { paymentResponse -> flowOf<PaymentResult>(PaymentResult.Success(paymentResponse)) }
            .catchAndLogWith {
                // Expired day-zero offers and client errors get their own results
                val exception = it as? ConnectionException
                // The branches are checked in order, so a response carrying the day-zero key
                // becomes DayZeroTimeExpired even when its HTTP code would count as a client
                // error.
                when {
                    // When the throwable is not a ConnectionException, the cast gives null, so
                    // this comparison is false.
                    exception?.errorBody?.errorKey == ErrorKey.CREATE_OFFER_DAY_ZERO_TIME_EXPIRED -> {
                        analytics.logAppEvent("voyager_day_zero_expired_payment")
                        emit(PaymentResult.DayZeroTimeExpired)
                    }
                    // This receives a null code for any throwable that is not a
                    // ConnectionException.
                    ClientErrorChecker.INSTANCE.isClientError(exception?.httpCode) -> emit(PaymentResult.Callback)
                    else -> emit(PaymentResult.Error(it))
                }
            }.flowOn(Dispatchers.IO)

    /**
     * These are the only outcomes the payment flow emits. Errors reach the collector as values,
     * not as thrown exceptions.
     */
    sealed class PaymentResult {
        data class Success(val postPaymentResponse: PostPaymentResponse): PaymentResult()
        data object DayZeroTimeExpired : PaymentResult()
        data object Callback : PaymentResult() {
            override fun toString(): String {
                return "Callback"
            }
        }

        data class Error(val error: Throwable) : PaymentResult()
    }
}
