package app.window

import android.app.Activity

object MultiWindowHelper {
  /**
   * Returns whether the [Activity] is in multi-window mode.
   */
  fun isInMultiWindow(activity: Activity): Boolean {
    // Reads the activity on every call, so the result is never cached here.
    return activity.isInMultiWindowMode
  }
}
