/*
 * Loads the voyager screen's initial data in the background and exposes progress as LiveData.
 * Loading is posted first, then content, either replayed from the saved state or collected from
 * the interactor's flow through VoyagerStateCollector.
 */
package app.voyager2

import androidx.lifecycle.MutableLiveData
import app.dispatchers.CoroutinesDispatcherProvider
import app.viewmodel2.BaseViewModel
import feature.voyager.state.VoyagerSavedState
import kotlinx.coroutines.Job
import viewstate.ViewState
import voyager.initialdata.VoyagerInitialDataInteractor
import voyager.initialdata.VoyagerInitialDataInteractor.InitialDataState

internal class VoyagerViewModel(
    private val loadVoyagerInitialDataUseCase: VoyagerInitialDataInteractor,
    dispatcher: CoroutinesDispatcherProvider
) : BaseViewModel(dispatcher) {

    /**
     * Starts empty, so the screen starts its first load; loadInitialData then posts Loading.
     */
    val state = MutableLiveData<ViewState<InitialDataState>>()

    /**
     * The returned Job lets the caller cancel the load; collection ends when the flow completes or
     * the Job is cancelled.
     */
    fun loadInitialData(savedState: VoyagerSavedState): Job = launchBackground {
        state.postValue(ViewState.Loading)

        if (savedState.initialData == null) {
            loadVoyagerInitialDataUseCase.observeInitialData(savedState.processId2, savedState)
                .collect(VoyagerStateCollector(this@VoyagerViewModel))
        } else {
            // Saved data is wrapped as Success and the interactor is never called.
            state.postValue(ViewState.Content(InitialDataState.Success(savedState.initialData!!)))
        }
    }
}
