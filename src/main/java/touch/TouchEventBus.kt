package touch

import android.app.Activity
import android.view.MotionEvent
import android.view.Window

/**
 * Hands the touch events of an activity's window to its observers, before the window dispatches
 * them to its views.
 */
object TouchEventBus {

    private val observers = mutableMapOf<TouchObserver, Window>()

    fun observe(activity: Activity, observer: TouchObserver) {
        val window = activity.window
        if (window.callback !is Callback) window.callback = Callback(window, window.callback)
        observers[observer] = window
    }

    fun removeObserver(observer: TouchObserver) {
        observers.remove(observer)
    }

    private class Callback(private val window: Window, private val base: Window.Callback) :
        Window.Callback by base {
        override fun dispatchTouchEvent(event: MotionEvent?): Boolean {
            observers.filterValues { it === window }.keys.forEach { it.handleEvent(event) }
            return base.dispatchTouchEvent(event)
        }
    }
}
