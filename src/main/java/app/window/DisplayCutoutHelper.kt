package app.window

import android.view.DisplayCutout

/**
 * Pass-through getters. Safe insets are in pixels and are zero on any side the cutout does not
 * reach.
 */
object DisplayCutoutHelper {
  /**
   * Returns the safe inset from the bottom of the window.
   */
  fun getSafeInsetBottom(displayCutout: DisplayCutout): Int {
    return displayCutout.safeInsetBottom
  }

  /**
   * Returns the safe inset from the left of the window.
   */
  fun getSafeInsetLeft(displayCutout: DisplayCutout): Int {
    return displayCutout.safeInsetLeft
  }

  /**
   * Returns the safe inset from the right of the window.
   */
  fun getSafeInsetRight(displayCutout: DisplayCutout): Int {
    return displayCutout.safeInsetRight
  }

  /**
   * Returns the safe inset from the top of the window.
   */
  fun getSafeInsetTop(displayCutout: DisplayCutout): Int {
    return displayCutout.safeInsetTop
  }
}
