/*
 * Exposes a VoyagerSavedState kept in the SavedStateHandle under one fixed key, so it outlives the
 * view model's owner being recreated.
 */
package feature.voyager.state

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel

class VoyagerViewModel(private val savedStateHandle: SavedStateHandle) : ViewModel() {
    /**
     * When nothing is stored, the getter creates a default and writes it back through the setter,
     * so later reads find a stored value.
     */
    var savedState: VoyagerSavedState
        get() = savedStateHandle.get<VoyagerSavedState>(VOYAGER_ARGUMENT_SAVED_STATE_KEY)
            ?: VoyagerSavedState()
            .also {
                savedState = it
            }
        set(savedState) {
            savedStateHandle[VOYAGER_ARGUMENT_SAVED_STATE_KEY] = savedState
        }

    companion object {
        private const val VOYAGER_ARGUMENT_SAVED_STATE_KEY = "voyager_saved_state_key"
    }
}
