package extensions

import android.text.Editable
import android.view.View
import android.view.ViewGroup
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog

/** Full hours from..to can be picked. */
fun TimePickerDialog.setRange(from: Int, to: Int) {
    setMinTime(from, 0, 0)
    setMaxTime(to, 0, 0)
}

fun View.setMarginTop(margin: Int) {
    (layoutParams as? ViewGroup.MarginLayoutParams ?: ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        .also { it.topMargin = margin; layoutParams = it }
}

fun String.capitalizeFirst(): String = replaceFirstChar { it.titlecase() }

fun String.digitsOnly(): String = filter { it.isDigit() }

/** A Polish phone number as the forms show it: "600 100 200" (a +48 prefix dropped). */
fun String.formatPhoneNumber(): String = digitsOnly().let { if (it.length > 9) it.removePrefix("48") else it }.takeLast(9).chunked(3).joinToString(" ")

/** Keeps a typed phone number in the "600 100 200" form; a deletion (shorter than before) is left as typed. */
fun Editable.applyPhoneMask(previous: String) {
    val text = toString()
    if (text.length < previous.length) return
    val masked = text.digitsOnly().take(9).chunked(3).joinToString(" ")
    if (masked != text) replace(0, length, masked)
}
