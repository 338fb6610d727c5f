/*
 * Resumes a suspended awaitTransition call once a completed transition reports the awaited state
 * id; completions to other states are ignored.
 */
package pl.jalralin.moje.views.util

import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.constraintlayout.motion.widget.TransitionAdapter
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

internal class TransitionResumer(
    private val transitionId: Int,
    private val layout: MultiListenerMotionLayout,
    private val continuation: CancellableContinuation<Unit>
) : TransitionAdapter() {
    override fun onTransitionCompleted(layout: MotionLayout, stateId: Int) {
        if (stateId == transitionId) {
            // Unregistering first stops a later completion from resuming the continuation again.
            this.layout.removeTransitionListener(this)
            continuation.resume(Unit)
        }
    }
}
