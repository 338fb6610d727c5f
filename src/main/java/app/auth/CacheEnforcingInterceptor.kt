package app.auth

import logging.AppLogger
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Ensures responses are cacheable for `maxAge` seconds when the server doesn't provide proper
 * cache headers.
 *
 * - Does not modify requests with "Force-Network" header
 * - Only modifies GET requests
 * - If response has no Cache-Control header or it has no-store/no-cache/max-age=0, then it is modified to include public, max-age=`maxAge`
 */
class CacheEnforcingInterceptor(private val maxAge: Int = 1) : Interceptor {

    /**
     * Example: with the default maxAge, "Cache-Control: no-cache" becomes "public, max-age=1".
     */
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()

        // Forced network requests and non-GET requests pass through unchanged.
        if (request.isForceNetwork()) {
            return chain.proceed(request)
        }
        if (request.method.equals(other = "GET", ignoreCase = true).not()) {
            return chain.proceed(request)
        }

        val response: Response = chain.proceed(request)

        val cacheControl = response.header("Cache-Control")
        // A missing header counts as uncacheable, as do the substrings no-store, no-cache and
        // max-age=0.
        val uncacheable = cacheControl == null || (
                cacheControl.contains("no-store") ||
                    cacheControl.contains("no-cache") ||
                    cacheControl.contains("max-age=0")
                )
        if (uncacheable.not()) {
            return response
        }

        AppLogger.logWarning("OkHttp: Cache enforced")

        return response.newBuilder()
            .header("Cache-Control", "public, max-age=$maxAge")
            .removeHeader("Pragma")
            .build()
    }

}
