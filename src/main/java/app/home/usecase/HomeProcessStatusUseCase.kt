/*
 * Fetches the configuration for the given process id and wraps that flow with toCallbackState.
 */
package app.home.usecase

import app.support.toCallbackState
import pl.jalralin.moje.network.repository.HomeApiRepository

class HomeProcessStatusUseCase(
    private val apiRepository: HomeApiRepository,
) {
    fun getProcessStatus(processId: String) = apiRepository.getConfiguration(processId).toCallbackState()
}
