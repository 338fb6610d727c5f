/*
 * Chooses between the HTTP cache and the network for each request. When the device is offline, the
 * request is a GET and it carries no force-network flag, the request is rewritten so that only the
 * cache may answer it, accepting stale entries; a cache miss becomes a NO_CONNECTION
 * ConnectionException. Otherwise the request continues, forced to the network when flagged and
 * with its Force-Network header stripped. The log then records whether the reply came from the
 * network or the cache.
 */
package app.auth

import android.content.Context
import network.NetworkChecker
import app.network.errors.ErrorCode
import logging.AppLogger
import okhttp3.CacheControl
import okhttp3.Interceptor
import okhttp3.Response
import pl.jalralin.moje.network.error.ConnectionException

/**
 * Interceptor used for caching HTTP requests for offline support.
 */
class OfflineCacheInterceptor(private val context: Context) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        if (!chain.request().isForceNetwork() &&
            !NetworkChecker.isOnline(context) &&
            chain.request().method.equals(ignoreCase = true, other = "GET")
        ) {
            // FORCE_CACHE sets only-if-cached, then the explicit Cache-Control header replaces it,
            // allowing entries up to 2419200 seconds stale, which is 28 days (2419200 / 86400).
            val request = chain.request().newBuilder()
                .cacheControl(CacheControl.FORCE_CACHE)
                .removeHeader("Pragma")
                .header(
                    "Cache-Control",
                    "public, only-if-cached, max-stale=2419200"
                )
                .build()

            AppLogger.logTagged("OkHttp", "<-- API CALL START ${chain.request().url} -->")
            val response: Response = chain.proceed(request).newBuilder().build()

            AppLogger.logTagged("OkHttp", "Data source: offline cache")
            AppLogger.logTagged("OkHttp", "<-- API CALL END ${chain.request().url} -->")

            // 504 means no cached response is available for an only-if-cached request
            if (response.code == 504) {
                // An offline cache miss reaches callers with the same NO_CONNECTION cause used for
                // transport failures.
                throw ConnectionException(
                    errorCause = ErrorCode.NO_CONNECTION
                )
            }
            return response
        }

        val builder = chain.request().newBuilder()
        // A flagged request skips the cache entirely; if it is flagged while offline, it still
        // tries the network and fails there.
        if (chain.request().isForceNetwork()) {
            builder.cacheControl(CacheControl.FORCE_NETWORK)
        }
        // Stripped so that the header is not sent on with the request.
        builder.removeHeader("Force-Network")

        AppLogger.logTagged("OkHttp", "<-- API CALL START ${chain.request().url} -->")
        val response = chain.proceed(builder.build())
        // networkResponse is null only when the cache answered without contacting the server; a
        // conditional revalidation still counts as network.
        if (response.networkResponse != null) {
            AppLogger.logTagged("OkHttp", "Data source: network")
        } else {
            AppLogger.logTagged("OkHttp", "Data source: cache")
        }
        AppLogger.logTagged("OkHttp", "<-- API CALL END ${chain.request().url} -->")
        return response
    }
}
