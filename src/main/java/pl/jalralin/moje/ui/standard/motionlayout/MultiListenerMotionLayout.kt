package pl.jalralin.moje.ui.standard.motionlayout

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.motion.widget.MotionLayout
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeout

/**
 * This custom extension of MotionLayout allows to attach multiple transition listeners and separately detach them.
 */
class MultiListenerMotionLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : MotionLayout(context, attrs, defStyleAttr) {

    /**
     * A copy-on-write list lets a listener remove itself while the list is being iterated, as
     * TransitionCompletionListener does. Each dispatch walks a snapshot, so this cannot throw
     * ConcurrentModificationException.
     */
    private val listeners = CopyOnWriteArrayList<TransitionListener>()

    init {
        // This calls super because the override below throws. This single MotionLayout listener
        // passes every event on to all registered listeners.
        super.setTransitionListener(object : TransitionListener {
            override fun onTransitionChange(
                motionLayout: MotionLayout,
                startId: Int,
                endId: Int,
                progress: Float
            ) {
                listeners.forEach { it.onTransitionChange(motionLayout, startId, endId, progress) }
            }

            override fun onTransitionStarted(motionLayout: MotionLayout, startId: Int, endId: Int) {
                listeners.forEach { it.onTransitionStarted(motionLayout, startId, endId) }
            }

            override fun onTransitionTrigger(
                motionLayout: MotionLayout,
                triggerId: Int,
                positive: Boolean,
                progress: Float
            ) {
                listeners.forEach { it.onTransitionTrigger(motionLayout, triggerId, positive, progress) }
            }

            override fun onTransitionCompleted(motionLayout: MotionLayout, currentId: Int) {
                listeners.forEach { it.onTransitionCompleted(motionLayout, currentId) }
            }
        })
    }

    /**
     * Suspends until transition to a state with the given id has completed.
     * If transition does not complete within [timeout] then it is canceled.
     */
    suspend fun transitionToState(transitionId: Int, timeout: Long = 10_000) {
        var transitionListener: TransitionListener? = null
        try {
            withTimeout(timeout) {
                suspendCancellableCoroutine<Unit> {

                    val listener = TransitionCompletionListener(transitionId, this@MultiListenerMotionLayout, it)
                    // The handler runs on any cancellation, including the timeout, and detaches
                    // the listener. This keeps abandoned waits from piling up.
                    it.invokeOnCancellation(CancellationHandler(this@MultiListenerMotionLayout, listener))
                    addTransitionListener(listener)
                    transitionListener = listener
                }
            }
        } catch (e: TimeoutCancellationException) {
            // Detaching is repeated here; removing a listener that is already gone does nothing.
            transitionListener?.let { removeTransitionListener(it) }
            // The timeout is rethrown as a plain CancellationException carrying the state id, with
            // the original timeout kept as the cause.
            throw CancellationException("Transition to state with id: $transitionId did not complete in timeout.", e)
        }
    }

    /** Jumps to the state without animating; awaitTransition then waits for it to be reported. */
    fun setStateInstant(stateId: Int) = jumpToState(stateId)

    suspend fun awaitTransition(stateId: Int) = transitionToState(stateId)

    /**
     * Adds a transition listener. If the listener is already attached nothing happens.
     */
    override fun addTransitionListener(listener: TransitionListener) {
        listeners.addIfAbsent(listener)
    }

    /**
     * Removes [listener].
     */
    override fun removeTransitionListener(listener: TransitionListener): Boolean {
        return listeners.remove(listener)
    }

    /**
     * Not supported. Use addTransitionListener function instead.
     */
    @Deprecated("Use addTransitionListener instead")
    override fun setTransitionListener(listener: TransitionListener) {
        // This always throws, so the fan-out listener installed in init can never be replaced.
        throw IllegalArgumentException("Use addTransitionListener instead")
    }
}
