/*
 * Extension helpers on an OkHttp Cache that either wipe it entirely or drop a cached entry by its
 * API path.
 */
package app.support

import app.network.ApiPathExtractor
import app.util2.FileUtils
import java.io.IOException
import logging.AppLogger
import okhttp3.Cache

/**
 * Evicts all entries, then deletes the cache directory; an IOException from either step is logged
 * and not rethrown.
 */
fun Cache.clearCache() {
    try {
        evictAll()
        FileUtils.deleteDirectory(directory)
    } catch (e: IOException) {
        AppLogger.logError(e)
    }
}

// Drops the first cached response whose API path equals the given path.
fun Cache.removeUrl(path: String) {
    val it = urls()
    while (it.hasNext()) {
        val nextUrlFromCache = it.next()
        // Matching compares the extracted API path, not the full cached URL.
        if (path == ApiPathExtractor.extractApiPath(nextUrlFromCache)) {
            it.remove()
            break
        }
    }
}

fun Cache.removeHealthVisits() {
    removeUrl("health/visits")
}
