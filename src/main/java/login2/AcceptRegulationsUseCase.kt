/*
 * Submits the user's accepted statements with the current login ticket, then stores the returned
 * code and the response headers in the session. When loadAppData is set, it goes on to fetch an
 * access token, saves it, and follows the session state flow, turning each screen state into a
 * result; otherwise it reports Success at once. Errors anywhere in the chain are mapped by HTTP
 * code to failure results.
 */
package login2

import app.api.AuthApi
import app.api.StatementsApi
import app.network.errors.ErrorCode
import app.session.SessionManager
import app.util3.asException
import app.util3.catchAndLogWith
import java.time.LocalDateTime
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapMerge
import kotlinx.coroutines.flow.flowOf
import pl.jalralin.moje.navigator.arguments.CookiesLoginData
import pl.jalralin.moje.network.error.ConnectionException
import pl.jalralin.moje.network.model.statement.Statement
import pl.jalralin.moje.network.model.statement.UserStatementsRequest

/**
 * Use case for accepting user statements.
 */
internal class AcceptRegulationsUseCase(
    private val basicAuthApiRepository: AuthApi,
    private val statementsApiRepository: StatementsApi,
    private val sessionTokenHolder: SessionManager,
    private val loadLoginAppDataUseCase: SessionStateFlow
) {

    /**
     * Accepts statements list and optionally loads app data necessary for opening an app.
     */
    fun acceptRegulations(statements: List<Statement>, loadAppData: Boolean): Flow<AcceptRegulationsResult> = statementsApiRepository.setStatements(
        "client_1001",
        sessionTokenHolder.loginTicket.orEmpty(),
        GRANT_TYPE,
        UserStatementsRequest(
            true,
            statements
        )
        )
        .flatMapMerge {
            // A response with no body sets the ticket to null, and the access token call below
            // then sends it as an empty string.
            sessionTokenHolder.loginTicket = it.body()?.code
            // Header data goes into the session, together with both fixed service URLs, after the
            // ticket is stored and before the optional token step.
            sessionTokenHolder.updateFromHeaders(it.headers(), WEB_LOGIN_SERVICE_URL, AUTH_SERVICE_URL)
            if (loadAppData) {
                // The token is saved before observeState is subscribed. Because flatMapMerge
                // forwards every emission, each state the flow emits becomes its own result, so
                // the collector may receive more than one.
                basicAuthApiRepository.getAccessToken(
                    "client_1001",
                    sessionTokenHolder.loginTicket.orEmpty(),
                    "https://access.example/"
                )
                    .flatMapMerge {accessToken ->
                        sessionTokenHolder.saveAccessToken(accessToken)
                        //call next use case
                        loadLoginAppDataUseCase.observeState()
                    }
                    .flatMapMerge { data ->
                        when (data) {
                            is SessionStateFlow.ScreenState.CookiesState -> flowOf(
                                AcceptRegulationsResult.Cookies(
                                    data.data
                                )
                            )
                            is SessionStateFlow.ScreenState.DashboardState -> flowOf(
                                AcceptRegulationsResult.Success
                            )
                            is SessionStateFlow.ScreenState.UnavailableState -> flowOf(
                                AcceptRegulationsResult.SystemUnavailable(data.unavailabilityEndDate)
                            )
                        }
                    }
            } else {
                // Without loadAppData no token is fetched, so the session holds only the new
                // ticket and the header data.
                flowOf(AcceptRegulationsResult.Success)
            }
        }
        .catchAndLogWith { throwable ->
            val exception = throwable.asException()
            val connectionException = exception as? ConnectionException

            emit(
                when {
                    // This follows the device acceptance mapping but has no 409 case. A 409 here
                    // ends as UnknownError, as does any exception that is not a
                    // ConnectionException, such as a failure raised from observeState.
                    connectionException?.httpCode == 401 && connectionException.errorCause == ErrorCode.INVALID_GRANT -> AcceptRegulationsResult.SessionEnd
                    connectionException?.httpCode == 423 -> AcceptRegulationsResult.Locked
                    connectionException?.httpCode == -1 -> AcceptRegulationsResult.InternetError
                    else -> AcceptRegulationsResult.UnknownError
                }
            )
        }

    sealed class AcceptRegulationsResult {
        data object Success : AcceptRegulationsResult()

        data class Cookies(val data: CookiesLoginData) : AcceptRegulationsResult()

        data object InternetError : AcceptRegulationsResult()

        data object SessionEnd : AcceptRegulationsResult()

        data object UnknownError : AcceptRegulationsResult()

        data object Locked : AcceptRegulationsResult()

        /**
         * The end date is nullable and is passed through from UnavailableState unchanged.
         */
        data class SystemUnavailable(val unavailabilityEndDate: LocalDateTime?) : AcceptRegulationsResult()
    }

    private companion object {
        const val AUTH_SERVICE_URL = "https://auth.example/"
        const val WEB_LOGIN_SERVICE_URL = "https://portal.example/"
        const val GRANT_TYPE = "authorization_code"
    }
}
