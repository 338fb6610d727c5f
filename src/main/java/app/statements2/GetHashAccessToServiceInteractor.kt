/*
 * Fetches an access hash for a named service and wraps the outcome in a SimpleState. Names outside
 * a fixed allow-list are rejected before the API is called.
 */
package app.statements2

import app.api.MainApi
import app.network.runCatchingState
import pl.jalralin.moje.core.state.SimpleState

/***
 * Performs network call to [MainApi] and extracts data of type [SimpleState].
 */

class GetHashAccessToServiceInteractor(
    private val userAuthenticatedApiRepository: MainApi
) {
    private val allowedServiceNames = listOf("CLUB")

    suspend fun fetchHashAccess(serviceName: String): SimpleState<AccessHashResult> {
        // Only "CLUB" passes this check; any other name returns an Error and makes no network
        // call.
        if (!allowedServiceNames.contains(serviceName))
            return SimpleState.Error(IllegalArgumentException("GetHashAccessToServiceInteractor has invalid argument serviceName"))

        return runCatchingState {
            val serviceToken = userAuthenticatedApiRepository.getServiceAccess(serviceName)
            AccessHashResult(hash = serviceToken.hash)
        }
    }
}
