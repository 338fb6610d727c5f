/*
 * EditText helpers that cap input length and focus a field with the soft keyboard shown.
 */
package app.ui.ext

import android.content.Context
import android.text.InputFilter
import android.view.inputmethod.InputMethodManager
import android.widget.EditText

fun EditText.setMaxLength(maxLength: Int) {
    // Appends to the existing filters instead of replacing them, so repeated calls stack and the
    // smallest limit applies.
    filters = filters + InputFilter.LengthFilter(maxLength)
}

fun EditText.focusAndShowKeyboard() {
    requestFocus()
    // The keyboard request runs 200 ms later on the view's queue, after focus has been requested.
    postDelayed({
        val imm =
            context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(this, InputMethodManager.SHOW_IMPLICIT)
    }, 200)
}
