package pl.jalralin.moje.feature.auto.usecase.upload

/** What an upload of the motor process's data ended in. */
sealed class AutoUploadDataUseCaseState {
    data class LoadedState(val data: Any) : AutoUploadDataUseCaseState()
    data class ErrorState(val exception: Exception) : AutoUploadDataUseCaseState()
    data object CardNotAllowedState : AutoUploadDataUseCaseState()
    data object RegonInvalidState : AutoUploadDataUseCaseState()
}
