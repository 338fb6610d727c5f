/*
 * Wraps an operation's outcome as either a Success carrying data or an Error carrying an
 * exception, and maps each case onto the matching Resource variant.
 */
package pl.jalralin.moje.core.state

import androidx.annotation.Keep
import viewstate.Resource

@Keep
sealed class SimpleState<out T> {
    data class Success<out T>(val data: T) : SimpleState<T>()
    data class Error(val exception: Exception) : SimpleState<Nothing>()


    fun toSimpleViewState(): Resource<Any> {
        return when (this) {
            is Success -> Resource.Success(data as Any)
            is Error -> Resource.Error(exception)
        }
    }

}
