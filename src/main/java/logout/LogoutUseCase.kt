/*
 * Unregisters the device remotely, then clears local user data. The session timer is reset
 * whenever the combined flow ends.
 */
package logout

import app.api.AuthApi
import app.api.MainApi
import app.session.SessionManager
import app.session.SessionTimer
import app.support.toUseCaseState
import app.util5.DeviceInfo2
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.flatMapMerge
import kotlinx.coroutines.flow.onCompletion

@OptIn(ExperimentalCoroutinesApi::class)
class LogoutUseCase(
    private val basicAuthApiRepository: AuthApi,
    private val authenticatedApiRepository: MainApi,
    private val deviceInfoProvider: DeviceInfo2,
    private val sessionTokenHolder: SessionManager,
    private val sessionTimer: SessionTimer,
    private val clearUserDataUseCase: ClearUserDataUseCase,
) {
    // With an active authorization header the device is removed through the authenticated API,
    // otherwise the stored token is used with basic auth.
    fun logout() =
        (if (sessionTokenHolder.authorizationHeader.isNotEmpty()) {
            authenticatedApiRepository.deleteDevice(deviceId = deviceInfoProvider.deviceId)
        } else {
            // A missing access token is sent as an empty string, and the call is still made.
            basicAuthApiRepository.unpair(sessionTokenHolder.getAccessToken().orEmpty())
        }).toUseCaseState().flatMapMerge {
            clearUserDataUseCase.clearUserData()
        }.onCompletion {
            // This also covers the cases where cleanup never starts, such as the remote flow
            // failing or being cancelled.
            sessionTimer.reset()
        }

}
