package pl.jalralin.moje.core.state.usecase

import viewstate.Resource

/** The outcome of a use case: its value, or the exception that ended it. */
sealed class SimpleUseCaseState<out T> {
    data class Success<out T>(val data: T) : SimpleUseCaseState<T>()
    data class Error(val exception: Exception) : SimpleUseCaseState<Nothing>()

    /** The state as a screen shows it: the value, or the failure. */
    fun toSimpleViewState(): Resource<Any> = when (this) {
        is Success -> Resource.Success(data as Any)
        is Error -> Resource.Error(exception)
    }
}
