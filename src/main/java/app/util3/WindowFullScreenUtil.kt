/*
 * Switches a window in and out of immersive mode through the AndroidX insets controller of its
 * decor view. Hiding first sets how hidden bars come back and then hides both the status and
 * navigation bars.
 */
package app.util3

import android.view.Window
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat

/** Shows or hides the status and navigation bars of a window (immersive mode). */
object WindowFullScreenUtil {
    fun showSystemBars(window: Window) {
        WindowCompat.getInsetsController(window, window.decorView).show(WindowInsetsCompat.Type.systemBars())
    }

    fun hideSystemBars(window: Window) {
        WindowCompat.getInsetsController(window, window.decorView).apply {
            // With this behaviour, a swipe from the screen edge brings the bars back only for a
            // moment.
            systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
            hide(WindowInsetsCompat.Type.systemBars())
        }
    }
}
