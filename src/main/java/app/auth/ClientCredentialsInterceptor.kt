/*
 * Attaches Basic-encoded client credentials under the X-Authorization header to each outgoing
 * request.
 */
package app.auth

import okhttp3.Credentials
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Client credentials interceptor.
 */
class ClientCredentialsInterceptor : Interceptor {

    /**
     * Encoded once per interceptor instance and reused for every request.
     */
    private val credentials: String = Credentials.basic(
        "YOUR_CLIENT_ID",
        "YOUR_CLIENT_SECRET"
    )

    override fun intercept(chain: Interceptor.Chain): Response {
        return chain.proceed(
            chain.request().newBuilder()
                .addHeader("X-Authorization", credentials)
                .build()
        )
    }

}
