package cache

import okhttp3.Cache

/** Empties the app's OkHttp response cache, so the next requests go to the server. */
fun clearHttpCache(cache: Cache) {
    cache.evictAll()
}
