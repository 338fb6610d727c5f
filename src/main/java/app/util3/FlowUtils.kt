/*
 * Flow extensions that log upstream failures through AppLogger and then end the flow quietly, or
 * let a callback emit a fallback.
 */
package app.util3

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.zip
import logging.AppLogger
import pl.jalralin.moje.core.state.SimpleState

fun <T> Flow<T>.catchAndLog(logErrors: Boolean = false): Flow<T> {
    // After logging, the flow completes normally instead of rethrowing.
    return catch { throwable ->
        AppLogger.logException(throwable, logErrors)
    }
}

fun <T> Flow<T>.catchAndLogWith(
    logErrors: Boolean = false,
    action: suspend FlowCollector<T>.(Throwable) -> Unit,
): Flow<T> {
    return catch { throwable ->
        AppLogger.logException(throwable, logErrors)
        // Runs with the downstream collector as receiver, so it can emit a recovery value.
        action(throwable)
    }
}

fun <T : Any> Flow<T>.toSimpleState(): Flow<SimpleState<T>> {
    // The explicit type arguments widen the stream to SimpleState<T>, so an Error can be emitted
    // after a failure.
    return map<T, SimpleState<T>> { value ->
        SimpleState.Success(value)
    }.catchAndLogWith { throwable ->
        AppLogger.logException(throwable)
        emit(SimpleState.Error(throwable.asException()))
    }
}

suspend fun <T> Flow<T>.collectWith(action: suspend (T) -> Unit) {
    catchAndLog().collect {
        action.invoke(it)
    }
}

suspend fun <T> Flow<T>.drain() {
    catchAndLog().collect { }
}

/**
 * Without catchAndLog, upstream exceptions reach the caller.
 */
suspend fun <T> Flow<T>.drainUnsafe() {
    collect { }
}

fun <T1, T2, T3, R> Flow<T1>.zipThree(
    second: Flow<T2>,
    third: Flow<T3>,
    transform: suspend (T1, T2, T3) -> R,
): Flow<R> {
    // Pairs the first two flows, then zips in the third; the result ends when the shortest flow
    // ends.
    return zip(second) { t1, t2 -> t1 to t2 }
        .zip(third) { (t1, t2), t3 -> transform(t1, t2, t3) }
}
