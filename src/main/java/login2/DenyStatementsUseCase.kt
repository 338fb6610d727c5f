/*
 * Rejects the given statements and, when the server answers the rejection with HTTP 403, closes
 * the account and logs the user out, reporting the outcome as one DenialResult. The statements
 * call is turned into a SimpleState flow, and each later step is chained with flatMapMerge, so a
 * step starts only on a value from the step before. The 403 body supplies a new login ticket and
 * the denial context code that the close-account request needs, so the session manager is updated
 * before closeAccount runs. Failures reaching catchAndLogWith emit ErrorResult instead.
 */
package login2

import app.api.MainApi
import app.api.StatementsApi
import pl.jalralin.moje.models.CloseAccountContext
import app.session.SessionManager
import app.util3.catchAndLogWith
import app.util3.toSimpleState
import com.google.gson.Gson
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapMerge
import kotlinx.coroutines.flow.flowOf
import logout.LogoutUseCase
import pl.jalralin.moje.core.state.SimpleState
import pl.jalralin.moje.network.error.ConnectionException
import pl.jalralin.moje.network.model.common.CloseAccountBody
import pl.jalralin.moje.network.model.statement.SetStatementsResponse
import pl.jalralin.moje.network.model.statement.Statement
import pl.jalralin.moje.network.model.statement.UserStatementsRequest

class DenyStatementsUseCase(
    private val authenticatedApiRepository: MainApi,
    private val statementsApiRepository: StatementsApi,
    private val sessionTokenHolder: SessionManager,
    private val unpairUserUseCase: LogoutUseCase,
    private val gson: Gson
) {

    companion object

    // Only a 403 answer carries the code and denial context needed to close the account
    fun denyStatements(
        statements: List<Statement>,
        context: CloseAccountContext
    ): Flow<DenialResult> {
        // Any state other than an Error wrapping a ConnectionException, a success included, throws
        // here, so a non-error reply never leads to closing the account.
        val res = statementsApiRepository.setStatements(
            "YOUR_CLIENT_ID",
            sessionTokenHolder.loginTicket.orEmpty(),
            "authorization_code",
            UserStatementsRequest(false, statements)
        ).toSimpleState()
            .flatMapMerge { state ->
                val exception = (state as? SimpleState.Error)?.exception as?
                    ConnectionException
                    ?: error("Unknown response status")
                // A ConnectionException with another code, such as 401 or 500, is thrown on as
                // well and ends in the catch handler below.
                if (exception.httpCode != 403) error("Unknown response status")
                val body = exception.body
                // The error body is parsed as a SetStatementsResponse; a malformed body makes Gson
                // throw, which likewise ends in ErrorResult.
                val response = gson.fromJson(body, SetStatementsResponse::class.java)

                // The ticket from the body replaces the stored one, and the session is refreshed
                // from the raw response headers only when the exception carries a response.
                sessionTokenHolder.loginTicket = response.code
                exception.response?.let {
                    sessionTokenHolder.updateFromHeaders(
                        it.headers,
                        "https://app.insurer.example/",
                        "https://auth.insurer.example/"
                    )
                }

                // The account is closed with the caller's context and the denial context code read
                // from the 403 body.
                authenticatedApiRepository.closeAccount(
                    CloseAccountBody(
                        context = context,
                        reason = "Sprzeciw na regulamin",
                        denialContextCode = response.denialContextCode
                    )
                )
            }
            .flatMapMerge {
                // Logout starts for each value the close-account flow emits; that value itself is
                // not used.
                unpairUserUseCase.logout()
            }
            .flatMapMerge {
                // The cast widens SuccessResult to DenialResult, so this flow has the same element
                // type as the ErrorResult emitted in the catch block.
                flowOf(DenialResult.SuccessResult as DenialResult)
            }.catchAndLogWith { e ->
                emit(DenialResult.ErrorResult)
            }
        return res
    }

    /**
     * Two singleton outcomes whose equals, hashCode and toString are fixed per type, so
     * comparisons and logs depend only on which result it is.
     */
    sealed class DenialResult {
        object SuccessResult : DenialResult() {
            override fun equals(other: Any?): Boolean = this === other || other is SuccessResult

            override fun hashCode(): Int = 1444317795

            override fun toString(): String = "Success"
        }

        object ErrorResult : DenialResult() {
            override fun equals(other: Any?): Boolean = this === other || other is ErrorResult

            override fun hashCode(): Int = 95761512

            override fun toString(): String = "Error"
        }
    }

}
