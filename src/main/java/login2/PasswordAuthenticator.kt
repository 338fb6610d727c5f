/*
 * Logs a user in with a password and reports the outcome as one result value in a flow. The chain
 * rejects an empty password, fetches a key set from the auth API, encrypts the password with it,
 * sends the authentication request and stores the returned code as the session's login ticket. One
 * handler maps failures: a 401 with the invalid-credentials error code, a 403 whose body may list
 * statements to accept, an HTTP code of -1 as a connection problem, and anything else as unknown.
 * The session holder is written on success and on a parsed 403.
 */
package login2

import app.api.AuthApi
import app.network.errors.ErrorCode
import app.security.JweEncryptor
import app.session.SessionManager
import app.util3.catchAndLogWith
import app.util5.DeviceInfo2
import com.google.gson.Gson
import com.google.gson.JsonParseException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapMerge
import kotlinx.coroutines.flow.flowOf
import pl.jalralin.moje.network.error.ConnectionException
import pl.jalralin.moje.network.model.auth.AuthenticateRequest
import pl.jalralin.moje.network.model.auth.AuthenticateResponse
import pl.jalralin.moje.network.model.auth.RequiredStatement

class PasswordAuthenticator(
    private val basicAuthApiRepository: AuthApi,
    private val sessionTokenHolder: SessionManager,
    private val deviceInfoProvider: DeviceInfo2,
    private val gson: Gson
) {

    /**
     * Outcomes the caller can receive; only RegulationsRequired carries data, the statements taken
     * from a 403 body.
     */
    sealed class PairWithPasswordResult {
        data object Success : PairWithPasswordResult()
        data object UnknownError : PairWithPasswordResult()
        data object InternetError : PairWithPasswordResult()
        data object InvalidCredentials : PairWithPasswordResult()
        data class RegulationsRequired(val requiredStatement: RequiredStatement) :
            PairWithPasswordResult()
    }

    /**
     * Steps are chained with flatMapMerge from a one-element flow, so each step runs once for
     * every value the step before it emits.
     */
    fun loginWithPassword(username: String, rawPassword: String): Flow<PairWithPasswordResult> =
        flowOf(rawPassword)
            .flatMapMerge {
                // 1. Check if password is not empty
                if (rawPassword.isEmpty()) {
                    // Thrown inside the flow so it reaches the catch handler below; it is not a
                    // ConnectionException, so it ends as UnknownError.
                    throw IllegalStateException("Empty password")
                }

                // 2. Fetch the encryption key
                basicAuthApiRepository.getJwks()
            }
            .flatMapMerge { pkg ->
                // 3. Encrypt the password with the fetched key
                val jwks = pkg.string()
                // The key set body is read as a string, and only the encrypted form of the
                // password goes into the request.
                val jwePass = JweEncryptor.encrypt(rawPassword, jwks)

                // 4. Authenticate and get loginTicket
                basicAuthApiRepository.authenticateWithParams(
                    clientId = "YOUR_CLIENT_ID",
                    redirectURI = "https://am.insurer.example/",
                    responseType = "code",
                    scope = "openid profile email phone idrepo pesel address",
                    body = AuthenticateRequest(
                        username = username,
                        password = jwePass,
                        deviceId = deviceInfoProvider.getDeviceId(),
                        null,
                        null,
                        false
                    )
                )
            }
            .flatMapMerge { response ->
                // 5. Update login ticket in session holder
                sessionTokenHolder.loginTicket = response.code
                // The cast widens the flow's element type to the sealed parent, so the catch
                // handler can emit the other subclasses into it.
                flowOf(PairWithPasswordResult.Success as PairWithPasswordResult)
            }
            .catchAndLogWith { cause ->
                if (cause is ConnectionException && cause.httpCode == 401 && cause.errorCause == ErrorCode.INVALID_CREDENTIALS) {
                    // Password was incorrect
                    emit(PairWithPasswordResult.InvalidCredentials)
                } else if (cause is ConnectionException && cause.httpCode == 403) {
                    // A 403 body is parsed as an AuthenticateResponse; a malformed body lands in
                    // the JsonParseException branch as UnknownError.
                    try {
                        // Regulations may be required
                        val requiredStatement =
                            gson.fromJson(cause.body, AuthenticateResponse::class.java)
                                ?: run {
                                    // Empty or missing body
                                    emit(PairWithPasswordResult.UnknownError)
                                    // Returns from the handler lambda after emitting, so nothing
                                    // below runs for a null parse result.
                                    return@catchAndLogWith
                                }
                        // The ticket is stored before statements are checked, so it is set even
                        // when this branch ends in UnknownError.
                        sessionTokenHolder.loginTicket = requiredStatement.code
                        val statements = requiredStatement.statements
                        if (statements != null) {
                            emit(PairWithPasswordResult.RegulationsRequired(statements))
                        } else {
                            emit(PairWithPasswordResult.UnknownError)
                        }
                    } catch (_: JsonParseException) {
                        // Unknown error
                        emit(PairWithPasswordResult.UnknownError)
                    }
                } else if (cause is ConnectionException && cause.httpCode == -1) {
                    // Internet error
                    emit(PairWithPasswordResult.InternetError)
                } else {
                    // Unknown error
                    emit(PairWithPasswordResult.UnknownError)
                }
            }
}
