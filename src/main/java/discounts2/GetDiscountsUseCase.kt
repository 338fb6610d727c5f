/*
 * Turns the discounts module's status into a stream of screen states. An available status starts
 * collecting cards from the API, each list paired with the status message. A missing or
 * unavailable status throws instead. Each list becomes NoDiscounts or Success, and failures caught
 * at the end become SystemUnavailable or Error.
 */
package discounts2

import app.api.MainApi
import app.module.ModuleType
import app.systemstatus.ModuleStatusRepository
import app.util3.asException
import app.util3.catchAndLogWith
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.transformLatest
import pl.jalralin.moje.core.exception.SystemUnavailableException
import pl.jalralin.moje.network.model.common.Discount
import java.time.LocalDateTime

class GetDiscountsUseCase(
    private val authenticatedApiRepository: MainApi,
    private val getSystemStatusUseCase: ModuleStatusRepository
) {
    /**
     * Only this module's status is observed and then looked up in the returned map.
     */
    private val systemStatusKey = ModuleType.DISCOUNTS

    /**
     * Error and SystemUnavailable are produced only in the catch handler.
     */
    sealed class DiscountsState {
        data class Success(val discounts: List<Discount>, val possibleIssuesMessage: String?) : DiscountsState()
        data class NoDiscounts(val possibleIssuesMessage: String?) : DiscountsState()
        data class Error(val error: Throwable) : DiscountsState()
        data class SystemUnavailable(val unavailabilityEndDate: LocalDateTime?) : DiscountsState()
    }

    fun getDiscountsInvoke(): Flow<DiscountsState> {
        // transformLatest cancels the running card collection when a new status map arrives, so
        // each status change restarts the API flow.
        return getSystemStatusUseCase.observeStatuses(listOf(systemStatusKey)).transformLatest { statuses ->
            val status = statuses[systemStatusKey]
            // A missing or unavailable status is reported through the catch handler below
            if (status == null || !status.isAvailable) {
                throw SystemUnavailableException(status?.unavailabilityEndDate)
            }
            emitAll(
                authenticatedApiRepository.getCards().transformLatest {
                    // Pairs each card list with the message from the status that started this
                    // collection.
                    emitAll(flowOf(Pair(it, status.possibleIssuesMessage)))
                }
            )
        }.transformLatest { (discounts, possibleIssuesMessage) ->
            val state = if (discounts.isEmpty()) {
                flowOf(
                    DiscountsState.NoDiscounts(possibleIssuesMessage = possibleIssuesMessage)
                )
            } else {
                flowOf(
                    DiscountsState.Success(
                        discounts = discounts.sortedByDescending { it.discount },
                        possibleIssuesMessage = possibleIssuesMessage
                    )
                )
            }
            emitAll(state)
        }.catchAndLogWith(action = { cause ->
            if (cause is SystemUnavailableException) {
                emit(DiscountsState.SystemUnavailable(unavailabilityEndDate = cause.unavailableUntil))
            } else {
                emit(DiscountsState.Error(cause.asException()))
            }
        })
    }
}
