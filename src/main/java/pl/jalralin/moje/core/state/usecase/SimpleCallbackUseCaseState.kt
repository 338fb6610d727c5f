package pl.jalralin.moje.core.state.usecase

/**
 * The outcome of a purchase-process use case: its value, an error, or Callback when the backend
 * refused the data (a client error) and the user is offered a call from an agent instead.
 */
sealed class SimpleCallbackUseCaseState<out T, out E : Exception> {
    data class Success<out T>(val data: T) : SimpleCallbackUseCaseState<T, Nothing>()
    data class Error<out E : Exception>(val error: E) : SimpleCallbackUseCaseState<Nothing, E>() {
        val exception: E get() = error
    }
    data object Callback : SimpleCallbackUseCaseState<Nothing, Nothing>()
}
