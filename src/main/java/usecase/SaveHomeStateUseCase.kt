package usecase

import androidx.lifecycle.SavedStateHandle
import home.HomeState

/** Keeps the home insurance state in the activity's view model's saved state. */
class SaveHomeStateUseCase(private val savedStateHandle: SavedStateHandle) {
    fun execute(state: HomeState) {
        savedStateHandle[HOME_SAVED_STATE_KEY] = state
    }
}
