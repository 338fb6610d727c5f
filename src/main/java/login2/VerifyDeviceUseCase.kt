/*
 * Verifies this device with the auth API, sending the stored login ticket and the device id, and
 * reports the outcome as a flow of VerifyDeviceResult. On success, the response's code replaces
 * the login ticket and its taskId becomes the service URL before Success is emitted. Errors
 * reaching the catchAndLogWith handler are turned into a result, so collectors receive a value
 * instead of an exception.
 */
package login2

import app.api.AuthApi
import app.network.errors.ErrorCode
import app.session.SessionManager
import app.util3.asException
import app.util3.catchAndLogWith
import app.util5.DeviceInfo2
import java.net.HttpURLConnection
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapMerge
import kotlinx.coroutines.flow.flowOf
import pl.jalralin.moje.network.error.ConnectionException
import pl.jalralin.moje.network.model.auth.VerificationRequest

class VerifyDeviceUseCase(
    private val basicAuthApiRepository: AuthApi,
    private val deviceInfoProvider: DeviceInfo2,
    private val sessionTokenHolder: SessionManager
) {

    /**
     * This is a closed set of outcomes, so a when over them needs no else branch.
     */
    sealed class VerifyDeviceResult {
        data object Success : VerifyDeviceResult()
        data object InternetError : VerifyDeviceResult()
        data object Locked : VerifyDeviceResult()
        data object SessionEnd : VerifyDeviceResult()
        data object UnknownError : VerifyDeviceResult()
    }

    fun verifyDevice(): Flow<VerifyDeviceResult> = basicAuthApiRepository
        .verifyDevice(
            "YOUR_CLIENT_ID",
            sessionTokenHolder.loginTicket.orEmpty(),
            "authorization_code",
            VerificationRequest(deviceInfoProvider.deviceId)
        )
        .flatMapMerge { response ->
            sessionTokenHolder.loginTicket = response.code
            sessionTokenHolder.serviceUrl = response.taskId
            // The cast widens the flow's element type so the error handler below can emit the
            // other results.
            flowOf(VerifyDeviceResult.Success as VerifyDeviceResult)
        }
        // Map a failed verification call to a result by its HTTP status
        .catchAndLogWith { e: Throwable ->
            emit(
                when (val exception = e.asException()) {
                    is ConnectionException -> {
                        // A 401 with INVALID_GRANT gives SessionEnd, 423 gives Locked and -1 gives
                        // InternetError; any other code or exception type becomes UnknownError.
                        if (exception.httpCode == HttpURLConnection.HTTP_UNAUTHORIZED && exception.errorCause == ErrorCode.INVALID_GRANT) {
                            VerifyDeviceResult.SessionEnd
                        } else if (exception.httpCode == 423) {
                            VerifyDeviceResult.Locked
                        } else if (exception.httpCode == -1) {
                            VerifyDeviceResult.InternetError
                        } else {
                            VerifyDeviceResult.UnknownError
                        }
                    }
                    else -> VerifyDeviceResult.UnknownError
                }
            )
        }

}
