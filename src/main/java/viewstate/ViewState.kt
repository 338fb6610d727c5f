package viewstate

/** What a screen shows while its use case runs: a loader, then the use case's result. */
sealed class ViewState<out T> {
    data object Loading : ViewState<Nothing>()
    data class Content<out T>(val data: T) : ViewState<T>()
}

fun ViewState<*>?.isLoading(): Boolean = this is ViewState.Loading

/** True once a result is shown, so a recreated view reuses it instead of loading again. */
fun ViewState<*>?.isLoaded(): Boolean = this is ViewState.Content<*>
