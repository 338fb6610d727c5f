/*
 * Logs a user in with a PIN hash as one cold Flow. The authenticate call returns an auth code,
 * which is stored as the session's login ticket and exchanged for an access token. The token is
 * saved, and the session state flow is then observed and mapped to a LoginOutcome. Failures are
 * caught and turned into outcomes by HTTP code and error cause, so collectors receive results as
 * values.
 */
package login2

import app.api.AuthApi
import app.network.errors.ErrorCode
import app.session.SessionManager
import app.storage.SportCardRepository
import app.util3.catchAndLogWith
import app.util5.DeviceInfo2
import com.google.gson.Gson
import java.net.HttpURLConnection
import java.time.LocalDateTime
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flatMapMerge
import kotlinx.coroutines.flow.flowOf
import pl.jalralin.moje.navigator.arguments.CookiesLoginData
import pl.jalralin.moje.network.error.ConnectionException
import pl.jalralin.moje.network.model.auth.AuthenticateRequest
import pl.jalralin.moje.network.model.auth.AuthenticateResponse
import pl.jalralin.moje.network.model.auth.RequiredStatement
import pl.jalralin.moje.session.model.AccessTokenResponse

class PinLoginUseCase(
    private val basicAuthApiRepository: AuthApi,
    private val sessionTokenHolder: SessionManager,
    private val sessionEncryptedDataHolder: SportCardRepository,
    private val deviceInfoProvider: DeviceInfo2,
    private val gson: Gson,
    private val loadLoginAppDataUseCase: SessionStateFlow,
) {

    /**
     * Nothing runs until the returned flow is collected. Each stage uses flatMapMerge, so every
     * upstream emission starts its own inner flow and their results are merged concurrently.
     */
    fun authenticateWithPin(pinHash: String): Flow<LoginOutcome> {
        return basicAuthApiRepository.authenticateUser(
            clientId = "YOUR_CLIENT_ID",
            redirectURI = "https://auth.example/",
            responseType = "code",
            scope = "openid profile email phone idrepo pesel address",
            body = AuthenticateRequest(
                deviceId = deviceInfoProvider.getDeviceId(),
                pinHash = pinHash,
                idToken = sessionTokenHolder.getAccessToken(),
                webview = true,
            )
        ).flatMapMerge { authCode ->
            sessionEncryptedDataHolder.clearSportCardNumbers().collect()
            // The clearing flow is collected to completion first, so the ticket is written and the
            // token exchange begins only after the stored card numbers are cleared.
            sessionTokenHolder.loginTicket = authCode.code
            basicAuthApiRepository.getAccessToken(
                clientId = "YOUR_CLIENT_ID",
                code = sessionTokenHolder.loginTicket.orEmpty(),
                redirectURI = "https://auth.example/"
            )
        }.flatMapMerge { accessToken: AccessTokenResponse ->
            sessionTokenHolder.saveAccessToken(accessToken)
            // Every state this flow emits becomes one outcome in the next stage, so a collector
            // keeps receiving outcomes for as long as it emits.
            loadLoginAppDataUseCase.observeState()
        }.flatMapMerge { state ->
            flowOf(
                when (state) {
                    is SessionStateFlow.ScreenState.DashboardState -> LoginOutcome.Success

                    is SessionStateFlow.ScreenState.CookiesState -> LoginOutcome.Cookies(
                        state.data
                    )

                    is SessionStateFlow.ScreenState.UnavailableState -> {
                        LoginOutcome.SystemUnavailable(
                            state.unavailabilityEndDate,
                        )
                    }
                }
            )
        }.catchAndLogWith {
            // Branches are tested in order. For example, a 401 whose error cause is neither
            // INVALID_CREDENTIALS nor UNAUTHORIZED_DEVICE matches none of the later codes (423,
            // 403, -1) and ends as UnknownError.
            when {
                it is ConnectionException && it.httpCode == HttpURLConnection.HTTP_UNAUTHORIZED && it.errorCause == ErrorCode.INVALID_CREDENTIALS -> emit(
                    LoginOutcome.InvalidCredentials
                )

                it is ConnectionException && it.httpCode == HttpURLConnection.HTTP_UNAUTHORIZED && it.errorCause == ErrorCode.UNAUTHORIZED_DEVICE -> emit(
                    LoginOutcome.UnauthorizedDevice
                )

                it is ConnectionException && it.httpCode == 423 -> emit(LoginOutcome.WrongPinThirdTry)

                // The 403 body is parsed as an AuthenticateResponse. Its code overwrites the
                // stored login ticket even when no statements are present. Present statements
                // yield RegulationsRequired, while missing statements or any parse exception yield
                // UnknownError.
                it is ConnectionException && it.httpCode == 403 -> {
                    try {
                        val authResponse = gson.fromJson<AuthenticateResponse>(
                            it.body, AuthenticateResponse::class.java
                        )

                        sessionTokenHolder.loginTicket = authResponse.code

                        authResponse.statements?.let {
                            emit(LoginOutcome.RegulationsRequired(it))
                        } ?: emit(LoginOutcome.UnknownError)
                    } catch (e: java.lang.Exception) {
                        emit(LoginOutcome.UnknownError)
                    }
                }

                // -1 is the code used when there is no connection
                it is ConnectionException && it.httpCode == -1 -> {
                    emit(LoginOutcome.InternetError)
                }

                else -> emit(LoginOutcome.UnknownError)
            }
        }
    }

    /**
     * These are the only values the flow emits, both from the state mapping and from the error
     * handler.
     */
    sealed class LoginOutcome {

        data object Success : LoginOutcome()

        data class Cookies(val data: CookiesLoginData) : LoginOutcome()

        data class RegulationsRequired(val requiredStatement: RequiredStatement) : LoginOutcome()

        /**
         * The end date is passed through unchanged from UnavailableState and may be null.
         */
        data class SystemUnavailable(
            val unavailabilityEndDate: LocalDateTime?,
        ) : LoginOutcome()

        data object UnauthorizedDevice : LoginOutcome()

        data object InvalidCredentials : LoginOutcome()

        /**
         * Emitted for any HTTP 423, whatever its error cause.
         */
        data object WrongPinThirdTry : LoginOutcome()

        data object InternetError : LoginOutcome()

        data object UnknownError : LoginOutcome()
    }
}
