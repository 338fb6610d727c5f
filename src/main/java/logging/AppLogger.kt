/*
 * Single logging entry point that writes to Timber and, depending on the method, to Firebase
 * Crashlytics as log lines, custom keys or non-fatal exceptions. Most methods prepend a prefix
 * from buildPrefix that names the thread kind and the caller's file and line. The long-named
 * methods do the work, and the short forms at the end only forward to them, sometimes adding
 * params to the message or wrapping it in an IllegalStateException.
 */
package logging

import android.os.Looper
import com.google.firebase.crashlytics.FirebaseCrashlytics
import timber.log.Timber

object AppLogger {
    /** Callers reach the logger as `AppLogger.instance` too. */
    val instance: AppLogger get() = this

    /**
     * The stack index counts frames from the top, so every extra wrapper between the caller and
     * buildPrefix shifts which frame is reported. The short forms below add one level compared
     * with calling the long-named methods directly.
     */
    private fun buildPrefix(): String {
        // Frame of the code that called the logger
        val callerElement = Thread.currentThread().stackTrace[4]
        return StringBuilder()
            .append("T: ")
            .apply {
                // The null check comes before isCurrentThread is called on the result. Any thread
                // other than the main one is labelled IO.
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
        Timber.tag("AppLogger").d(buildPrefix() + message)
    }

    fun logTagged(tag: String, message: String) {
        Timber.tag(tag).d(buildPrefix() + message)
    }

    fun logError(message: String, exception: Throwable, sendToFirebase: Boolean = false) {
        Timber.tag("AppLogger").e(exception, buildPrefix() + message)

        // With sendToFirebase the exception is recorded as non-fatal. Otherwise only its message,
        // if any, becomes a Crashlytics log line.
        if (sendToFirebase) {
            FirebaseCrashlytics.getInstance().recordException(exception)
        } else {
            exception.message?.let { FirebaseCrashlytics.getInstance().log(it) }
        }
    }

    fun logErrorWithParams(
        exception: Throwable,
        params: Map<String, String>? = null,
        sendToFirebase: Boolean = false,
    ) {
        // Params are joined as "key:value" pairs separated by " | ". Message "boom" with a=1 and
        // b=2 gives "boom, params = a:1 | b:2".
        val message = buildPrefix() + exception.message.let {
            if (params.isNullOrEmpty()) {
                it
            } else {
                "$it, params = " + params.entries.map { (k, v) -> "$k:$v" }.joinToString(" | ")
            }
        }

        // Only the text reaches Timber here; the Throwable itself is not passed.
        Timber.tag("AppLogger").e(message)

        if (sendToFirebase) {
            if (params != null) {
                // Params are handed to Crashlytics as custom keys before the exception itself.
                for ((k, v) in params) {
                    FirebaseCrashlytics.getInstance().setCustomKey(k, v)
                }
            }
            FirebaseCrashlytics.getInstance().recordException(exception)
        } else {
            exception.message?.let { FirebaseCrashlytics.getInstance().log(it) }
        }
    }

    fun logException(exception: Throwable, sendToFirebase: Boolean = false) {
        // Concatenation uses the exception's toString, so both the class name and the message
        // appear.
        Timber.tag("AppLogger").e(buildPrefix() + exception)
        if (sendToFirebase) {
            FirebaseCrashlytics.getInstance().recordException(exception)
        } else {
            exception.message?.let { FirebaseCrashlytics.getInstance().log(it) }
        }
    }

    /**
     * The Crashlytics line gets the bare message, without the thread and caller prefix.
     */
    fun logInfo(message: String) {
        Timber.tag("AppLogger").i(buildPrefix() + message)
        FirebaseCrashlytics.getInstance().log(message)
    }

    /**
     * This path has no prefix and nothing goes to Crashlytics.
     */
    fun logLifecycle(className: String, message: String) {
        Timber.tag("Lifecycle").d(className + " | " + message)
    }

    fun logWarning(message: String) {
        Timber.tag("AppLogger").w(buildPrefix() + message)
        FirebaseCrashlytics.getInstance().log(message)
    }

    // The short forms that callers use, each handed to one of the methods above.
    fun log(message: String) = logVerbose(message)
    fun log(tag: String, message: String) = logTagged(tag, message)
    /**
     * A message logged with params is written at warning level.
     */
    fun log(message: String, params: Map<String, String>) = logWarning(withParams(message, params))
    fun logEvent(message: String, params: Map<String, String>) = log(message, params)
    fun debug(message: String) = logVerbose(message)
    fun verbose(message: String) = logVerbose(message)
    fun info(message: String) = logInfo(message)
    fun i(message: String) = logInfo(message)
    fun logMessage(message: String) = logInfo(message)
    fun warn(message: String, params: Map<String, String> = emptyMap()) = logWarning(withParams(message, params))
    /**
     * sendToFirebase keeps its default of false, so the exception is not recorded in Crashlytics
     * and only its message is logged there.
     */
    fun error(message: String, params: Map<String, String>) =
        logErrorWithParams(IllegalStateException(message), params)
    fun logRemoteErrorParams(exception: Throwable, params: Map<String, String>, sendToFirebase: Boolean) =
        logErrorWithParams(exception, params, sendToFirebase)
    fun logError(message: String, sendToFirebase: Boolean = false) =
        logException(IllegalStateException(message), sendToFirebase)
    fun logError(exception: Throwable) = logException(exception)
    fun logThrowable(exception: Throwable) = logException(exception)
    fun e(exception: Throwable) = logException(exception)
    fun w(exception: Throwable, sendToFirebase: Boolean) = logException(exception, sendToFirebase)
    /** Sends the message to Crashlytics as a non-fatal error. */
    fun report(message: String) = logException(IllegalStateException(message), true)

    /**
     * The format matches the one built in logErrorWithParams.
     */
    private fun withParams(message: String, params: Map<String, String>) =
        if (params.isEmpty()) message else "$message, params = " + params.entries.joinToString(" | ") { (k, v) -> "$k:$v" }
}
