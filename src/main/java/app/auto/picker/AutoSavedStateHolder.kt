/*
 * Reads the AutoSavedState kept in a SavedStateHandle under a fixed key; null when absent.
 */
package app.auto.picker

import androidx.lifecycle.SavedStateHandle
import app.auto.owners.AutoSavedState

class AutoSavedStateHolder(private val savedStateHandle: SavedStateHandle) {
	private  val SAVED_STATE = "auto_saved_state_key"

	val autoSavedState: AutoSavedState?
		get() = savedStateHandle[SAVED_STATE]
}
