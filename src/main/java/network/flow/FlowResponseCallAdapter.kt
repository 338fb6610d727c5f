/*
 * Adapts a Retrofit call into a Flow that emits the whole successful Response, so the collector
 * can still read headers and the status code. Collecting enqueues the call and suspends on a
 * continuation that ResponseCallback resumes. In cancellable mode, cancelling the collector is
 * forwarded to call.cancel(). Unsuccessful statuses and transport failures both reach the
 * collector as exceptions, so only a 2xx response is ever emitted.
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

internal class FlowResponseCallAdapter constructor(
    private val responseType: Type,
    private val cancellable: Boolean
) : CallAdapter<Any, Flow<Response<Any>>> {
    /**
     * Retrofit's converter uses this inner type, not Response, to build the body.
     */
    override fun responseType(): Type = responseType

    override fun adapt(call: Call<Any>): Flow<Response<Any>> {
        return flow {
            val response = if (cancellable) {
                suspendCancellableCoroutine<Response<Any>> { continuation ->
                    call.enqueue(createCallback(continuation))
                    continuation.invokeOnCancellation {
                        call.cancel()
                    }
                }
            } else {
                suspendCoroutine<Response<Any>> { continuation ->
                    call.enqueue(createCallback(continuation))
                }
            }

            emit(response)
        }
    }

    private fun createCallback(continuation: Continuation<Response<Any>>): ResponseCallback {
        return ResponseCallback(continuation)
    }

    class ResponseCallback(private val continuation: Continuation<Response<Any>>) : Callback<Any> {
        override fun onResponse(call: Call<Any>, response: Response<Any>) {
            if (!response.isSuccessful) {
                val connectionException = NetworkErrorMapper.mapError(response.raw())
                continuation.resumeWithException(connectionException)
                return
            }

            try {
                // Unlike the body adapter, this one accepts a null body, since the Response itself
                // is emitted.
                continuation.resume(response)
            } catch (e: Exception) {
                continuation.resumeWithException(e)
            }
        }

        override fun onFailure(call: Call<Any>, t: Throwable) {
            // Network or conversion errors reported by Retrofit are passed on unchanged.
            continuation.resumeWithException(t)
        }
    }
}
