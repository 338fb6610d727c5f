/*
 * Forwards each state emitted by the initial-data flow to VoyagerViewModel's state LiveData,
 * wrapped as content.
 */
package app.voyager2

import kotlinx.coroutines.flow.FlowCollector
import viewstate.ViewState
import voyager.initialdata.VoyagerInitialDataInteractor.InitialDataState

/**
 * Initial data state collector.
 */
internal class VoyagerStateCollector(
    private val viewModel: VoyagerViewModel
) : FlowCollector<InitialDataState> {

    override suspend fun emit(value: InitialDataState) {
        // postValue allows emission off the main thread; several quick emissions before dispatch
        // may collapse to the last.
        viewModel.state.postValue(ViewState.Content(value))
    }

}
