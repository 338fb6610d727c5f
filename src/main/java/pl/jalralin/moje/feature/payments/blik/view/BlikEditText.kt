/*
 * An EditText that diverts pasting to a callback instead of inserting the text. Both the Paste
 * item in the context menu and a six-character commit from the input method call the registered
 * listener. The listener field is read at call time, so setPasteListener works whether it is
 * called before or after the input connection is created. If no listener is set, both paths still
 * consume the paste, and no text is inserted.
 */
package pl.jalralin.moje.feature.payments.blik.view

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
) : AppCompatEditText(context, attrs, defStyleAttr) {

    private var pasteListener: (() -> Unit)? = null

    override fun onCreateInputConnection(outAttrs: EditorInfo): InputConnection? {
        // If the base class provides no connection, null is returned without wrapping.
        val connection = super.onCreateInputConnection(outAttrs) ?: return null
        return PasteAwareConnection(connection, false) {
            pasteListener?.invoke()
        }
    }

    /**
     * Only the Paste menu item is intercepted. Every other item goes to the default handling.
     */
    override fun onTextContextMenuItem(id: Int): Boolean {
        if (id == android.R.id.paste) {
            pasteListener?.invoke()
            return true
        }
        return super.onTextContextMenuItem(id)
    }

    fun setPasteListener(listener: () -> Unit) {
        pasteListener = listener
    }

    class PasteAwareConnection(
        target: InputConnection,
        mutable: Boolean,
        private val listener: () -> Unit,
    ) : InputConnectionWrapper(target, mutable) {

        override fun commitText(text: CharSequence?, newCursorPosition: Int): Boolean {
            // A commit of exactly six characters goes to the paste listener instead of the field.
            if (text?.length == 6) {
                listener.invoke()
                return false // cancel so no text is inserted directly
            }
            return super.commitText(text, newCursorPosition)
        }
    }
}
