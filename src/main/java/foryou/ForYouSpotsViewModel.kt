/*
 * Keeps one view state for the "for you" spots, starting at Loading, and exposes it read-only
 * through spots. loadSpots resets that state to Loading, then collects the repository's spot
 * states for the given database on the IO dispatcher and wraps each one as Content.
 * updateSelectedSpots writes to the same state, replacing it with the given spots in the order of
 * the helper's ids. Any emission the repository flow makes after such an update overwrites the
 * selection.
 */
package foryou

import app.dispatchers.CoroutinesDispatcherProvider
import viewstate.ViewState
import app.util3.collectWith
import app.viewmodel2.BaseViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.update
import pl.jalralin.moje.storage.database.spots.SpotsDatabase
import sas.tracking.SasHelper
import calnolix.SpotItem
import valvivo.SpotsDatabaseHolder
import valvivo.SpotsRepository

class ForYouSpotsViewModel(
   private val loadForYouSpotsUseCase: SpotsRepository,
   private val saveForYouSpotInStorageUseCase: SpotsDatabaseHolder,
   private val sasHelper: SasHelper,
   dispatcherProvider: CoroutinesDispatcherProvider,
) : BaseViewModel(dispatcherProvider) {

   private val spotsState = MutableStateFlow<ViewState<SpotsRepository.SpotsState>>(ViewState.Loading)
   val spots: StateFlow<ViewState<SpotsRepository.SpotsState>> get() = spotsState

   fun loadSpots(database: SpotsDatabase) =
      launchBackground {
         // Resets to Loading before collecting, so a repeated call shows loading again until the
         // first new state arrives.
         spotsState.update { ViewState.Loading }
         // flowOn moves only the repository's upstream work to IO; the collect lambda still runs
         // in the coroutine started by launchBackground.
         loadForYouSpotsUseCase.observeSpotsState(database)
                 .flowOn(Dispatchers.IO)
                 .collectWith { state -> spotsState.update { ViewState.Content(state) } }
      }

   // Keeps the given spots in the order of the ids provided by the helper.
   fun updateSelectedSpots(spots: List<SpotItem>) =
      launchBackground{
         // The lambda ignores the current state and builds a new one; MutableStateFlow.update may
         // run it more than once under contention, which would call the helper again.
         spotsState.update {
            // For example, helper ids [3, 1, 7] with spots of ids 1 and 3 give [spot 3, spot 1];
            // id 7 is dropped, as is any spot whose id the helper lacks. A repeated helper id
            // repeats its spot, and find takes the first spot matching an id.
            val newSpots = sasHelper.getMobileSpotIds()
                   .mapNotNull { id -> spots.find { it.id == id } }
            // An empty helper list or no matching ids leads to SpotsEmpty, never SpotsSuccess with
            // an empty list.
            if (newSpots.isEmpty()) {
               ViewState.Content(SpotsRepository.SpotsState.SpotsEmpty)
            } else {
               ViewState.Content(SpotsRepository.SpotsState.SpotsSuccess(newSpots))
            }
         }
      }
}
