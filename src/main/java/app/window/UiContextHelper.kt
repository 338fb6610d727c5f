package app.window

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.inputmethodservice.InputMethodService

object UiContextHelper {
  fun findUiContext(context: Context): Context {
    var ctx = context
    // Walks down the base contexts until an Activity or InputMethodService is found. Reaching a
    // Context that is not a wrapper throws below.
    while (ctx is ContextWrapper) {
      if (ctx is Activity) {
        return ctx
      }
      if (ctx is InputMethodService) {
        // An InputMethodService also counts as a UI context.
        return ctx
      }
      if (ctx.baseContext == null) {
        // This context wrapper is a "base" / "leaf context", so return it as-is.
        return ctx
      }
      ctx = ctx.baseContext
    }
    throw IllegalArgumentException("Context $context is not a UiContext")
  }
}
