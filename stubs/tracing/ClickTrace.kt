// Stand-in for the click and connection tracing agent that the build instruments the app with
// (not served by any registry). It keeps the application it is started with and the view whose
// click is being handled; connections pass through untouched.
package tracing

import android.app.Application
import android.view.View
import java.io.OutputStream
import java.net.URLConnection

object ClickTrace {
    @Volatile
    var application: Application? = null
        private set

    /** The view whose click handler runs now, or null outside a click. */
    @Volatile
    var currentClick: View? = null
        private set

    fun initialize(application: Application) {
        this.application = application
    }

    @JvmStatic
    fun onClickEnter(view: View?) {
        currentClick = view
    }

    @JvmStatic
    fun onClickExit() {
        currentClick = null
    }

    @JvmStatic
    fun enter(view: View?) = onClickEnter(view)

    @JvmStatic
    fun exit() = onClickExit()

    @JvmStatic
    fun enterClick(view: View?) = onClickEnter(view)

    @JvmStatic
    fun exitClick() = onClickExit()

    @JvmStatic
    fun trace(connection: URLConnection): URLConnection = connection

    @JvmStatic
    fun getOutputStream(connection: URLConnection): OutputStream = connection.getOutputStream()
}
