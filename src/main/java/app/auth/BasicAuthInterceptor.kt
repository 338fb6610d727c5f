/*
 * Adds an HTTP Basic Authorization header, built from a fixed username and password pair, to each
 * request passing through the OkHttp chain.
 */
package app.auth

import okhttp3.Credentials
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Basic Authentication request interceptor header.
 */
class BasicAuthInterceptor : Interceptor {

    /**
     * Encodes the pair again on every call.
     */
    private fun basicCredentials(): String = Credentials.basic(
        "YOUR_BASIC_AUTH_USERNAME",
        "YOUR_BASIC_AUTH_PASSWORD"
    )

    override fun intercept(chain: Interceptor.Chain): Response {
        // addHeader appends, so an Authorization header already on the request stays alongside
        // this one.
        return chain.proceed(
            chain.request().newBuilder()
                .addHeader("Authorization", basicCredentials())
                .build()
        )
    }

}
