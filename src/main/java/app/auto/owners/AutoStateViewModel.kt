/*
 * Returns the held auto state; when the holder gives null, a default AutoSavedState is built,
 * handed to the store and then returned.
 */
package app.auto.owners

import androidx.lifecycle.ViewModel
import app.auto.picker.AutoSavedStateHolder
import app.auto.picker.AutoSavedStateStore

class AutoStateViewModel(
    private val saveAutoStateUseCase: AutoSavedStateStore,
    private val getAutoStateUseCase: AutoSavedStateHolder,
) : ViewModel() {
    private fun saveState(state: AutoSavedState) {
        saveAutoStateUseCase.saveAutoSavedState(state)
    }

    fun getOrCreateState(): AutoSavedState {
        return getAutoStateUseCase.autoSavedState ?: AutoSavedState().also(::saveState)
    }

    companion object
}
