/*
 * Records whether the observed lifecycle is stopped: ON_STOP sets the flag and ON_START clears it,
 * and it reads false before any event.
 */
package pl.jalralin.moje.util

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

class ApplicationBackgroundDetector : LifecycleObserver {
    var isInBackground = false
        private set

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onStart() {
        isInBackground = false
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onStop() {
        isInBackground = true
    }
}
