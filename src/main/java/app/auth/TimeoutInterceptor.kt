package app.auth

import okhttp3.Interceptor
import okhttp3.Response
import java.util.concurrent.TimeUnit

/**
 * Overrides connect/read/write timeout for a specific request via the header.
 */
class TimeoutInterceptor : Interceptor {

    companion object {

        /**
         * Header carrying the timeout in milliseconds for a single request.
         * It is removed before the request is sent.
         */
        const val HEADER_TIMEOUT: String = "App-Timeout"

    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        // A missing or non-numeric header gives 20000 ms; "App-Timeout: 5000" gives 5 seconds.
        val timeoutOverrideMs = request.header(HEADER_TIMEOUT)?.toIntOrNull() ?: 20000

        // The header is removed so it never reaches the server.
        val clean = request.newBuilder()
            .removeHeader(HEADER_TIMEOUT)
            .build()

        // One value applies to connect, read and write, and only for this call.
        return chain.withConnectTimeout(timeoutOverrideMs, TimeUnit.MILLISECONDS)
            .withReadTimeout(timeoutOverrideMs, TimeUnit.MILLISECONDS)
            .withWriteTimeout(timeoutOverrideMs, TimeUnit.MILLISECONDS)
            .proceed(clean)
    }

}
