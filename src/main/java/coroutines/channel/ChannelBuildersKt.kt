package coroutines.channel

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.resume
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.newCoroutineContext
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.Channel.Factory.RENDEZVOUS
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.ReceiveChannel

/**
 * Suspends until this channel is closed or the call is cancelled, then invokes [block].
 */
public suspend fun ProducerScope<*>.awaitClose2(block: () -> Unit) {
    // The producer scope is this coroutine's own Job. Called from any other coroutine, it fails at
    // once with IllegalStateException instead of waiting on the wrong job.
    if (kotlin.coroutines.coroutineContext[Job] !== this) error("awaitClose() can only be invoked from the producer context")
    try {
        suspendCancellableCoroutine<Unit> { cont ->
            invokeOnClose { cont.resume(Unit) }
        }
    } finally {
        // Runs both when the channel closes and when the wait is cancelled, so cleanup in block
        // always happens.
        block()
    }
}

/**
 * Launches a producer coroutine in this scope, backed by a new channel with the given
 * [capacity] and [onBufferOverflow], and returns it as a [ReceiveChannel].
 */
public fun <T> CoroutineScope.launchJob(
    context: CoroutineContext = EmptyCoroutineContext,
    capacity: Int = RENDEZVOUS,
    onBufferOverflow: BufferOverflow = BufferOverflow.SUSPEND,
    start: CoroutineStart = CoroutineStart.DEFAULT,
    onCompletion: ((cause: Throwable?) -> Unit)? = null,
    block: suspend CoroutineScope.() -> Unit
): ReceiveChannel<T> {
    // With the default RENDEZVOUS capacity, each send suspends until a receiver takes the element.
    val channel = Channel<T>(capacity, onBufferOverflow)
    val newContext = newCoroutineContext(context)
    val coroutine = VanillaCoroutine(newContext, channel)
    // Registered before start, so the handler is attached even if the block finishes during start.
    if (onCompletion != null) coroutine.invokeOnCompletion(onCompletion)
    coroutine.start(start, coroutine, block)
    return coroutine
}

/**
 * Launches a producer coroutine with [BufferOverflow.SUSPEND] and [CoroutineStart.DEFAULT].
 */
fun CoroutineScope.launchDefault(
    context: CoroutineContext = EmptyCoroutineContext,
    capacity: Int = RENDEZVOUS,
    block: suspend CoroutineScope.() -> Unit
): ReceiveChannel<Any?> =
    launchJob(context, capacity, BufferOverflow.SUSPEND, CoroutineStart.DEFAULT, null, block)
