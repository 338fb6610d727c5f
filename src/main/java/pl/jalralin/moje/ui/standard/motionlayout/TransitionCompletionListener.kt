/*
 * Resumes a suspended coroutine once the layout reports that it completed the target state, and
 * detaches itself from the layout before resuming.
 */
package pl.jalralin.moje.ui.standard.motionlayout

import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.constraintlayout.motion.widget.TransitionAdapter
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

internal class TransitionCompletionListener(
    private val transitionId: Int,
    private val layout: MultiListenerMotionLayout,
    private val continuation: CancellableContinuation<Unit>
) : TransitionAdapter() {

    override fun onTransitionCompleted(motionLayout: MotionLayout, currentId: Int) {
        // Completions at any other state id are ignored, so the wait continues through
        // intermediate states.
        if (currentId == transitionId) {
            layout.removeTransitionListener(this)
            continuation.resume(Unit)
        }
    }
}
