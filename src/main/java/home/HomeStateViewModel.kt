/*
 * Exposes the stored HomeState through the two use cases, creating and saving a default HomeState
 * when none is found.
 */
package home

import androidx.lifecycle.ViewModel
import usecase.GetHomeStateUseCase
import usecase.SaveHomeStateUseCase

class HomeStateViewModel(
    private val getHomeStateUseCase: GetHomeStateUseCase,
    private val saveHomeStateUseCase: SaveHomeStateUseCase,
) : ViewModel() {

    /**
     * Queries the use case on every read.
     */
    val homeState: HomeState get() {
        var state = getHomeStateUseCase.execute()
        if (state == null) {
            state = HomeState()
            saveHomeState(state)
        }
        return state
    }

    fun saveHomeState(savedState: HomeState) {
        saveHomeStateUseCase.execute(savedState)
    }

    internal companion object
}
