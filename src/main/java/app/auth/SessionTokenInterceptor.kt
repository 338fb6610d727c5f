/*
 * Attaches the SessionManager's current authorization value as the X-Authorization header of every
 * request.
 */
package app.auth

import app.session.SessionManager
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Adds session token header to every request.
 */
class SessionTokenInterceptor(
    private val sessionTokenHolder: SessionManager
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        // addHeader appends, so a request that already carries X-Authorization sends both values.
        return chain.proceed(
            chain.request().newBuilder().addHeader(
                "X-Authorization",
                sessionTokenHolder.authorizationHeader
            ).build()
        )
    }
}
