package keyboard.observer

import android.app.Activity
import android.view.ViewTreeObserver
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

/** A registered keyboard listener; unregister() stops it. */
fun interface KeyboardListenerHandle {
    fun unregister()
}

/** Watches an activity's window for the soft keyboard showing or hiding (IME insets). */
object KeyboardObserver {

    fun register(activity: Activity, onChange: (Boolean) -> Unit): KeyboardListenerHandle {
        val root = activity.window.decorView
        var last: Boolean? = null
        val listener = ViewTreeObserver.OnGlobalLayoutListener {
            val visible = ViewCompat.getRootWindowInsets(root)?.isVisible(WindowInsetsCompat.Type.ime()) ?: false
            if (visible != last) {
                last = visible
                onChange(visible)
            }
        }
        root.viewTreeObserver.addOnGlobalLayoutListener(listener)
        return KeyboardListenerHandle { root.viewTreeObserver.removeOnGlobalLayoutListener(listener) }
    }

    /** Like register, for as long as the owner is not destroyed. */
    fun observe(activity: Activity, owner: LifecycleOwner, onChange: (Boolean) -> Unit) {
        val handle = register(activity, onChange)
        owner.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) = handle.unregister()
        })
    }
}
