/*
 * Runs a suspending block with a receiver straight on the calling thread, without going through
 * the coroutine's dispatcher first. startCoroutineUndispatched installs the completion's thread
 * context for the first run and then completes the continuation itself if the block finished
 * without suspending. The two startUndispatchedOrReturn variants run a block against a
 * ScopeCoroutine and turn its immediate outcome into either COROUTINE_SUSPENDED or a final value.
 * That outcome goes through makeCompletingOnce, so children are awaited before a value is
 * returned. The IgnoreTimeout variant differs only in how a TimeoutCancellationException raised
 * for the same coroutine is handled.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.coroutines

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.jvm.internal.probeCoroutineCreated
import kotlin.coroutines.jvm.internal.probeCoroutineResumed
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.COMPLETING_WAITING_CHILDREN
import kotlinx.coroutines.CompletedExceptionally
import kotlinx.coroutines.DispatchException
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.internal.ScopeCoroutine
import kotlinx.coroutines.internal.restoreThreadContext
import kotlinx.coroutines.internal.updateThreadContext
import kotlinx.coroutines.unboxState

fun <R, T> (suspend R.() -> T).startCoroutineUndispatched(receiver: R, completion: Continuation<T>) {
    val actualCompletion = probeCoroutineCreated(completion)
    val result = try {
        val context = actualCompletion.context
        // The returned old value must be handed back in the finally below, so the thread's context
        // elements are restored whether the block returns, suspends or throws.
        val oldValue = updateThreadContext(context, null)
        try {
            probeCoroutineResumed(actualCompletion)
            startCoroutineUninterceptedOrReturn(receiver, actualCompletion)
        } finally {
            restoreThreadContext(context, oldValue)
        }
    } catch (e: Throwable) {
        // unwrap DispatchException if needed
        actualCompletion.resumeWithException(
            if (e is DispatchException) e.cause else e
        )
        // Returning here keeps the check below from resuming the completion a second time.
        return
    }
    // A suspended block resumes its completion later by itself, so resuming here as well would
    // complete it twice.
    if (result !== COROUTINE_SUSPENDED) {
        @Suppress("UNCHECKED_CAST")
        actualCompletion.resume(result as T)
    }
}

internal fun <R, T> startUndispatchedOrReturn(
    coroutine: ScopeCoroutine<T>,
    receiver: R,
    block: suspend R.() -> T
): Any? {
    val result = try {
        block.startCoroutineUninterceptedOrReturn(receiver, coroutine)
    } catch (e: Throwable) {
        // A thrown exception is wrapped rather than rethrown, so it passes through
        // makeCompletingOnce like a normal result and the scope records the failure as its own
        // state.
        CompletedExceptionally(e)
    }
    return if (result === COROUTINE_SUSPENDED) COROUTINE_SUSPENDED
    else {
        // This yields either the final state or the COMPLETING_WAITING_CHILDREN marker when
        // children are still running.
        val state = coroutine.makeCompletingOnce(result)
        if (state === COMPLETING_WAITING_CHILDREN) {
            // still waiting for children, so the caller has to suspend
            COROUTINE_SUSPENDED
        } else {
            coroutine.afterCompletionUndispatched()
            // The final state may hold a failure even when the block returned normally, so the
            // state is checked rather than the raw result.
            if (state is CompletedExceptionally) throw state.cause else state.unboxState()
        }
    }
}

internal fun <R, T> startUndispatchedOrReturnIgnoreTimeout(
    coroutine: ScopeCoroutine<T>,
    receiver: R,
    block: suspend R.() -> T
): Any? {
    val result = try {
        block.startCoroutineUninterceptedOrReturn(receiver, coroutine)
    } catch (e: Throwable) {
        CompletedExceptionally(e)
    }
    return if (result === COROUTINE_SUSPENDED) COROUTINE_SUSPENDED
    else {
        val state = coroutine.makeCompletingOnce(result)
        if (state === COMPLETING_WAITING_CHILDREN) {
            // still waiting for children, so the caller has to suspend
            COROUTINE_SUSPENDED
        } else {
            coroutine.afterCompletionUndispatched()
            if (state is CompletedExceptionally) {
                val cause = state.cause
                // a timeout of this very coroutine is not rethrown; the block's own result is used instead
                if (cause is TimeoutCancellationException && cause.coroutine === coroutine) {
                    // The block's own outcome wins over the timeout: if the block returned 5 while
                    // its state is this coroutine's timeout, 5 is returned; if the block threw,
                    // that exception is rethrown.
                    if (result is CompletedExceptionally) throw result.cause
                    result
                } else {
                    throw cause
                }
            } else state.unboxState()
        }
    }
}
