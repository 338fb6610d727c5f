/*
 * Gates error-level Android log output behind a shared flag; each message that passes is printed
 * inside a fixed banner under one Android tag, with the caller's tag folded into the text.
 */
package app.logging;

import android.util.Log;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Writes framed error-level log entries, but only while logging is enabled.
 */
public abstract class AutopayLogger {

    /**
     * Starts false, so nothing prints while it stays false; atomic reads need no locking across
     * threads.
     */
    private static final AtomicBoolean enabled = new AtomicBoolean(false);

    public static void logMessage(String tag, String message) {
        logMessageWithError(tag, message, null);
    }

    public static void logMessageWithError(String tag, String message, Throwable throwable) {
        if (!AutopayLogger.enabled.get()) return;
        writeLog(tag, message, throwable);
    }

    private static void writeLog(String tag, String message, Throwable throwable) {
        Log.e("APLog", "****************************************************************************");
        Log.e("APLog", "****************************************************************************");
        Log.e("APLog", "****");
        Log.e("APLog", "**** autopay sdk");
        Log.e("APLog", "****");
        Log.e("APLog", "****");
        // A throwable is appended through its toString, so no stack trace is logged.
        Log.e("APLog", formatMessage(tag, message) + (throwable == null ? "" : throwable));
        Log.e("APLog", "****");
        Log.e("APLog", "****************************************************************************");
        Log.e("APLog", "****************************************************************************");
    }

    private static String formatMessage(String tag, String message) {
        // Tag "Net" and message "timeout" give "**** Net:: timeout".
        return "**** " + tag + ":: " + message;
    }
}
