/*
 * Holds the additional-buildings list screen state in a StateFlow that starts at Loading. Loading
 * copies the buildings of a given HomeState into Success. Deletion sets Loading, runs the
 * remover's flow for one building and maps each removal state to a list state, re-reading
 * buildings from the same HomeState on success.
 */
package pl.jalralin.moje.feature.home.additionalbuildings.list

import app.dispatchers.CoroutinesDispatcherProvider
import app.util3.collectWith
import app.viewmodel2.BaseViewModel
import home.HomeAdditionalBuilding
import home.HomeState
import home.buildings.AdditionalBuildingsRemover
import home.buildings.AdditionalBuildingsRemover.RemovalState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.flowOn

class AdditionalBuildingsListViewModel(
    dispatcher: CoroutinesDispatcherProvider,
    private val deleteAdditionalBuildingsUseCase: AdditionalBuildingsRemover,
) : BaseViewModel(dispatcher) {

    sealed class BuildingListState {
        data object Loading : BuildingListState()
        data object Callback : BuildingListState()
        data class Success(val buildings: List<HomeAdditionalBuilding>) : BuildingListState()
        /**
         * Carries the building whose removal failed, so the UI can name it.
         */
        data class Error(val building: HomeAdditionalBuilding) : BuildingListState()
    }

    private val state: MutableStateFlow<BuildingListState> = MutableStateFlow(BuildingListState.Loading)
    /**
     * Exposed read-only, so only this view model changes the state.
     */
    fun getState(): StateFlow<BuildingListState> = state

    fun loadBuildings(savedState: HomeState): Job = launchBackground {
        state.emit(
            BuildingListState.Success(
                savedState.additionalBuildingsData.buildings
            )
        )
    }

    fun deleteBuilding(savedState: HomeState, building: HomeAdditionalBuilding): Job = launchBackground {
        state.value = BuildingListState.Loading

        // flowOn moves only the upstream removal work to IO, and the state is set where
        // collectWith collects.
        deleteAdditionalBuildingsUseCase.removeBuildings(savedState, listOf(building))
            .flowOn(Dispatchers.IO)
            .collectWith {
                when (it) {
                    is RemovalState.Error -> state.value = BuildingListState.Error(building)
                    is RemovalState.Callback -> state.value = BuildingListState.Callback
                    is RemovalState.Success -> state.value =
                        BuildingListState.Success(savedState.additionalBuildingsData.buildings)
                }
            }
    }
}
