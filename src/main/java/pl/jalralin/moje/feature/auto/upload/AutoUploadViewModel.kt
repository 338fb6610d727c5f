/*
 * Runs one upload and exposes its progress as a state flow for the screen. startUpload resets the
 * state to Loading, then collects the builder's flow with its upstream on the IO dispatcher. Each
 * emitted result is mapped to a UI state, so the last emission is what observers end up with.
 */
package pl.jalralin.moje.feature.auto.upload

import app.dispatchers.CoroutinesDispatcherProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.flowOn
import pl.jalralin.moje.feature.auto.usecase.upload.AutoUploadSectionsBuilder
import app.auto.owners.AutoSavedState
import app.viewmodel2.BaseViewModel

class AutoUploadViewModel(
    private val uploadDataUseCase: AutoUploadSectionsBuilder,
    dispatcher: CoroutinesDispatcherProvider
) : BaseViewModel(dispatcher) {

    private var _state: MutableStateFlow<UploadState> = MutableStateFlow(UploadState.Loading)

    val state: StateFlow<UploadState>
        get() = _state

    fun startUpload(autoSavedState: AutoSavedState, autoUploadDataType: AutoUploadDataType) =
        launchBackground {
            // Reset before each run so a result from an earlier upload is not shown while the new
            // one runs.
            _state.value = UploadState.Loading
            uploadDataUseCase.upload(autoUploadDataType, autoSavedState)
                .flowOn(Dispatchers.IO)
                .collect { _state.value = UploadState.toUiState(it) }
        }
}
