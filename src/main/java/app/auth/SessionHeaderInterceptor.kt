/*
 * Adds two authorization headers to every outgoing request, reading the JWT and account id from
 * the session holder on each call so a changed token applies to the next request.
 */
package app.auth

import app.session.SessionManager
import okhttp3.Interceptor
import okhttp3.Response
import java.io.IOException

class SessionHeaderInterceptor(private val sessionTokenHolder: SessionManager) : Interceptor {

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        return chain.proceed(
            chain.request()
                .newBuilder()
                .addHeader("Z-Authorization", sessionTokenHolder.jwtToken)
                .addHeader("Y-Authorization", sessionTokenHolder.accountId)
                .build()
        )
    }
}
