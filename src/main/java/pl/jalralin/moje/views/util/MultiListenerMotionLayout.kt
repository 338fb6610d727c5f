/*
 * Lets a MotionLayout serve several transition listeners at once. The init block installs one
 * forwarding listener through the superclass. setTransitionListener is overridden to throw, so
 * that forwarder cannot be replaced, and callers register with addTransitionListener instead.
 * awaitTransition builds on this by registering a TransitionResumer and suspending until it
 * resumes the coroutine. It removes the resumer again on cancellation or timeout.
 */
package pl.jalralin.moje.views.util

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.constraintlayout.motion.widget.MotionLayout.TransitionListener
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeout

class MultiListenerMotionLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : MotionLayout(context, attrs, defStyleAttr) {
    /**
     * Iteration works on a snapshot, so a listener such as TransitionResumer can remove itself
     * while an event is being forwarded.
     */
    private val listeners = CopyOnWriteArrayList<TransitionListener>()
    init {
        // The single platform listener forwards every event to all registered listeners
        super.setTransitionListener(object : TransitionListener {
            override fun onTransitionChange(layout: MotionLayout, startId: Int, endId: Int, progress: Float) {
                listeners.forEach { it.onTransitionChange(layout, startId, endId, progress) }
            }
            override fun onTransitionStarted(layout: MotionLayout, startId: Int, endId: Int) {
                listeners.forEach { it.onTransitionStarted(layout, startId, endId) }
            }
            override fun onTransitionCompleted(layout: MotionLayout, stateId: Int) {
                listeners.forEach { it.onTransitionCompleted(layout, stateId) }
            }
        })
    }
    override fun setTransitionListener(listener: TransitionListener) {
        throw IllegalArgumentException("Use addTransitionListener instead")
    }
    fun addTransitionListener(listener: TransitionListener) {
        // Adding the same listener twice keeps one entry, so it is not called twice per event.
        listeners.addIfAbsent(listener)
    }
    fun removeTransitionListener(listener: TransitionListener) {
        listeners.remove(listener)
    }
    // Suspends until the state with the given id is reached, or fails after the timeout
    suspend fun awaitTransition(transitionId: Int, timeout: Long = 10_000L) {
        var res: TransitionListener? = null
        try {
            withTimeout(timeout) {
                suspendCancellableCoroutine<Unit> { continuation ->
                    TransitionResumer(transitionId, this@MultiListenerMotionLayout, continuation).also { resumer ->
                        continuation.invokeOnCancellation { removeTransitionListener(resumer) }
                        addTransitionListener(resumer)
                        res = resumer
                    }
                }
            }
        } catch (e: TimeoutCancellationException) {
            res?.let(::removeTransitionListener)
            // With the default 10_000 ms the caller gets this exception after ten seconds, and the
            // timeout exception is kept as its cause.
            throw CancellationException("Transition to state with id: $transitionId did not complete in timeout.", e)
        }
    }
}
