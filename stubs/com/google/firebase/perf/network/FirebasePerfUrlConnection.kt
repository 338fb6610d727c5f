// Stand-in for Firebase Performance Monitoring (com.google.firebase:firebase-perf, not served by any registry): nothing is measured, the connection is handed back as it is.
package com.google.firebase.perf.network

object FirebasePerfUrlConnection {
    @JvmStatic
    fun instrument(connection: Any): Any = connection
}
