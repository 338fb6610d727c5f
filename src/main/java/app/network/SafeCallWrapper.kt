/*
 * Runs a suspending block and turns its result into SimpleState, Success on return and Error on
 * exception.
 */
package app.network

import java.io.IOException
import kotlin.coroutines.cancellation.CancellationException
import pl.jalralin.moje.core.state.SimpleState
import pl.jalralin.moje.network.error.ConnectionException

/**
 *
 * A wrapper that returns simple state
 */
suspend fun <T : Any> runCatchingState(block: suspend () -> T): SimpleState<T> {
    return try {
        SimpleState.Success(block())
    } catch (e: CancellationException) {
        // Rethrown so coroutine cancellation still propagates instead of becoming an Error state.
        throw e
    } catch (ce: Exception) {
        if (ce is ConnectionException) {
            SimpleState.Error(ce)
        } else {
            // Exceptions other than ConnectionException are wrapped in IOException, so callers see
            // only these two types.
            SimpleState.Error(IOException(ce))
        }
    }
}
