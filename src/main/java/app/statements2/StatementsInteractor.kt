/*
 * Reads and writes user statements through StatementsApi. The read flows run on the IO dispatcher,
 * and the write is wrapped in a SimpleState. The write sends the stored login ticket as the
 * authorization code, then replaces that ticket and refreshes session data from the response
 * headers.
 */
package app.statements2

import app.api.StatementsApi
import app.network.runCatchingState
import app.pairing.PairType
import app.session.SessionManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn
import pl.jalralin.moje.core.state.SimpleState
import pl.jalralin.moje.network.model.statement.SetStatementsResponse
import pl.jalralin.moje.network.model.statement.Statement
import pl.jalralin.moje.network.model.statement.UserStatementsRequest
import retrofit2.Response

/***
 * Performs network call to [StatementsApi] and extracts data of type [Flow]/[SimpleState].
 */

class StatementsInteractor(
    private val apiRepository: StatementsApi,
    private val sessionTokenHolder: SessionManager,
) {
    fun observeProcess(process: PairType) = apiRepository
            .getProcessStatements(process).flowOn(Dispatchers.IO)

    /**
     * Unlike observeProcess, this sends the access token and the enum constant's name, and a null
     * token is sent as an empty string.
     */
    fun observeProcessByName(process: PairType) = apiRepository
        .getUserStatements(sessionTokenHolder.getAccessToken().orEmpty(), process.name).flowOn(Dispatchers.IO)

    suspend fun setStatements(
        statements: List<Statement>,
        accept: Boolean,
    ): SimpleState<Response<SetStatementsResponse>> =
        runCatchingState {
                    val privileges = sessionTokenHolder.loginTicket

                    val response = apiRepository.setStatementsAsync(
                        clientId = "YOUR_CLIENT_ID",
                        code = privileges.orEmpty(),
                        grantType = "authorization_code",
                        body = UserStatementsRequest(
                            assent = accept,
                            requiredStatements = statements
                        )
                    )

                    // The ticket is overwritten even when the body or its code is null. In that
                    // case the next setStatements call sends an empty code.
                    sessionTokenHolder.loginTicket = response.body()?.code
                    sessionTokenHolder.updateFromHeaders(
                        headers = response.headers(),
                        pakDomain = "https://app.insurer.example/",
                        authDomain = "https://login.insurer.example/"
                    )

                    return@runCatchingState response
                }
}
