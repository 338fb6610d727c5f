/*
 * Adapts a Retrofit call into a Flow that emits exactly one SimpleState, wrapping both success and
 * failure so that collection does not throw for HTTP or transport errors. Collection enqueues the
 * call through enqueue and suspends. StateCallback then resumes the continuation with Success or
 * Error. With the cancellable flag set, cancelling the collector cancels the call.
 */
package network.flow

import app.network.errors.ErrorCode
import app.network.errors.NetworkErrorMapper
import java.lang.reflect.Type
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Callback
import retrofit2.Response
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.suspendCancellableCoroutine
import pl.jalralin.moje.core.state.SimpleState
import pl.jalralin.moje.network.error.ConnectionException

class FlowStateCallAdapter internal constructor(
    private val responseType: Type,
    private val cancellable: Boolean
) : CallAdapter<Any, Flow<SimpleState<Any>>> {
    override fun responseType(): Type = responseType

    override fun adapt(call: Call<Any>): Flow<SimpleState<Any>> {
        return flow {
            val response = if (cancellable) {
                suspendCancellableCoroutine<SimpleState<Any>> { continuation ->
                    enqueue(call, continuation)
                    continuation.invokeOnCancellation {
                        call.cancel()
                    }
                }
            } else {
                suspendCoroutine<SimpleState<Any>> { continuation -> enqueue(call, continuation) }
            }

            emit(response)
        }
    }

    private fun enqueue(call: Call<Any>, continuation: Continuation<SimpleState<Any>>) {
        call.enqueue(StateCallback(continuation))
    }

    class StateCallback(private val continuation: Continuation<SimpleState<Any>>) : Callback<Any> {
        override fun onResponse(call: Call<Any>, response: Response<Any>) {
            if (!response.isSuccessful) {
                // The mapped error is resumed as a value, not thrown.
                val connectionException = NetworkErrorMapper.mapError(response.raw())
                continuation.resume(SimpleState.Error(connectionException))
                return
            }
            // An empty body, such as from a 204 reply, becomes Success(Unit) instead of a failure.
            continuation.resume(SimpleState.Success(response.body() ?: Unit))
        }

        override fun onFailure(call: Call<Any>, error: Throwable) {
            // A ConnectionException keeps its own details. Any other throwable, such as a timeout
            // or a converter error, is replaced by a ConnectionException with ErrorCode.UNKNOWN,
            // so its original cause is not kept.
            if (error is ConnectionException)
                continuation.resume(SimpleState.Error(error))
            else
                continuation.resume(SimpleState.Error(ConnectionException(errorCause = ErrorCode.UNKNOWN)))
        }
    }
}
