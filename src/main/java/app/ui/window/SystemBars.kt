package app.ui.window

import android.view.Window
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat

/** Hides and shows a window's status and navigation bars. */
object SystemBars {
    fun hide(window: Window) = WindowCompat.getInsetsController(window, window.decorView).hide(WindowInsetsCompat.Type.systemBars())

    fun show(window: Window) = WindowCompat.getInsetsController(window, window.decorView).show(WindowInsetsCompat.Type.systemBars())
}
