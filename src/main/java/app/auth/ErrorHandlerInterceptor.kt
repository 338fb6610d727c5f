/*
 * Turns every failure of the downstream chain into a ConnectionException, reports it with the
 * request URL through reportToFirebase and rethrows it. Transport exceptions are wrapped with an
 * ErrorCode, and non-successful HTTP responses are mapped by NetworkErrorMapper. A 401 also resets
 * the session on the SessionManager before the error is thrown. Successful responses pass through
 * untouched.
 */
package app.auth

import app.network.errors.ErrorCode
import app.network.errors.NetworkErrorMapper
import app.session.SessionManager
import java.net.SocketException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import okhttp3.Interceptor
import okhttp3.Response
import pl.jalralin.moje.network.error.ConnectionException

/**
 * Handles API or Network error when it occurs.
 * If error is 401 unauthorized, it will reset session.
 * */
class ErrorHandlerInterceptor(private val tokenChanger: SessionManager) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val response: Response = try {
            chain.proceed(request)
        } catch (e: ConnectionException) {
            // An exception already of the app's type is reported as it is, not wrapped a second
            // time.
            e.reportToFirebase(request.url.toUrl().toString())
            throw e
        } catch (e: Exception) {
            // Host lookup failures, timeouts and socket errors count as no connection; anything
            // else becomes UNKNOWN.
            val errorCode = when (e) {
                is UnknownHostException, is SocketTimeoutException, is SocketException -> ErrorCode.NO_CONNECTION
                else -> ErrorCode.UNKNOWN
            }
            val newException = ConnectionException(
                bodyError = e,
                errorCause = errorCode,
                errorTag = "ErrorHandlerInterceptor, URL: ${request.url}"
            )
            newException.reportToFirebase(request.url.toUrl().toString())
            throw newException
        }

        // isSuccessful covers codes 200 to 299, so a 404, for example, goes to the error branch
        // and is thrown instead of returned.
        if (response.isSuccessful) {
            return response
        } else {
            // Only 401 resets the session; 403 and other error codes leave it as it is.
            if (response.code == 401) {
                tokenChanger.resetSession()
            }
            val exception: ConnectionException = NetworkErrorMapper.mapError(response)
            exception.reportToFirebase(request.url.toUrl().toString())
            throw exception
        }

    }

}
