package app.util3

import android.app.NotificationManager
import android.content.Context
import android.content.ContextWrapper
import android.widget.Toast
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity

/**
 * Unwraps nested ContextWrappers until an AppCompatActivity is found, or returns null. tailrec keeps deep chains
 * off the stack.
 */
tailrec fun Context.findHostActivity(): AppCompatActivity? = when {
    this is AppCompatActivity -> this
    this is ContextWrapper -> baseContext.findHostActivity()
    else -> null
}

fun Context.getNotificationManager(): NotificationManager {
    return getSystemService("notification") as NotificationManager
}

fun Context?.toast(@StringRes messageId: Int) {
    // A null context makes the toast a no-op.
    if (this == null) return
    Toast.makeText(this, messageId, Toast.LENGTH_SHORT).show()
}

fun Context?.toast(message: String) {
    if (this == null) return
    Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
}
