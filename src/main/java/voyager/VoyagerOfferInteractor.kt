/*
 * Builds travel-offer and offer-draft requests from a VoyagerSavedState, sends them through
 * VoyagerApi, and turns each outcome into a sealed result type for the caller. postOffer posts the
 * offer, then fetches the offer summary from VoyagerVariantInteractor and wraps the variants in
 * Success. postOfferDraft posts the draft and reports Success for each response. In both methods,
 * failures are mapped by backend error key or client-error HTTP code into dedicated results, with
 * analytics events for some of them. Each returned flow's upstream work is moved to
 * Dispatchers.IO.
 */
package voyager

import app.analytics2.EventLogger
import app.api.VoyagerApi
import util.date.DateUtils
import net.ellazo.ClientErrorChecker
import app.util3.catchAndLogWith
import voyager.interactor.VoyagerVariantInteractor
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapMerge
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flowOn
import app.voyager3.Country
import app.voyager3.TravelDirection
import app.voyager3.VoyagerCommand
import pl.jalralin.moje.network.error.ConnectionException
import pl.jalralin.moje.network.error.ErrorKey
import pl.jalralin.moje.network.model.voyager.VoyagerInsurer
import pl.jalralin.moje.network.model.voyager.VoyagerPolicyInputForRequest
import pl.jalralin.moje.network.model.voyager.VoyagerPolicyInputInsurerForRequest
import pl.jalralin.moje.network.model.voyager.VoyagerPostOfferDraftRequest
import pl.jalralin.moje.network.model.voyager.VoyagerPostOfferRequest
import pl.jalralin.moje.network.model.voyager.VoyagerOfferVariant
import pl.jalralin.moje.network.model.voyager.VoyagerPzuCard
import pl.jalralin.moje.network.model.voyager.VoyagerStatementForRequest
import feature.voyager.state.VoyagerSavedState

class VoyagerOfferInteractor(
    private val voyagerRepository: VoyagerApi,
    private val variantInteractor: VoyagerVariantInteractor,
    private val analytics: EventLogger,
) {

    /**
     * Results of postOffer. Only Success carries data; Error carries the raw throwable when no
     * more specific case matched.
     */
    sealed class OfferResult {
        data class Success(val offerVariants: List<VoyagerOfferVariant>) : OfferResult()
        data object Callback : OfferResult()
        data object InvalidPzuCard : OfferResult()
        data object ExpiredPzuCard : OfferResult()
        data object NotAllowedPzuCard : OfferResult()
        data object DayZeroTimeExpired : OfferResult()
        data class Error(val error: Throwable) : OfferResult()
    }

    fun postOffer(
        state: VoyagerSavedState,
        command: VoyagerCommand,
    ) : Flow<OfferResult> {
        // Sent as allFamily. It is true only when family is not disabled for the chosen purposes,
        // there are at least two insureds, and all are family. For example, a single insured
        // always gives false.
        val multipleFullyInsuredByParent = !state.isFamilyDisabledForPurposes() && state.participants.insureds.size > 1 &&
            state.participants.isAllFamily
        // WORLDWIDE is refined by the two world questions, and the second answer wins. First true
        // and second false gives EUROPE; both null gives WORLDWIDE_WITHOUT_USA. Any other
        // direction, including null, sends a null direction.
        val country = when (state.direction2) {
            TravelDirection.POLAND -> Country.POLAND
            TravelDirection.EUROPE -> Country.EUROPE
            TravelDirection.WORLDWIDE -> when {
                state.worldQuestionSecondAnswer == true -> Country.WORLDWIDE
                state.worldQuestionFirstAnswer == true -> Country.EUROPE
                else -> Country.WORLDWIDE_WITHOUT_USA
            }
            else -> null
        }
        // Missing travel dates are sent as empty strings rather than null.
        val startDate = state.travelStartDate?.let { DateUtils.formatIso(it) } ?: ""
        val endDate = state.travelEndDate?.let { DateUtils.formatIso(it) } ?: ""
        val acquisitionClient = VoyagerInsurer(
            student = state.participants.insurer.isStudent,
            birthDate = state.participants.insurer.birthDate?.let { DateUtils.formatIso(it) },
        )
        // Insured codes are 1-based, so index 0 becomes INSURED_1 and index 2 becomes INSURED_3.
        val coInsured = state.participants.insureds.mapIndexed { index, participant ->
            VoyagerInsurer(
                code = "INSURED_${index + 1}",
                student = participant.isStudent,
                birthDate = participant.birthDate?.let { DateUtils.formatIso(it) },
            )
        }
        // Despite its name, this holds isInsurerParticipating and is sent as insurerParticipant.
        val isContractorOnly = state.participants.isInsurerParticipating
        val insurancePurposes = state.purposes.map { it.name }
        // The card goes into the request only when it is present and checked; otherwise pzuCard is
        // null.
        val pzuCard = state.discountCard?.takeIf { it.isChecked }?.let {
            VoyagerPzuCard(
                pesel = it.pesel,
                cardNumber = it.cardNumber,
            )
        }

        // The process id falls back to an empty string when the initial data or its definition is
        // missing.
        return voyagerRepository.postOffer(
            state.initialData?.definition?.processId ?: "",
            VoyagerPostOfferRequest(
                command = command,
                allFamily = multipleFullyInsuredByParent,
                insurerParticipant = isContractorOnly,
                allTravelersTravelingFromPoland = state.allFromPoland,
                direction = country,
                startDate = startDate,
                endDate = endDate,
                insurer = acquisitionClient,
                insureds = coInsured,
                purposes = insurancePurposes,
                pzuCard = pzuCard
            )
        )
            .flatMapMerge {
                // The posted response value is ignored; each emission only triggers the summary
                // fetch for the same state.
                variantInteractor.fetchOfferSummary(voyagerState = state)
            }
            .flatMapMerge { offerVariants ->
                flowOf<OfferResult>(OfferResult.Success(offerVariants = offerVariants))
            }
            .catchAndLogWith { error: Throwable ->
                val connectionException = error as? ConnectionException
                // This is null when the error is not a ConnectionException or has no body. In that
                // case no error-key branch matches, and only the client-error check or Error
                // remains.
                val errorKey = connectionException?.errorBody?.errorKey

                // Order matters: the specific error keys are checked first, so a client-error
                // response that carries one of these keys yields its dedicated result instead of
                // Callback.
                when {
                    errorKey == ErrorKey.CREATE_OFFER_DAY_ZERO_TIME_EXPIRED -> {
                        // Only the day-zero and callback outcomes are logged to analytics; the
                        // card errors are not.
                        analytics.logAppEvent("voyager_day_zero_expired_offer")
                        emit(OfferResult.DayZeroTimeExpired)
                    }
                    errorKey == ErrorKey.PZU_CARD_INVALID -> {
                        emit(OfferResult.InvalidPzuCard)
                    }
                    errorKey == ErrorKey.PZU_CARD_EXPIRED -> {
                        emit(OfferResult.ExpiredPzuCard)
                    }
                    errorKey == ErrorKey.PZU_CARD_NOT_ALLOWED -> {
                        emit(OfferResult.NotAllowedPzuCard)
                    }
                    ClientErrorChecker.INSTANCE.isClientError(connectionException?.httpCode) -> {
                        analytics.logAppEvent("voyager_callback_offer")
                        emit(OfferResult.Callback)
                    }
                    else -> {
                        emit(OfferResult.Error(error))
                    }
                }
            }.run { flowOn(Dispatchers.IO) }
    }

    /**
     * Results of postOfferDraft. Card error keys are not distinguished here, so they fall through
     * to Callback or Error.
     */
    sealed class PostDraftResult {
        data object Success : PostDraftResult()
        data object Callback : PostDraftResult()
        data object DayZeroTimeExpired : PostDraftResult()
        data class Error(val error: Throwable) : PostDraftResult()
    }

    fun postOfferDraft(
        state: VoyagerSavedState,
        email: String,
        statements: List<String>,
    ) : Flow<PostDraftResult> {

        // The draft is keyed by processId2, not by the initial data's processId used in postOffer,
        // with an empty-string fallback. The request carries the insurer's full personal data, and
        // each insured is converted through toVoyagerRequest.
        return voyagerRepository
            .postOfferDraft(
                id = state.processId2 ?: "",
                body = VoyagerPostOfferDraftRequest(
                    email = email,
                    offerPolicyInput = VoyagerPolicyInputForRequest(
                        insurer = VoyagerPolicyInputInsurerForRequest(
                            firstName = state.participants.insurer.firstName,
                            lastName = state.participants.insurer.lastName,
                            birthDate = state.participants.insurer.birthDate?.let { DateUtils.formatIso(it) },
                            pesel = state.participants.insurer.pesel,
                            phoneNumber = state.participants.insurer.phoneNumber,
                            email = state.participants.insurer.email,
                            addresses = state.participants.insurer.addresses,
                        ),
                        insureds = state.participants.insureds.map { it.toVoyagerRequest() },
                        statements = statements.map { VoyagerStatementForRequest(it) },
                    )
                )
            )
            .flatMapMerge {
                // The draft response value is ignored; each emission becomes a single Success.
                flowOf<PostDraftResult>(PostDraftResult.Success)
            }
            .catchAndLogWith { error: Throwable ->
                val connectionException = error as? ConnectionException

                when {
                    // The day-zero key is checked before the client-error test, so it yields
                    // DayZeroTimeExpired even when the HTTP code counts as a client error.
                    connectionException?.errorBody?.errorKey == ErrorKey.CREATE_OFFER_DAY_ZERO_TIME_EXPIRED -> {
                        analytics.logAppEvent("voyager_day_zero_expired_draft")
                        emit(PostDraftResult.DayZeroTimeExpired)
                    }
                    ClientErrorChecker.INSTANCE.isClientError(connectionException?.httpCode) -> {
                        analytics.logAppEvent("voyager_callback_draft")
                        emit(PostDraftResult.Callback)
                    }
                    else -> {
                        emit(PostDraftResult.Error(error))
                    }
                }
            }.run { flowOn(Dispatchers.IO) }
    }
}
