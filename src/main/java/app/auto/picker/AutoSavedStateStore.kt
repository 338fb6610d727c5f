/*
 * Writes an AutoSavedState into the SavedStateHandle under one fixed key, replacing any earlier
 * value.
 */
package app.auto.picker

import androidx.lifecycle.SavedStateHandle
import app.auto.owners.AutoSavedState

class AutoSavedStateStore(
    private val savedStateHandle: SavedStateHandle
) {
    fun saveAutoSavedState(savedState: AutoSavedState) {
        savedStateHandle["auto_saved_state_key"] = savedState
    }
}
