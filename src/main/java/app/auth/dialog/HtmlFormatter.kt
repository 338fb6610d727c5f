package app.auth.dialog

import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import androidx.core.text.HtmlCompat

/** Turns the HTML of texts from resources and the backend into styled text for views. */
object HtmlFormatter {

    fun fromHtml(html: String): Spanned = HtmlCompat.fromHtml(html, HtmlCompat.FROM_HTML_MODE_LEGACY)

    fun format(html: String): Spanned = fromHtml(html)

    fun formatHtml(html: String): Spanned = fromHtml(html)

    fun formatWithContext(context: Context, html: String) = SpannableString(fromHtml(html))
}
