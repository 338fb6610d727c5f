/*
 * Sends a verification code to the auth API to confirm the device and reports the outcome as an
 * AcceptDeviceResult. The request reads the login ticket and service URL from the session, and on
 * success the response overwrites both, so later session calls see the new values. Any failure in
 * the chain, including a null code, becomes one emitted result value instead of an exception
 * reaching the collector.
 */
package login2

import app.api.AuthApi
import app.network.errors.ErrorCode
import app.session.SessionManager
import app.util3.asException
import app.util3.catchAndLogWith
import app.util5.DeviceInfo2
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapMerge
import kotlinx.coroutines.flow.flowOf
import pl.jalralin.moje.network.error.ConnectionException
import pl.jalralin.moje.network.model.auth.AcceptationRequest

/**
 * Use case for sending device confirmation.
 */
class AcceptDeviceUseCase(
    private val basicAuthApiRepository: AuthApi,
    private val deviceInfoProvider: DeviceInfo2,
    private val sessionTokenHolder: SessionManager
) {

    /**
     * Confirm device and update session data.
     *
     * @param verificationCode Device verification code.
     *
     * @return Result of accepting device confirmation.
     */
    fun acceptDevice(verificationCode: String?): Flow<AcceptDeviceResult> = flowOf(verificationCode)
        .flatMapMerge { code ->
            checkNotNull(code) { "Verification code can't be null" }
            // A null ticket is sent as an empty string. A null code never gets here: checkNotNull
            // throws IllegalStateException, which is not a ConnectionException and so ends as
            // UnknownError.
            basicAuthApiRepository.acceptDevice(
                "client_1001",
                sessionTokenHolder.loginTicket.orEmpty(),
                GRANT_TYPE,
                AcceptationRequest(
                    deviceInfoProvider.getDeviceId(),
                    deviceInfoProvider.getModel(),
                    sessionTokenHolder.serviceUrl,
                    code
                )
            )
        }
        .flatMapMerge {
            // These writes happen before Success is emitted, so a collector reacting to Success
            // already sees the updated session.
            sessionTokenHolder.loginTicket = it.code
            sessionTokenHolder.serviceUrl = it.taskId
            flowOf(AcceptDeviceResult.Success as AcceptDeviceResult)
        }
        .catchAndLogWith { throwable ->
            val exception = throwable.asException()
            val connectionException = exception as? ConnectionException

            emit(
                when {
                    // A 401 counts as SessionEnd only with the INVALID_GRANT cause, and a 401 with
                    // any other cause matches no branch and yields UnknownError. Any other
                    // exception type leaves connectionException null, so every comparison is
                    // false.
                    connectionException?.httpCode == 401 &&
                            connectionException.errorCause == ErrorCode.INVALID_GRANT -> AcceptDeviceResult.SessionEnd
                    connectionException?.httpCode == 409 -> AcceptDeviceResult.InvalidCode
                    connectionException?.httpCode == 423 -> AcceptDeviceResult.Locked
                    connectionException?.httpCode == -1 -> AcceptDeviceResult.InternetError
                    else -> AcceptDeviceResult.UnknownError
                }
            )
        }

    sealed class AcceptDeviceResult {
        data object Success : AcceptDeviceResult()

        data object InvalidCode : AcceptDeviceResult()

        data object InternetError : AcceptDeviceResult()

        data object Locked : AcceptDeviceResult()

        data object SessionEnd : AcceptDeviceResult()

        data object UnknownError : AcceptDeviceResult()
    }

    private companion object {
        const val GRANT_TYPE = "authorization_code"
    }
}
