/*
 * Defines what the upload screen can show and maps use-case results onto it; Loading is set only
 * by the view model, never by toUiState.
 */
package pl.jalralin.moje.feature.auto.upload

import pl.jalralin.moje.feature.auto.usecase.upload.AutoUploadDataUseCaseState

sealed class UploadState {

    data object Loading : UploadState()

    data class Success(val data: Any) : UploadState()

    data class Error(val exception: Exception) : UploadState()

    data object Callback : UploadState()

    data object NotAllowedPzuCard : UploadState()

    companion object {

        /**
         * The when has no else, so a new use-case state fails to compile until mapped here;
         * RegonInvalidState maps to Callback.
         */
        fun toUiState(state: AutoUploadDataUseCaseState): UploadState = when (state) {
            is AutoUploadDataUseCaseState.ErrorState -> Error(state.exception)
            is AutoUploadDataUseCaseState.LoadedState -> Success(state.data)
            is AutoUploadDataUseCaseState.CardNotAllowedState -> NotAllowedPzuCard
            is AutoUploadDataUseCaseState.RegonInvalidState -> Callback
        }
    }
}
