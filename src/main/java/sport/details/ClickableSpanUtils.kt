/*
 * Builds clickable runs inside a SpannableStringBuilder: clickable records the length, lets
 * builderAction append text, then spans only the appended range with a ClickableSpan that forwards
 * clicks to onClick.
 */
package sport.details

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View

/**
 * Appends the text written by [builderAction] and makes it clickable, without underline.
 */
fun SpannableStringBuilder.clickable(
    onClick: (View) -> Unit,
    builderAction: SpannableStringBuilder.() -> Unit
): SpannableStringBuilder {
    val clickSpan = object : ClickableSpan() {
        override fun onClick(widget: View) {
            onClick.invoke(widget)
        }

        override fun updateDrawState(ds: TextPaint) {
            super.updateDrawState(ds)
            ds.isUnderlineText = false
        }
    }
    val start = length
    builderAction()
    val end = length
    // With 3 characters already present and "12" appended, the span covers 3 to 5; if nothing was
    // appended, start equals end and the span is empty.
    setSpan(clickSpan, start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
    return this
}
