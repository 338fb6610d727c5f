/*
 * Loads a saved offer by id and salt, routes it by product line into an auto, home or travel
 * process flow, and turns every outcome, including failures, into a LoadResult. Each product flow
 * first checks that its module is available, then runs that product's process and validates the
 * start date where the product has one. Failures are thrown as exceptions inside the chain, and a
 * catch stage at the end of each chain maps them to results, mostly by exception type and HTTP
 * code. The chained transformLatest calls mean a new upstream emission, such as a status update,
 * cancels the work still running for the previous one.
 */
package app.offer2

import android.icu.util.Calendar
import android.os.Parcelable
import app.api.MainApi
import app.offer.ProductLine
import app.module.ModuleType
import app.systemstatus.ModuleStatusRepository
import app.util3.catchAndLogWith
import app.validation2.PolicyDateFlows
import app.validation3.ValidationResult
import app.voyager3.Country
import feature.home.process.HomeProcessHandler
import feature.voyager.state.VoyagerSavedState
import home.HomeState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.transformLatest
import logging.AppLogger
import net.ellazo.ClientErrorChecker
import pl.jalralin.moje.core.exception.CallbackException
import pl.jalralin.moje.core.exception.SystemUnavailableException
import pl.jalralin.moje.core.state.usecase.SimpleCallbackUseCaseState
import pl.jalralin.moje.network.error.ConnectionException
import pl.jalralin.moje.network.error.ErrorKey
import util.date.DateUtils
import voyager.initialdata.VoyagerInitialDataInteractor
import voyager.initialdata.VoyagerInitialDataInteractor.InitialDataState
import voyager.interactor.VoyagerVariantInteractor
import java.time.LocalDateTime

/**
 * Keeps no mutable state of its own; the HomeState and VoyagerSavedState objects passed through
 * the flows are changed in place, for example their possible-issues message.
 */
class OfferLoader(
    private val apiRepository: MainApi,
    private val getSystemStatusUseCase: ModuleStatusRepository,
    private val voyagerVariantInteractor: VoyagerVariantInteractor,
    private val loadVoyagerInitialDataUseCase: VoyagerInitialDataInteractor,
    private val startHomeProcessUseCase: HomeProcessHandler,
    private val validateHomePolicyStartDateUseCase: PolicyDateFlows,
) {

    /**
     * Everything a caller can receive from the load flows; the data objects carry no payload, and
     * the classes carry what the next screen needs.
     */
    sealed class LoadResult {
        data object NotFound : LoadResult()
        data object Expired : LoadResult()
        data object AlreadyPaid : LoadResult()
        data object Callback : LoadResult()
        data object GeneralError : LoadResult()

        /**
         * processId is nullable because it is passed through unchanged from the offer response or
         * the saved state.
         */
        data class SuccessAuto(val processId: String?) : LoadResult()
        data class InvalidStartDate(val processId: String?) : LoadResult()

        /**
         * unavailabilityEndDate is null when the module had no status entry at all.
         */
        data class SystemUnavailable(
            val systemStatusType: ModuleType,
            val unavailabilityEndDate: LocalDateTime?,
        ) : LoadResult()

        data class SuccessHomeVariants(
            val savedState: HomeState,
        ) : LoadResult()

        data class SuccessHomeSummary(
            val savedState: HomeState,
        ) : LoadResult()

        data class SuccessVoyagerSummary(
            val savedState: VoyagerSavedState,
        ) : LoadResult()

        /**
         * A null variants list is emitted by the travel error mapping on ACCESS_DENIED and makes
         * the final stage of observeVoyagerProcess load initial data instead of passing the result
         * on.
         */
        data class SuccessVoyagerVariants(
            val savedState: VoyagerSavedState,
            val variants: List<Parcelable>?
        ) : LoadResult()
    }

    /**
     * Fetches the offer once per response and switches to the flow for its product line; because
     * transformLatest is used, a later response cancels the branch started for the earlier one.
     */
    fun loadOfferDetails(offerId: String, salt: String): Flow<LoadResult> {
        return apiRepository.getOfferDetails(offerId, salt)
            .transformLatest { response ->
                emitAll(
                    when {
                        // Only a non-blank processId leads to a product flow; a missing or blank
                        // one, or an unknown or null type, gives Callback.
                        response.process?.processId?.isNotBlank() == true -> when (response.offerDetails?.type) {
                            ProductLine.AUTO -> buildAutoProcessFlow(response.process?.processId)
                            ProductLine.HOME -> buildHomeProcessFlow(
                                HomeState.create(
                                    processId = response.process?.processId,
                                    isInEditMode = false,
                                    isSavedOffer = true,
                                )
                            )
                            ProductLine.VOYAGER -> observeVoyagerProcess(
                                VoyagerSavedState.create(
                                    processId = response.process?.processId,
                                    isInEditMode = false,
                                    isSavedOffer = true,
                                )
                            )
                            else -> {
                                // An unrecognised product type is logged as an exception but not
                                // thrown, so the caller still receives a result.
                                AppLogger.logException(
                                    IllegalStateException("loadOfferDetails - wrong offer type"),
                                    true
                                )
                                flowOf(LoadResult.Callback)
                            }
                        }
                        else -> flowOf(LoadResult.Callback)
                    }
                )
            }
            .catchAndLogWith { cause ->
                val errorBody = (cause as? ConnectionException)?.errorBody
                // Causes other than ConnectionException leave httpCode and errorBody null, so none
                // of the specific status checks below match them.
                val httpCode = (cause as? ConnectionException)?.httpCode
                emit(
                    when {
                        // The exact codes are tested before the generic client-error check, so 400
                        // with ALREADY_PAID, 403, 404 and 410 keep their own results; for example,
                        // 404 yields NotFound even if it also counts as a client error.
                        httpCode == 400 &&
                                errorBody?.errorKey == ErrorKey.ALREADY_PAID -> LoadResult.AlreadyPaid
                        httpCode == 403 -> LoadResult.Callback
                        httpCode == 404 -> LoadResult.NotFound
                        httpCode == 410 -> LoadResult.Expired
                        ClientErrorChecker.INSTANCE.isClientError(httpCode) -> LoadResult.Callback
                        else -> LoadResult.GeneralError
                    }
                )
            }.flowOn(Dispatchers.IO)
    }

    /**
     * Prefers the date from the change-policy-start-date section over the basic home data; a
     * missing or unparseable date returns false without calling the validator.
     */
    suspend fun checkHomePolicyStartDate(homeState: HomeState): Boolean {
        val policyStartDateStr =
            homeState.processData.queryData.sections?.changePolicyStartDate?.policyStartDate?.value
                ?: homeState.processData.queryData.sections?.basicHomeData?.policyStartDate?.value

        val policyStartDate = policyStartDateStr
            ?.let(DateUtils::parseAnyDate)
            ?.let(DateUtils::toLocalDate)
            ?: return false

        val minDays = homeState.minPolicyStartOffsetDays
        val maxDays = homeState.maxPolicyStartOffsetDays

        // Only the validator's first emission is used; if its flow completes empty, firstOrNull
        // gives null and the method returns false.
        return validateHomePolicyStartDateUseCase.policyDateFlow(
            policyStartDate = policyStartDate,
            minNumDaysBack = minDays,
            maxNumDaysForward = maxDays,
        ).firstOrNull() is ValidationResult.Valid
    }

    /**
     * Returns false when either date cannot be parsed, even though the end date is not used in the
     * comparison itself.
     */
    fun isTravelStartAfterToday(
        travelDateStart: String?,
        travelDateEnd: String?,
        travelCountry: Country?,
    ): Boolean {
        val travelStart = DateUtils.parseAnyDate(travelDateStart)?.let(DateUtils::toLocalDate)
        val travelEnd = DateUtils.parseAnyDate(travelDateEnd)?.let(DateUtils::toLocalDate)
        val today = DateUtils.today()
        if (travelStart == null || travelEnd == null) return false
        // Same-day travel within Poland may start until 21:30
        return if (travelCountry == Country.POLAND && DateUtils.isSameDay(travelStart, today!!)) {
            val cal = Calendar.getInstance()
            val blockingHour = 21
            val blockingMinute = 30
            val hour = cal.get(Calendar.HOUR_OF_DAY)
            val minute = cal.get(Calendar.MINUTE)
            // Accepts any hour before 21, or hour 21 with minutes below 30: 20:59 and 21:29 give
            // true, while 21:30 and 22:05 give false.
            hour <= blockingHour && (hour != blockingHour || minute < blockingMinute)
        } else {
            // Strictly after today: a start on today's date outside Poland gives false, and so
            // does a past date.
            travelStart.isAfter(today)
        }
    }

    /**
     * Watches the travel module status, observes the variant summary for the saved state, and
     * checks its start date. On a 400 ACCESS_DENIED it falls back to loading initial data and
     * fetching the variants again.
     */
    fun observeVoyagerProcess(
        savedState: VoyagerSavedState,
    ): Flow<LoadResult> {
        // Statuses are looked up by module; a missing entry is treated as unavailable with an
        // unknown end date.
        return getSystemStatusUseCase.observeStatuses(listOf(ModuleType.VOYAGER))
            .transformLatest { statusesList ->
                statusesList[ModuleType.VOYAGER]
                    ?.let { status ->
                        when {
                            !status.isAvailable -> throw SystemUnavailableException(status.unavailabilityEndDate)
                            else -> {
                                // The issues message is stored on the shared saved state before
                                // variants are observed, so later screens holding the same object
                                // can show it.
                                savedState.setPossibleIssuesMessage(status.possibleIssuesMessage)
                                emitAll(voyagerVariantInteractor.observeVariants(savedState))
                            }
                        }
                    } ?: throw SystemUnavailableException(null)
            }
            .transformLatest { fetchedSummary ->

                val travelDateStart = fetchedSummary.startDate
                val travelDateEnd = fetchedSummary.endDate

                // A summary without a start date is logged and then thrown, so it reaches the
                // catch below as a non-connection failure.
                if (travelDateStart == null) {
                    val throwable = IllegalStateException("LoadOfferInteractor - summary response startDate null")
                    AppLogger.logException(throwable, true)
                    throw throwable
                }

                // The summary's direction serves as the country, which decides whether the
                // same-day rule for Poland applies.
                val isStartDateValid = isTravelStartAfterToday(
                    travelDateStart = travelDateStart,
                    travelDateEnd = travelDateEnd,
                    travelCountry = fetchedSummary.direction,
                )
                emitAll(
                    when {
                        isStartDateValid -> flowOf(
                            LoadResult.SuccessVoyagerSummary(
                                savedState = savedState,
                            )
                        )
                        else -> flowOf(
                            LoadResult.InvalidStartDate(
                                processId = savedState.processId2,
                            )
                        )
                    }
                )
            }
            .catchAndLogWith { cause ->
                val httpCode = (cause as? ConnectionException)?.httpCode
                val errorBody = (cause as? ConnectionException)?.errorBody
                emit(
                    when {
                        cause is SystemUnavailableException ->
                            LoadResult.SystemUnavailable(ModuleType.VOYAGER, cause.unavailableUntil)

                        // ACCESS_DENIED is not reported as an error; it emits variants-with-null
                        // as a marker that the next stage replaces with the initial-data path.
                        httpCode == 400 &&
                                errorBody?.errorKey == ErrorKey.ACCESS_DENIED -> {
                            LoadResult.SuccessVoyagerVariants(
                                savedState = savedState,
                                variants = null,
                            )
                        }

                        // CallbackException is tested before the generic client-error check, so it
                        // maps to Callback whatever its HTTP code.
                        cause is CallbackException -> LoadResult.Callback
                        ClientErrorChecker.INSTANCE.isClientError(httpCode) -> {
                            LoadResult.Callback
                        }

                        else -> LoadResult.GeneralError
                    }
                )
            }
            .transformLatest { loadResult ->
                emitAll(
                    when (loadResult) {
                        is LoadResult.SuccessVoyagerVariants -> {
                            // Loads initial data keyed by processId2; each InitialDataState that
                            // is not a success is converted into an exception, so the single inner
                            // catch maps all of them the same way.
                            loadVoyagerInitialDataUseCase
                                .observeInitialData(
                                    quoteId = savedState.processId2,
                                    savedState = savedState,
                                )
                                .transformLatest { state ->
                                    when (state) {
                                        is InitialDataState.Error -> throw state.throwable
                                        is InitialDataState.Success -> emitAll(flowOf(state.initialData))
                                        is InitialDataState.Callback -> throw CallbackException()
                                        is InitialDataState.SystemUnavailable ->
                                            throw SystemUnavailableException(state.unavailabilityEndDate)
                                    }
                                }
                                .transformLatest { initialData ->
                                    val travelDateStart: String? = initialData
                                        .definition
                                        .travelDateDefinition
                                        .startDate
                                    val travelDateEnd: String? = initialData
                                        .definition
                                        .travelDateDefinition
                                        .endDate
                                    // A missing direction definition gives a null country, so the
                                    // same-day Poland exception can never apply on this path.
                                    val direction: Country? = initialData
                                        .definition
                                        .directionDefinition
                                        ?.direction

                                    val isStartDateValid = isTravelStartAfterToday(
                                        travelDateStart = travelDateStart,
                                        travelDateEnd = travelDateEnd,
                                        travelCountry = direction,
                                    )
                                    val flow = when {
                                        isStartDateValid -> {
                                            // With a valid start date the offer summary is
                                            // fetched, and each variant list it emits becomes a
                                            // SuccessVoyagerVariants carrying that list.
                                            voyagerVariantInteractor.fetchOfferSummary(savedState).transformLatest { variants ->
                                                emitAll(flowOf(
                                                    LoadResult.SuccessVoyagerVariants(
                                                        savedState = savedState,
                                                        variants = variants,
                                                    )
                                                ))
                                            }
                                        }
                                        else -> flowOf(
                                            LoadResult.InvalidStartDate(
                                                processId = savedState.processId2,
                                            )
                                        )
                                    }
                                    // An invalid start date here ends the path with
                                    // InvalidStartDate for processId2, the same result the summary
                                    // path gives.
                                    emitAll(flow)
                                }
                                .catchAndLogWith { cause ->
                                    emit(
                                        when {
                                            // Mirrors the outer mapping but without the
                                            // ACCESS_DENIED case, so a repeated denial on this
                                            // path ends as Callback or GeneralError rather than
                                            // looping.
                                            cause is SystemUnavailableException ->
                                                LoadResult.SystemUnavailable(ModuleType.VOYAGER, cause.unavailableUntil)
                                            cause is CallbackException -> LoadResult.Callback
                                            ClientErrorChecker.INSTANCE.isClientError((cause as? ConnectionException)?.httpCode) ->
                                                LoadResult.Callback
                                            else -> LoadResult.GeneralError
                                        }
                                    )
                                }
                        }
                        else -> flowOf(loadResult)
                    }
                )
            }
            .flowOn(Dispatchers.IO)
    }

    /**
     * Has no flowOn of its own; when collected through loadOfferDetails it runs on the IO
     * dispatcher set there.
     */
    private fun buildHomeProcessFlow(
        homeState: HomeState,
    ): Flow<LoadResult> {
        return getSystemStatusUseCase.observeStatuses(listOf(ModuleType.HOME))
            .transformLatest { statusesList ->
                statusesList[ModuleType.HOME]
                    ?.let { status ->
                        if (!status.isAvailable) throw SystemUnavailableException(status.unavailabilityEndDate)

                        // Written to the state before the home process starts, so the process and
                        // the result both see the current message.
                        homeState.possibleIssuesMessage = status.possibleIssuesMessage
                        emitAll(startHomeProcessUseCase.process(homeState))
                    } ?: throw SystemUnavailableException(null)
            }
            .transformLatest { processState ->
                when (processState) {
                    is SimpleCallbackUseCaseState.Success -> {
                        val flow = when {
                            // Without a home path or with an empty variants list, the offer cannot
                            // be resumed and the user is sent to Callback.
                            homeState.homePath == null -> flowOf(LoadResult.Callback)
                            homeState.processData.queryData.sections?.variants?.variants.isNullOrEmpty() ->
                                flowOf(LoadResult.Callback)
                            else -> {
                                val isStartDateValid = checkHomePolicyStartDate(homeState)
                                when {
                                    isStartDateValid -> {
                                        // A variant already selected goes straight to the summary;
                                        // otherwise the variants screen is shown.
                                        if (homeState.selectedVariantById != null)
                                            flowOf(LoadResult.SuccessHomeSummary(homeState))
                                        else
                                            flowOf(LoadResult.SuccessHomeVariants(homeState))
                                    }
                                    else -> {
                                        flowOf(LoadResult.InvalidStartDate(processId = homeState.processId))
                                    }
                                }
                            }
                        }
                        emitAll(flow)
                    }
                    is SimpleCallbackUseCaseState.Error -> throw processState.error
                    is SimpleCallbackUseCaseState.Callback -> throw CallbackException()
                }
            }
            .catchAndLogWith { cause ->
                emit(
                    when {
                        // Error states from the home process are rethrown above as their own
                        // errors and Callback states as CallbackException, so this is the only
                        // place they become results.
                        cause is SystemUnavailableException ->
                            LoadResult.SystemUnavailable(ModuleType.HOME, cause.unavailableUntil)
                        cause is CallbackException -> LoadResult.Callback
                        ClientErrorChecker.INSTANCE.isClientError((cause as? ConnectionException)?.httpCode) ->
                            LoadResult.Callback
                        else -> LoadResult.GeneralError
                    }
                )
            }
    }

    /**
     * Only checks that the auto module is available and then emits SuccessAuto with the given
     * processId; no date validation is done for this product line.
     */
    private fun buildAutoProcessFlow(
        processId: String?,
    ): Flow<LoadResult> {
        return getSystemStatusUseCase.observeStatuses(listOf(ModuleType.AUTO))
            .transformLatest { statusesList ->
                statusesList[ModuleType.AUTO]
                    ?.let { status ->
                        if (!status.isAvailable) throw SystemUnavailableException(status.unavailabilityEndDate)

                        emitAll(flowOf<LoadResult>(LoadResult.SuccessAuto(processId)))
                    } ?: throw SystemUnavailableException(null)
            }
            .catchAndLogWith { cause ->
                emit(
                    when {
                        // Same mapping as the home flow, apart from the module type reported in
                        // SystemUnavailable.
                        cause is SystemUnavailableException ->
                            LoadResult.SystemUnavailable(ModuleType.AUTO, cause.unavailableUntil)
                        cause is CallbackException -> LoadResult.Callback
                        ClientErrorChecker.INSTANCE.isClientError((cause as? ConnectionException)?.httpCode) ->
                            LoadResult.Callback
                        else -> LoadResult.GeneralError
                    }
                )
            }
    }

    companion object
}
