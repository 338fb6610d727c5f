package pl.jalralin.moje.core.state.usecase

/** The outcome of a use case: its value, or the exception that ended it. */
sealed class SimpleUseCaseState<out T> {
    data class Success<out T>(val data: T) : SimpleUseCaseState<T>()
    data class Error(val exception: Exception) : SimpleUseCaseState<Nothing>()
}
