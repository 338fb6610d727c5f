/*
 * Holds statement screen state in a StateFlow and exposes payment posting as LiveData.
 * fetchStatements runs inside launchBackground. It resets the state to Loading and then publishes
 * each result from the interactor's buyOffer flow as Content, so the last emission is what stays
 * on screen.
 */
package ui.statements

import app.dispatchers.CoroutinesDispatcherProvider
import viewstate.ViewState
import app.viewmodel2.BaseViewModel
import feature.voyager.state.VoyagerSavedState
import kotlinx.coroutines.flow.MutableStateFlow
import voyager.VoyagerPaymentInteractor
import voyager.VoyagerStatementsInteractor

class StatementsViewModel(
    private val statementsInteractor: VoyagerStatementsInteractor,
    private val paymentInteractor: VoyagerPaymentInteractor,
    dispatcherProvider: CoroutinesDispatcherProvider
) : BaseViewModel(dispatcherProvider) {
    val stateFlow = MutableStateFlow<ViewState<VoyagerStatementsInteractor.StatementsResult>>(ViewState.Loading)

    fun observePayment(voyagerState: VoyagerSavedState, selectedStatements: List<String>) =
        paymentInteractor.postPayment(voyagerState, selectedStatements).asLiveDataDistinct()

    fun fetchStatements(statementId: String, isSelected: Boolean) =
        launchBackground {
            // Setting Loading first means observers see a loading state between fetches, even when
            // the previous value was Content.
            stateFlow.value = ViewState.Loading
            statementsInteractor.buyOffer(statementId, isSelected).collect {
                stateFlow.value = ViewState.Content(it)
            }
        }
}
