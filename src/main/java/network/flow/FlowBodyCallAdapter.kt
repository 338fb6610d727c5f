/*
 * Turns a Retrofit call into a cold Flow that enqueues the call when collected, suspends until the
 * callback fires, and emits only the deserialized body. Each collection builds a new BodyCallback
 * and hands it the coroutine continuation. The callback resumes that continuation with the body or
 * with an exception, so errors come out as exceptions thrown from collect.
 */
package network.flow

import app.network.errors.NetworkErrorMapper
import java.lang.reflect.Type
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Callback
import retrofit2.Response
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.suspendCancellableCoroutine

internal class FlowBodyCallAdapter constructor(
    private val responseType: Type,
    private val cancellable: Boolean
) : CallAdapter<Any, Flow<Any>> {
    override fun responseType(): Type = responseType

    override fun adapt(call: Call<Any>): Flow<Any> {
        return flow {
            val response = if (cancellable) {
                // In cancellable mode, cancelling the collector also cancels the HTTP call. The
                // non-cancellable branch keeps waiting for the callback.
                suspendCancellableCoroutine<Any> { continuation ->
                    call.enqueue(createCallback(continuation))
                    continuation.invokeOnCancellation {
                        call.cancel()
                    }
                }
            } else
                suspendCoroutine<Any> { continuation ->
                    call.enqueue(createCallback(continuation))
                }

            emit(response)
        }
    }

    private fun createCallback(continuation: Continuation<Any>): BodyCallback {
        return BodyCallback(continuation);
    }

    class BodyCallback(private val continuation: Continuation<Any>) : Callback<Any> {
        override fun onResponse(call: Call<Any>, response: Response<Any>) {
            // A non-2xx response is turned into an exception built from the raw HTTP response
            // rather than being emitted.
            if (!response.isSuccessful) {
                val connectionException = NetworkErrorMapper.mapError(response.raw())
                continuation.resumeWithException(connectionException)
                return
            }

            try {
                // A null body, such as from a 204 reply, makes the !! throw here, and that error
                // is passed on as a failure.
                continuation.resume(response.body()!!)
            } catch (e: Exception) {
                continuation.resumeWithException(e)
            }
        }

        override fun onFailure(call: Call<Any>, t: Throwable) {
            continuation.resumeWithException(t)
        }
    }
}
