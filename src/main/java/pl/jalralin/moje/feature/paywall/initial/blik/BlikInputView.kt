/*
 * Presents six one-digit BLIK fields as a single code input and reports the joined code to a
 * listener. Each field gets a text watcher, a key listener and a paste hook wired to its
 * neighbours. Typing moves focus forward, clearing or backspace moves it back, and a paste in any
 * field reads the clipboard. The shared textBeforeChange is written by a field's beforeTextChanged
 * and read right after in onDigitChanged, which depends on that call order. setBlikCode fills all
 * fields at once, and getBlikCode joins their current texts.
 */
package pl.jalralin.moje.feature.paywall.initial.blik

import android.content.Context
import android.text.Editable
import android.text.Selection
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.ext.hideKeyboard
import app.ui.ext.setOnClick
import pl.jalralin.moje.feature.paywall.databinding.ComponentBlikInputViewBinding
import pl.jalralin.moje.feature.paywall.initial.blik.view.BlikEditText
import util.ClipboardCode

class BlikInputView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    companion object

    /**
     * This is set through setBlikChangeListener and stays null until then, so edits made before
     * that notify no one.
     */
    private var onBlikChange: ((String) -> Unit)? = null

    private val binding: ComponentBlikInputViewBinding =
        ComponentBlikInputViewBinding.inflate(
            LayoutInflater.from(context),
            this
        )

    private fun onDigitChanged(editable: Editable?, nextField: EditText?, previousField: EditText?) {
        editable ?: return

        // A second character means a digit was typed into a field that already held one.
        if (editable.length > 1) {
            // Keep a single digit: drop the one that was there before the change
            if (editable.indexOf(textBeforeChange) == 0) {
                // Example: old text "3" and 5 typed after it gives "35". "3" starts at 0, so the
                // first character goes and "5" stays. Typed before it gives "53"; "3" sits at 1,
                // so the second character goes.
                editable.delete(0, 1)
            } else {
                editable.delete(1, 2)
            }

            // This puts the cursor at the end, so the next keystroke again lands after the kept
            // digit.
            Selection.setSelection(editable, editable.length)
        }

        // A filled field hands focus forward and an emptied one hands it back. The end fields have
        // null neighbours, so they keep focus.
        if (editable.isNotEmpty()) {
            nextField?.requestFocus()
            nextField?.setSelection(nextField.text.length)
        } else {
            previousField?.requestFocus()
            previousField?.setSelection(previousField.text.length)
        }

        onBlikChange?.invoke(getBlikCode())
    }

    /**
     * This starts at construction time, so a delete within the first 100 ms does not move focus.
     */
    private var lastKeyTime = System.currentTimeMillis()

    private var textBeforeChange = ""

    init {
        setupDigitFields()
    }

    private fun setupDigitFields() {
        val ordered = listOf(
            binding.blikInputDigitFirst, binding.blikInputDigitSecond, binding.blikInputDigitThird,
            binding.blikInputDigitFourth, binding.blikInputDigitFifth, binding.blikInputDigitSixth
        )

        // getOrNull gives the first field no previous neighbour and the sixth field no next one.
        for (index in ordered.indices) {
            val view = ordered[index]
            val prev = ordered.getOrNull(index - 1)
            val next = ordered.getOrNull(index + 1)
            setupDigitField(view, prev, next)
        }

        binding.blikPasteButton.setOnClick(::onPasteClicked)
    }

    private fun onPasteClicked(view: View?) {
        pasteCodeFromClipboard()
    }

    private fun pasteCodeFromClipboard() {
        ClipboardCode.getVerificationCode(context)?.let { code ->
            setBlikCode(code)
        }
    }

    private fun setupDigitField(field: BlikEditText, previous: EditText?, next: EditText?) {
        field.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable?) {
                onDigitChanged(editable, next, previous)
                // Only the last field closes the keyboard, and only once it holds a digit.
                if (field.id == binding.blikInputDigitSixth.id) {
                    val digitsLength = editable?.length ?: 0
                    if (digitsLength >= 1) {
                        hideKeyboard()
                    }
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                textBeforeChange = s?.toString() ?: ""
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })

        field.setOnKeyListener { view, keyCode, event ->
            onDigitKey(previous, view, keyCode, event)
        }

        field.setPasteListener { onPasteRequested() }
    }

    // Backspace moves focus to the previous field, at most once per 100 ms
    private fun onDigitKey(previous: EditText?, view: View, keyCode: Int, event: KeyEvent): Boolean {
        // The event action is not checked, so one press delivers both its down and up events here.
        // The time window stops a down and up less than 100 ms apart from moving focus twice.
        if (keyCode == KeyEvent.KEYCODE_DEL) {
            if (System.currentTimeMillis() > lastKeyTime + 100) {
                lastKeyTime = System.currentTimeMillis()
                previous?.requestFocus()
                previous?.setSelection(previous.text.length)
            }
        }
        // Returning false leaves the delete key to the field's own handling, so the character is
        // still removed.
        return false
    }

    private fun onPasteRequested() {
        pasteCodeFromClipboard()
    }

    fun setBlikCode(blik: String) {
        // Spaces and other non-digits are dropped first. For example, "123 456" fills the fields,
        // while "12345" or "1234567" changes nothing.
        val digits = blik.trim().filter { it.isDigit() }
        if (digits.length != 6) {
            return
        }

        // Each setText fires that field's watcher, which moves focus along and calls the change
        // listener once per field with the code as filled so far.
        binding.blikInputDigitFirst.setText(digits.getOrNull(0)?.toString())
        binding.blikInputDigitSecond.setText(digits.getOrNull(1)?.toString())
        binding.blikInputDigitThird.setText(digits.getOrNull(2)?.toString())
        binding.blikInputDigitFourth.setText(digits.getOrNull(3)?.toString())
        binding.blikInputDigitFifth.setText(digits.getOrNull(4)?.toString())
        binding.blikInputDigitSixth.setText(digits.getOrNull(5)?.toString())
        binding.blikInputDigitSixth.clearFocus()
        hideKeyboard()
    }

    fun getBlikCode(): String {
        // Empty fields add nothing, so the result can be shorter than six characters.
        return "${binding.blikInputDigitFirst.text}${binding.blikInputDigitSecond.text}${binding.blikInputDigitThird.text}" +
                "${binding.blikInputDigitFourth.text}${binding.blikInputDigitFifth.text}${binding.blikInputDigitSixth.text}"
    }

    fun setBlikChangeListener(listener: (String) -> Unit) {
        onBlikChange = listener
    }
}
