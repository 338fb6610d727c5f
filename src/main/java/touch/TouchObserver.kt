package touch

import android.view.MotionEvent

/** Receives each touch event that reaches the window of the activity it observes. */
abstract class TouchObserver {
    abstract fun handleEvent(motionEvent: MotionEvent?)
}
