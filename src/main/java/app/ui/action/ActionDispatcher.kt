/*
 * Implements ActionHandler by giving p_2.c a lambda that calls a on its u_2 argument with the
 * action string.
 */
package app.ui.action

import p3.p_2
import p3.u_2

class ActionDispatcher : ActionHandler {
    override fun dispatchAction(userAction: String) {
        p_2.c { emitAction(userAction, it) }
    }

    private fun emitAction(action: String, receiver: u_2) {
        receiver.a(action)
    }
}
