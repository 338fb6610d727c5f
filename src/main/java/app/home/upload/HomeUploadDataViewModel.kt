/*
 * Exposes an upload result to a screen as a view state. loadUploadData resets the state to
 * Loading, runs the upload flow, and an inner collector wraps each emitted result as Content.
 * uiState starts in Loading before any call.
 */
package app.home.upload

import app.dispatchers.CoroutinesDispatcherProvider
import home.HomeState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.flowOn
import pl.jalralin.moje.feature.home.upload.HomeUploadDataType
import feature.home.process.HomeUploadFlow
import app.viewmodel2.BaseViewModel
import viewstate.ViewState

class HomeUploadDataViewModel(
    private val uploadDataUseCase: HomeUploadFlow,
    dispatcher: CoroutinesDispatcherProvider,
) : BaseViewModel(dispatcher) {

    private var _uiState = MutableStateFlow<ViewState<HomeUploadFlow.UploadResult>>(ViewState.Loading)
    val uiState: StateFlow<ViewState<HomeUploadFlow.UploadResult>> get() = _uiState

    fun loadUploadData(savedState: HomeState, type: HomeUploadDataType): Job {
        return launchBackground {
            // Resetting here keeps a repeated call from showing the previous result while the new
            // upload runs.
            _uiState.value = ViewState.Loading
            // flowOn moves only the upstream process flow to IO; the collector still runs in the
            // coroutine that launchBackground starts.
            uploadDataUseCase.process(type, savedState)
                .flowOn(Dispatchers.IO)
                .collect(UploadStateCollector())
        }
    }

    private inner class UploadStateCollector : FlowCollector<HomeUploadFlow.UploadResult> {
        /**
         * Each emission replaces the previous content, so only the latest result stays visible.
         */
        override suspend fun emit(value: HomeUploadFlow.UploadResult) {
            _uiState.value = ViewState.Content(value)
        }
    }
}
