/*
 * Wraps a callback in a function object that simply invokes it.
 */
package ui.errorview

internal class ActionForwardLight(
    private val action: () -> Unit,
) : () -> Unit {

    override fun invoke() = action()
}
