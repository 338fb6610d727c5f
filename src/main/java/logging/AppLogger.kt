package logging

import android.os.Looper
import a6.h_2
import com.google.firebase.c_2
import oo.a_2

object AppLogger {
    private fun buildPrefix(): String {
        // Frame of the code that called the logger
        val callerElement = Thread.currentThread().stackTrace[4]
        // Example result: "T: UI | (Foo.kt:42) | ".
        return StringBuilder()
            .append("T: ")
            .apply {
                // getMainLooper() returns null when no main looper is prepared. "IO" means any
                // thread other than the main one.
                if (Looper.getMainLooper() == null) {
                    append("unknown")
                } else if (Looper.getMainLooper().isCurrentThread) {
                    append("UI")
                } else {
                    append("IO")
                }
            }
            .append(" |")
            .append(
                String.format(
                    " (%s:%s)",
                    callerElement.fileName,
                    callerElement.lineNumber
                )
            )
            .append(" | ")
            .toString()
    }

    fun logVerbose(message: String) {
        a_2.a.p("AppLogger").a(buildPrefix() + message)
    }

    fun logTagged(tag: String, message: String) {
        a_2.a.p(tag).a(buildPrefix() + message)
    }

    fun logError(message: String, exception: Throwable, sendToFirebase: Boolean = false) {
        a_2.a.p("AppLogger").d(exception, buildPrefix() + message)

        if (sendToFirebase) {
            h_2.a(c_2.a).e(exception)
        } else {
            // When not sent, only the message text is forwarded, and a null message forwards
            // nothing.
            exception.message?.let { h_2.a(c_2.a).d(it) }
        }
    }

    fun logErrorWithParams(
        exception: Throwable,
        params: Map<String, String>? = null,
        sendToFirebase: Boolean = false,
    ) {
        // A null message becomes the text "null". Example: "timeout" with {id=5} gives "timeout,
        // params = id:5".
        val message = buildPrefix() + exception.message.let {
            if (params.isNullOrEmpty()) {
                it
            } else {
                "$it, params = " + params.entries.map { (k, v) -> "$k:$v" }.joinToString(" | ")
            }
        }

        a_2.a.p("AppLogger").b(message)

        if (sendToFirebase) {
            if (params != null) {
                // Params are handed to h_2 before the exception itself.
                for ((k, v) in params) {
                    h_2.a(c_2.a).f(k, v)
                }
            }
            h_2.a(c_2.a).e(exception)
        } else {
            exception.message?.let { h_2.a(c_2.a).d(it) }
        }
    }

    fun logException(exception: Throwable, sendToFirebase: Boolean = false) {
        // Logs the exception's toString (class and message), with no stack trace.
        a_2.a.p("AppLogger").b(buildPrefix() + exception)
        if (sendToFirebase) {
            h_2.a(c_2.a).e(exception)
        } else {
            exception.message?.let { h_2.a(c_2.a).d(it) }
        }
    }

    fun logInfo(message: String) {
        a_2.a.p("AppLogger").i(buildPrefix() + message)
        h_2.a(c_2.a).d(message)
    }

    fun logLifecycle(className: String, message: String) {
        // There is no thread or caller prefix here, unlike the other methods.
        a_2.a.p("Lifecycle").a(className + " | " + message)
    }

    fun logWarning(message: String) {
        a_2.a.p("AppLogger").n(buildPrefix() + message)
        h_2.a(c_2.a).d(message)
    }
}
