/*
 * Adds spans to a SpannableString: bold on the first match of a substring, or a ContextSpan over
 * all of it, each through applySpan.
 */
package app.ui.ext

import android.content.Context
import android.graphics.Typeface
import android.text.Spanned
import android.text.SpannableString
import android.text.style.StyleSpan
import app.ui.text.ContextSpan

fun SpannableString.setBoldText(str: String?) {
    if (str != null) {
        if (!str.isBlank()) {
            // Only the first occurrence gets bold; in "ab ab", "ab" spans 0 to 2, and no match
            // changes nothing.
            this.indexOf(str).takeIf { it >= 0 }?.let { startIndex ->
                val endIndex = startIndex + str.length
                val span = StyleSpan(Typeface.BOLD)
                this.applySpan(
                    span = span,
                    startIndex = startIndex,
                    endIndex = endIndex
                )
            }
        }
    }
}

fun SpannableString.applyContextSpan(context: Context) {
    // An empty string returns early, since a zero-length exclusive-exclusive span is rejected by
    // setSpan.
    if (this.length == 0)
        return

    applySpan(
        span = ContextSpan(context),
        startIndex = 0,
        endIndex = this.length
    )
}

/**
 * Text inserted later at either edge stays outside the span.
 */
fun SpannableString.applySpan(span: Any, startIndex: Int, endIndex: Int) {
    this.setSpan(span, startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
}
