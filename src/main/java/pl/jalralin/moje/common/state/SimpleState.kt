/*
 * Result of an operation that carries either data or an exception, and it can be converted into a
 * SimpleViewState.
 */
package pl.jalralin.moje.common.state

import androidx.annotation.Keep

@Keep
sealed class SimpleState<out T: Any> {

    fun toSimpleViewState(): SimpleViewState {
        return when(this) {
            is Success -> SimpleViewState.Success(data)
            is Error -> SimpleViewState.Error(exception)
        }
    }

    data class Success<out T: Any>(val data: T): SimpleState<T>()

    /**
     * It is typed Nothing so that an Error fits any SimpleState<T>.
     */
    data class Error(val exception: Exception): SimpleState<Nothing>()

}
