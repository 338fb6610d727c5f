/*
 * Restyles a TextView in place: strike-through through paint flags, bold or normal weight on its
 * current typeface.
 */
package app.ui.ext

import android.graphics.Paint
import android.graphics.Typeface
import android.widget.TextView

fun TextView.setStrikeThrough() {
    this.paintFlags = this.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
}

fun TextView.setBold() {
    this.setTypeface(this.typeface, Typeface.BOLD)
}

fun TextView.setNormalStyle() {
    this.setTypeface(this.typeface, Typeface.NORMAL)
}
