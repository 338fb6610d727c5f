/*
 * Fetches the statement set for buying or saving a travel offer and checks the response before
 * passing it on. buyOffer requires statements, documents, personal-data-administrator statements
 * and OWU statements, in that order, and throws at the first one that is missing. It maps client
 * HTTP errors to Callback and every other failure to Error. saveOffer checks only that statements
 * exist and hands the flow to toSimpleState. Both functions run their upstream work on the IO
 * dispatcher.
 */
package voyager

import app.analytics2.EventLogger
import app.api.VoyagerApi
import app.util3.catchAndLogWith
import app.util3.toSimpleState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flatMapMerge
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flowOn
import logging.AppLogger
import net.ellazo.ClientErrorChecker
import pl.jalralin.moje.network.error.ConnectionException
import pl.jalralin.moje.network.model.statement.ProcessStatementsResponse
import app.process.statement.filterOwuStatements
import app.process.statement.filterPersonalDataAdministratorStatements

class VoyagerStatementsInteractor(
    private val apiRepository: VoyagerApi,
    private val analytics: EventLogger
) {

    /**
     * isDuplicate is sent to the API as the attendantExists flag.
     */
    fun buyOffer(processId: String, isDuplicate: Boolean) = apiRepository.getOfferStatement(
        processId = processId,
        statementCode = VoyagerApi.VoyagerStatementCode.TRAVEL_BUY_OFFER,
        attendantExists = isDuplicate
    )
        .flatMapMerge { response ->
            // Each failed check is logged before it is thrown
            if (response.statements.isNullOrEmpty()) {
                val exception = IllegalStateException("VoyagerStatementsInteractor - statements null or empty")
                AppLogger.logException(exception, true)
                throw exception
            }
            if (response.documents.isNullOrEmpty()) {
                val exception = IllegalStateException("VoyagerStatementsInteractor - documents null or empty")
                AppLogger.logException(exception, true)
                throw exception
            }
            // This check and the next one run only after the checks above, so the filters always
            // receive a non-empty list.
            if (filterPersonalDataAdministratorStatements(response.statements).isEmpty()) {
                val exception = IllegalStateException("VoyagerStatementsInteractor - personal data statements empty")
                AppLogger.logException(exception, true)
                throw exception
            }
            if (filterOwuStatements(response.statements).isEmpty()) {
                val exception = IllegalStateException("VoyagerStatementsInteractor - owu statements empty")
                AppLogger.logException(exception, true)
                throw exception
            }
            flowOf<StatementsResult>(StatementsResult.Success(response))
        }
        .catchAndLogWith {
            // The IllegalStateExceptions thrown above are not ConnectionException, so they reach
            // the client-error check with a null HTTP code.
            val exception = it as? ConnectionException
            if (ClientErrorChecker.INSTANCE.isClientError(exception?.httpCode)) {
                analytics.logAppEvent("voyager_callback_statements_buy")
                emit(StatementsResult.Callback)
            } else {
                emit(StatementsResult.Error(it))
            }
        }.flowOn(Dispatchers.IO)

    /**
     * attendantExists is fixed to false here. Documents and statement categories are not checked,
     * only that the list of statements is non-empty.
     */
    fun saveOffer(processId: String) = apiRepository.getOfferStatement(
        processId = processId,
        statementCode = VoyagerApi.VoyagerStatementCode.TRAVEL_SAVE_OFFER,
        attendantExists = false
    ).flatMapMerge { response ->
        if (response.statements.isNullOrEmpty()) {
            val exception = IllegalStateException("VoyagerStatementsInteractor - statements null or empty")
            AppLogger.logException(exception, true)
            throw exception
        }
        flowOf(response)
    }.toSimpleState().flowOn(Dispatchers.IO)

    /**
     * The outcomes buyOffer emits. saveOffer does not use this type.
     */
    sealed class StatementsResult {
        data class Success(val response: ProcessStatementsResponse) : StatementsResult()
        data object Callback : StatementsResult() {
            override fun toString(): String {
                return "Callback"
            }
        }
        data class Error(val error: Throwable) : StatementsResult()
    }
}
