/*
 * An EditText that sends pastes to one listener instead of inserting them. Both the context-menu
 * paste item and any keyboard commit of exactly six characters are stopped and reported, so the
 * owner decides what to fill in.
 */
package pl.jalralin.moje.feature.paywall.initial.blik.view

import android.content.Context
import android.util.AttributeSet
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection
import android.view.inputmethod.InputConnectionWrapper
import androidx.appcompat.widget.AppCompatEditText

class BlikEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
): AppCompatEditText(context, attrs, defStyleAttr) {

    private var pasteListener: (() -> Unit)? = null

    private fun invokePasteListener() {
        pasteListener?.invoke()
    }

    override fun onCreateInputConnection(outAttrs: EditorInfo): InputConnection? {
        val ic = super.onCreateInputConnection(outAttrs) ?: return null
        // This wraps the keyboard connection so every commit passes through the six-character
        // check. If the base class returns a null connection, null is returned as is.
        return PasteAwareInputConnection(ic, false) { invokePasteListener() }
    }

    class PasteAwareInputConnection(
        target: InputConnection,
        mutable: Boolean,
        private val listener: () -> Unit
    ) : InputConnectionWrapper(target, mutable) {
        override fun commitText(text: CharSequence?, newCursorPosition: Int): Boolean {
            // A six-character commit is handled as a pasted code
            if (text?.length == 6) {
                listener.invoke()
                // Returning false without calling super drops the commit, so the six characters
                // never reach the field.
                return false
            }
            return super.commitText(text, newCursorPosition)
        }
    }

    override fun onTextContextMenuItem(id: Int): Boolean {
        // Returning true marks the menu paste as handled, so the default paste never inserts the
        // clipboard text.
        return if (id == android.R.id.paste) {
            pasteListener?.invoke()
            true
        } else {
            super.onTextContextMenuItem(id)
        }
    }

    /**
     * Only one listener is kept, and each call replaces the previous one.
     */
    fun setPasteListener(listener: () -> Unit) {
        pasteListener = listener
    }

}
