/*
 * Activity helpers that block or allow screen capture, dismiss the soft keyboard and run work only
 * while the activity is started.
 */
package app.ui.ext

import android.app.Activity
import android.content.Context
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

fun Activity.allowScreenshots() {
    window.clearFlags(WindowManager.LayoutParams.FLAG_SECURE)
}

/**
 * FLAG_SECURE blocks screenshots and screen recording of this window. allowScreenshots clears the
 * same flag.
 */
fun Activity.preventScreenshots() {
    window.setFlags(
        WindowManager.LayoutParams.FLAG_SECURE,
        WindowManager.LayoutParams.FLAG_SECURE
    )
}

fun Activity.hideKeyboard() {
    val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager

    // Does nothing when no view holds focus, because the window token comes from the focused view.
    currentFocus?.let {
        imm.hideSoftInputFromWindow(it.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
    }
}

fun AppCompatActivity.launchRepeatOnStarted(block: suspend CoroutineScope.() -> Unit) = lifecycleScope.launch {
    // The block is cancelled on each stop and launched again on each start, until the lifecycle
    // scope ends.
    repeatOnLifecycle(Lifecycle.State.STARTED) {
        block()
    }
}
