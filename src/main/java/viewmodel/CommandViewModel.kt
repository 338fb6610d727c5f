/*
 * Thin view model that passes a saved voyager state and command to the interactor's postOffer and
 * exposes the result as LiveData through asLiveData, keeping no state itself.
 */
package viewmodel

import app.dispatchers.CoroutinesDispatcherProvider
import app.viewmodel2.BaseViewModel
import app.voyager3.VoyagerCommand
import feature.voyager.state.VoyagerSavedState
import voyager.VoyagerOfferInteractor

class CommandViewModel(
    private val interactor: VoyagerOfferInteractor,
    dispatcher: CoroutinesDispatcherProvider
) : BaseViewModel(dispatcher) {

    fun runCommand(
        voyagerState: VoyagerSavedState,
        command: VoyagerCommand
    ) = interactor.postOffer(voyagerState, command).asLiveData()
}
