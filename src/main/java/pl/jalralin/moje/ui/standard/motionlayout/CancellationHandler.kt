/*
 * Removes the completion listener from the layout when the awaiting coroutine is cancelled,
 * ignoring the cause.
 */
package pl.jalralin.moje.ui.standard.motionlayout

internal class CancellationHandler(
    private val layout: MultiListenerMotionLayout,
    private val listener: TransitionCompletionListener
) : (Throwable?) -> Unit {

    override fun invoke(cause: Throwable?) {
        layout.removeTransitionListener(listener)
    }
}
