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
import pl.jalralin.moje.network.model.voyager.VoyagerPzuCard
import pl.jalralin.moje.network.model.voyager.VoyagerStatementForRequest
import feature.voyager.state.VoyagerSavedState

internal class VoyagerOfferInteractor(
    private val voyagerRepository: VoyagerApi,
    private val variantInteractor: VoyagerVariantInteractor,
    private val analytics: EventLogger,
) {

    /**
     * Every outcome of postOffer, including the failures it recognises, is delivered as a value,
     * so collectors handle results rather than exceptions.
     */
    sealed class OfferResult {
        data class Success(val offerVariants: List<voyager.entity.VoyagerOfferVariant>) : OfferResult()
        data object Callback : OfferResult()
        data object InvalidPzuCard : OfferResult()
        data object ExpiredPzuCard : OfferResult()
        data object NotAllowedPzuCard : OfferResult()
        data object DayZeroTimeExpired : OfferResult()
        data class Error(val error: Throwable) : OfferResult()
    }

    /**
     * Builds the offer request from the saved state, posts it, then loads the offer variants.
     * Failures are turned into OfferResult values.
     */
    fun postOffer(
        state: VoyagerSavedState,
        command: VoyagerCommand,
    ) : Flow<OfferResult> {
        // True only when family purposes are allowed, there are at least two co-owners and the
        // joint-owner option is chosen.
        val multipleFullyInsuredByParent = !state.isFamilyDisabledForPurposes && state.participants.fenbeMex.size > 1 &&
            state.participants.isJointOwner
        // Any other direction, including an unset one, sends a null country.
        val country = when (state.direction2) {
            TravelDirection.POLAND -> Country.POLAND
            TravelDirection.EUROPE -> Country.EUROPE
            // The second answer wins over the first. A null answer counts as not true, so with
            // both unanswered the country is WORLDWIDE_WITHOUT_USA.
            TravelDirection.WORLDWIDE -> when {
                state.worldQuestionSecondAnswer == true -> Country.WORLDWIDE
                state.worldQuestionFirstAnswer == true -> Country.EUROPE
                else -> Country.WORLDWIDE_WITHOUT_USA
            }
            else -> null
        }
        // A missing travel date is sent as an empty string, not omitted.
        val startDate = state.travelStartDate?.let { DateUtils.formatIso(it) } ?: ""
        val endDate = state.travelEndDate?.let { DateUtils.formatIso(it) } ?: ""
        val acquisitionClient = VoyagerInsurer(
            isStudent = state.participants.contact.isLocked,
            birthdate = state.participants.contact.birthDate?.let { DateUtils.formatIso(it) },
        )
        // Ids are one-based and follow list order, so three participants become INSURED_1,
        // INSURED_2 and INSURED_3.
        val coInsured = state.participants.participants.mapIndexed { index, participant ->
            VoyagerInsurer(
                id = "INSURED_${index + 1}",
                isStudent = participant.isStudent,
                birthdate = participant.birthDate?.let { DateUtils.formatIso(it) },
            )
        }
        val isContractorOnly = state.participants.isSoleOwner
        val insurancePurposes = state.purposes.map { it.name }
        // The card goes into the request only when ticked; otherwise pzuCard is null.
        val pzuCard = state.discountCard?.takeIf { it.isChecked }?.let {
            VoyagerPzuCard(
                pesel = it.pesel,
                number = it.cardNumber,
            )
        }

        // Without initial data the process id is sent as an empty string.
        return voyagerRepository.postOffer(
            state.initialData?.definition?.processId ?: "",
            VoyagerPostOfferRequest(
                variant = command,
                multipleFullyInsuredByParent = multipleFullyInsuredByParent,
                isContractorOnly = isContractorOnly,
                onlyPoland = state.allFromPoland,
                country = country,
                startDate = startDate,
                endDate = endDate,
                acquisitionClient = acquisitionClient,
                insured = coInsured,
                purposes = insurancePurposes,
                pzuCard = pzuCard
            )
        )
            .flatMapMerge {
                // The post response is discarded. The variants shown come from a separate summary
                // fetch made after each emission of the post.
                variantInteractor.fetchOfferSummary(state = state)
            }
            .flatMapMerge { offerVariants ->
                flowOf(OfferResult.Success(offerVariants = offerVariants))
            }
            .catchAndLogWith { error: Throwable ->
                val connectionException = error as? ConnectionException
                val errorKey = connectionException?.errorBody?.errorKey

                // Specific error keys are checked before the generic client-error test, so a
                // client error carrying a known key maps to its own result rather than Callback.
                // Keep that order when adding keys.
                when {
                    errorKey == ErrorKey.CREATE_OFFER_DAY_ZERO_TIME_EXPIRED -> {
                        // Only the day-zero and callback outcomes are logged to analytics. The
                        // card outcomes are not.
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
                    ClientErrorChecker.isClientError(connectionException?.httpCode) -> {
                        analytics.logAppEvent("voyager_callback_offer")
                        emit(OfferResult.Callback)
                    }
                    else -> {
                        emit(OfferResult.Error(error))
                    }
                }
            }.run { flowOn(Dispatchers.IO) }
    }

    sealed class PostDraftResult {
        data object Success : PostDraftResult()
        data object Callback : PostDraftResult()
        data object DayZeroTimeExpired : PostDraftResult()
        data class Error(val error: Throwable) : PostDraftResult()
    }

    /**
     * Sends the contact and insured persons as a draft together with the accepted statements.
     */
    fun postOfferDraft(
        state: VoyagerSavedState,
        email: String,
        statements: List<String>,
    ) : Flow<PostDraftResult> {

        return voyagerRepository
            .postOfferDraft(
                processId = state.processId2,
                data = VoyagerPostOfferDraftRequest(
                    validationCode = email,
                    data = VoyagerPolicyInputForRequest(
                        insurer = VoyagerPolicyInputInsurerForRequest(
                            firstname = state.participants.contact.firstName,
                            lastname = state.participants.contact.lastName,
                            birthdate = state.participants.contact.birthDate?.let { DateUtils.formatIso(it) },
                            pesel = state.participants.contact.pesel,
                            phone = state.participants.contact.phoneNumber,
                            email = state.participants.contact.email,
                            addresses = state.participants.contact.addresses,
                        ),
                        insuredPersons = state.participants.participants.map { it.toVoyagerRequest() },
                        statements = statements.map { VoyagerStatementForRequest(it) },
                    )
                )
            )
            .flatMapMerge {
                flowOf(PostDraftResult.Success)
            }
            .catchAndLogWith { error: Throwable ->
                val connectionException = error as? ConnectionException

                when {
                    // The draft call has no card-specific outcomes. A card error here falls
                    // through to Callback or Error like any other failure.
                    connectionException?.errorBody?.errorKey == ErrorKey.CREATE_OFFER_DAY_ZERO_TIME_EXPIRED -> {
                        analytics.logAppEvent("voyager_day_zero_expired_draft")
                        emit(PostDraftResult.DayZeroTimeExpired)
                    }
                    ClientErrorChecker.isClientError(connectionException?.httpCode) -> {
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
