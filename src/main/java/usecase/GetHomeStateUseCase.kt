package usecase

import androidx.lifecycle.SavedStateHandle
import home.HomeState

/** Reads the home insurance state that the activity's view model keeps in its saved state. */
class GetHomeStateUseCase(private val savedStateHandle: SavedStateHandle) {
    fun execute(): HomeState? = savedStateHandle[HOME_SAVED_STATE_KEY]
}

internal const val HOME_SAVED_STATE_KEY = "home_saved_state_key"
