/*
 * Runs the PIN pairing and login sequence as one chained flow and turns its outcome into a
 * LoginResult. The hashed PIN is registered with setPin, and the returned code is exchanged for an
 * access token. That token then authenticates the user with the same hash, and the second returned
 * code is exchanged for the final token. SessionManager's loginTicket and stored access token
 * carry state between steps, so the steps must keep this order, and the trailing handler maps
 * failures to error results.
 */
package login2

import app.api.AuthApi
import app.network.errors.ErrorCode
import app.session.SessionManager
import app.storage.UserDataStorage
import app.util3.asException
import app.util3.catchAndLogWith
import app.util5.DeviceInfo2
import java.time.LocalDateTime
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapMerge
import kotlinx.coroutines.flow.flowOf
import pl.jalralin.moje.navigator.arguments.CookiesLoginData
import pl.jalralin.moje.network.error.ConnectionException
import pl.jalralin.moje.network.model.auth.AuthenticateRequest
import pl.jalralin.moje.network.model.auth.SetPinRequest
import ui.PinValidator

class PinLoginUseCase2(
    private val basicAuthApiRepository: AuthApi,
    private val deviceInfoProvider: DeviceInfo2,
    private val sessionTokenHolder: SessionManager,
    private val userEncryptedDataHolder: UserDataStorage,
    private val loadLoginAppDataUseCase: SessionStateFlow,
    private val pinHasher: PinValidator
) {

    /**
     * Each stage passes one emission into the next through flatMapMerge, so the number of results
     * follows how many states observeState emits.
     */
    fun login(pin: String?): Flow<LoginResult> {
        return flowOf(pin).flatMapMerge { pin ->
            val hashedPin = pin?.let { pinHasher.hashPin(it) }
            // This throw happens before the inner chain and its catch handler are built, so it
            // reaches the collector rather than becoming a LoginResult.
            if (hashedPin == null) {
                error("PIN can't be null")
            }
            basicAuthApiRepository.setPin(
                clientId = "client_1001",
                code = sessionTokenHolder.loginTicket.orEmpty(),
                grantType = "authorization_code",
                body = SetPinRequest(
                    deviceId = deviceInfoProvider.deviceId,
                    pinHash = hashedPin
                )
            )
                .flatMapMerge {
                    // The hash is stored locally only after the server has accepted it.
                    userEncryptedDataHolder.setHashPin(hashedPin)
                    // The ticket must be replaced before getAccessToken reads it back, and orEmpty
                    // sends an empty code when none is set.
                    sessionTokenHolder.loginTicket = it.code
                    basicAuthApiRepository.getAccessToken(
                        clientId = "client_1001",
                        code = sessionTokenHolder.loginTicket.orEmpty(),
                        redirectURI = "https://am.insurer.example/"
                    )
                }
                .flatMapMerge {
                    // The token is saved first because the authenticate request below reads it
                    // back as idToken.
                    sessionTokenHolder.saveAccessToken(it)
                    basicAuthApiRepository.authenticateUser(
                        clientId = "client_1001",
                        redirectURI = "https://am.insurer.example/",
                        responseType = "code",
                        scope = "openid profile email phone idrepo pesel address",
                        body = AuthenticateRequest(
                            deviceId = deviceInfoProvider.deviceId,
                            pinHash = hashedPin,
                            idToken = sessionTokenHolder.getAccessToken(),
                            webview = true
                        )
                    )
                }
                .flatMapMerge {
                    // This is the second code exchange, this time using the code returned by
                    // authentication.
                    sessionTokenHolder.loginTicket = it.code
                    basicAuthApiRepository.getAccessToken(
                        clientId = "client_1001",
                        code = sessionTokenHolder.loginTicket.orEmpty(),
                        redirectURI = "https://am.insurer.example/"
                    )
                }
                .flatMapMerge {
                    sessionTokenHolder.saveAccessToken(it)
                    // Pairing is flagged only after the second token has been saved.
                    userEncryptedDataHolder.isPaired = true
                    loadLoginAppDataUseCase.observeState()
                }
                .flatMapMerge {
                    // The when is exhaustive over the three ScreenState subtypes, so a new subtype
                    // will not compile until it is mapped here.
                    val loginResult = when (it) {
                        is SessionStateFlow.ScreenState.CookiesState -> LoginResult.Cookies(data = it.data)
                        is SessionStateFlow.ScreenState.DashboardState -> LoginResult.Success
                        is SessionStateFlow.ScreenState.UnavailableState -> LoginResult.SystemUnavailable(unavailabilityEndDate = it.unavailabilityEndDate)
                    }
                    flowOf(loginResult)
                }
                .catchAndLogWith {
                    val exception = it.asException()
                    val result = when {
                        // For example, HTTP 401 with INVALID_GRANT gives SessionEnd, while 401
                        // with any other cause falls through to UnknownError.
                        exception is ConnectionException && exception.httpCode == 401 && exception.errorCause == ErrorCode.INVALID_GRANT -> LoginResult.SessionEnd
                        exception is ConnectionException && exception.httpCode == -1 -> LoginResult.InternetError
                        else -> LoginResult.UnknownError
                    }
                    emit(result)
                }
        }
    }

    /**
     * These are the outcomes a caller can receive, and only SystemUnavailable and Cookies carry
     * data.
     */
    sealed class LoginResult {
        data object Success : LoginResult()
        data object SessionEnd : LoginResult()
        data object InternetError : LoginResult()
        data object UnknownError : LoginResult()
        data class SystemUnavailable(val unavailabilityEndDate: LocalDateTime?) : LoginResult()
        data class Cookies(val data: CookiesLoginData) : LoginResult()
    }
}
