/*
 * Inserts separators while the user types, acting only when the text grew past previousText so
 * deletions are left alone.
 */
package app.util3

import android.text.Editable

fun Editable.formatGroupedDigits(
    previousText: String?,
) {
    // With "123" typed, index 3 is empty, so a space is appended, giving "123 ".
    if (length >= 3 && (previousText?.length ?: 0) < length) {
        val char3 = getOrNull(3)
        if (char3?.toString() != " ") insert(3, " ")
    }
    if (length >= 7 && (previousText?.length ?: 0) < length) {
        val char3 = getOrNull(7)
        if (char3?.toString() != " ") insert(7, " ")
    }
}

fun Editable.formatDashSeparator(
    previousText: String?,
) {
    val currentText = toString()
    // Once any dash exists, nothing more is inserted, so at most one dash is added.
    if (!currentText.contains("-")) {
        if (length >= 2 && (previousText?.length ?: 0) < length) {
            insert(2, "-")
        }
    }
}
