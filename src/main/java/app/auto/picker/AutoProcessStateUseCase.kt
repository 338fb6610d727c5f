/*
 * Fetches a process's configuration by id and returns it as a callback state.
 */
package app.auto.picker

import app.support.toCallbackState
import pl.jalralin.moje.network.repository.AutoApiRepository

class AutoProcessStateUseCase(private val autoApiRepository: AutoApiRepository) {
	fun autoProcessState(processId: String) = autoApiRepository.getConfiguration(processId).toCallbackState()
}
