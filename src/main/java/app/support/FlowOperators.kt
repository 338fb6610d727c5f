/*
 * Turns any flow into a flow of use-case states. Each upstream value is wrapped as a Success
 * state. An upstream failure is handed to catchAndLogWith, whose block emits one final Error or
 * Callback state.
 */
package app.support

import app.util3.asException
import app.util3.catchAndLogWith
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapMerge
import kotlinx.coroutines.flow.flowOf
import net.ellazo.ClientErrorChecker
import pl.jalralin.moje.core.state.usecase.SimpleCallbackUseCaseState
import pl.jalralin.moje.core.state.usecase.SimpleUseCaseState
import pl.jalralin.moje.network.error.ConnectionException

/**
 * flatMapMerge gives each value a one-element flow, so each value yields exactly one Success.
 */
fun Flow<*>.toCallbackState() = flatMapMerge<Any?, SimpleCallbackUseCaseState<Any?, Exception>> {
    flowOf(SimpleCallbackUseCaseState.Success(it))
}.catchAndLogWith {
    // This is null when the failure is not a ConnectionException, and isClientError then receives
    // a null code.
    val connectionException = (it as? ConnectionException)
    // A ConnectionException whose HTTP code counts as a client error emits Callback, not Error;
    // other failures emit Error.
    if (ClientErrorChecker.INSTANCE.isClientError(connectionException?.httpCode)) {
        emit(SimpleCallbackUseCaseState.Callback)
    } else {
        emit(SimpleCallbackUseCaseState.Error(it.asException()))
    }
}

/**
 * This is the same mapping without Callback: every caught failure becomes Error.
 */
fun Flow<*>.toUseCaseState() = flatMapMerge<Any?, SimpleUseCaseState<Any?>> {
    flowOf(SimpleUseCaseState.Success(it))
}.catchAndLogWith {
    emit(SimpleUseCaseState.Error(it.asException()))
}
