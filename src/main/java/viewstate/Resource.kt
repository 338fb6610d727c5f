package viewstate

/** What a screen shows while it loads one value: loading, the value, or the failure. */
sealed class Resource<out T> {
    data object Loading : Resource<Nothing>()
    data class Success<out T>(val data: T) : Resource<T>()
    data class Error<out T>(val exception: Exception) : Resource<T>()
}

fun Resource<*>?.isLoading(): Boolean = this is Resource.Loading
