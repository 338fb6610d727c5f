/*
 * Sends an app rating through MainApi, wrapping the call with runCatchingState.
 */
package app.rating

import app.api.MainApi
import app.network.runCatchingState
import pl.jalralin.moje.network.model.common.RateApp

class RateAppUseCase(
    private val authenticatedApiRepository: MainApi
) {
    suspend fun rateApp(app: RateApp) = runCatchingState {
        authenticatedApiRepository.rateApp(app)
    }
}
