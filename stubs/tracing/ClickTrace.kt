// Stand-in for the click and connection tracing agent that the build instruments the app with
// (not served by any registry): it keeps the application it is started with.
package tracing

import android.app.Application

object ClickTrace {
    @Volatile
    var application: Application? = null
        private set

    fun initialize(application: Application) {
        this.application = application
    }
}
