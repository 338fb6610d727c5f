/*
 * Turns the repository's postPayment call for a process id into callback state.
 */
package home.process

import app.support.toCallbackState
import pl.jalralin.moje.network.repository.HomeApiRepository

class ProcessFlowUseCase(private val apiRepository: HomeApiRepository) {
    fun observeProcess(processId: String) =
        apiRepository.postPayment(processId).toCallbackState()
}
