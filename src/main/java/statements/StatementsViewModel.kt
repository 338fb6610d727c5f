/*
 * Exposes a statements screen state that starts at loading and is reset to loading on each load
 * call. It then follows each result of saving an offer for the given email, converted by
 * toSimpleViewState. Posting an offer draft is separate: its result comes back as live data
 * through asLiveDataDistinct, and it never touches the state flow.
 */
package statements

import app.dispatchers.CoroutinesDispatcherProvider
import app.util3.collectWith
import app.viewmodel2.BaseViewModel
import feature.voyager.state.VoyagerSavedState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import viewstate.Resource
import voyager.VoyagerOfferInteractor
import voyager.VoyagerStatementsInteractor

class StatementsViewModel(
    private val statementsInteractor: VoyagerStatementsInteractor,
    private val offerInteractor: VoyagerOfferInteractor,
    dispatcher: CoroutinesDispatcherProvider
) : BaseViewModel(dispatcher) {

    private val mutableState = MutableStateFlow<Resource<Any>>(Resource.Loading)

    val state: StateFlow<Resource<Any>>
        get() = mutableState

    fun loadStatements(email: String) = launchBackground {
        mutableState.value = Resource.Loading

        statementsInteractor.saveOffer(email)
            .collectWith {
                mutableState.value = it.toSimpleViewState()
            }
    }

    fun getOfferLiveData(state: VoyagerSavedState,
                         email: String,
                         statements: List<String>) = offerInteractor
        .postOfferDraft(state, email, statements)
        .asLiveDataDistinct()
}
