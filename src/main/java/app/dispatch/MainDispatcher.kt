/*
 * Sealed main-thread coroutine dispatcher with delay support and an immediate variant.
 */
package app.dispatch

import kotlinx.coroutines.Delay
import kotlinx.coroutines.MainCoroutineDispatcher

sealed class MainDispatcher: MainCoroutineDispatcher(), Delay {
    abstract fun immediate(): MainDispatcher
}
