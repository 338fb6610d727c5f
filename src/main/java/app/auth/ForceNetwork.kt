package app.auth

import okhttp3.Request

/** A request marked with the "Force-Network: true" header skips the cache. */
fun Request.isForceNetwork(): Boolean = header("Force-Network").toBoolean()
