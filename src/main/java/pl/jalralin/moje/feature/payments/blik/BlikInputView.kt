/*
 * Collects a six-digit code through six one-character fields that act as a single input. Each
 * field gets a watcher and a key listener that link it to its neighbours. Typing trims a field to
 * one character and moves focus on, and emptying a field moves focus back. Every change sends the
 * joined code to the listener from setBlikChangeListener. The blikCode setter fills all six fields
 * from one string, and both paste paths, the button and each field's paste hook, go through it.
 */
package pl.jalralin.moje.feature.payments.blik

import android.content.Context
import android.text.Editable
import android.text.Selection
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.LayoutInflater
import android.widget.EditText
import androidx.constraintlayout.widget.ConstraintLayout
import clipboard.ClipboardHelper
import app.ui.ext.hideKeyboard
import app.ui.ext.onClick
import pl.jalralin.moje.databinding.ComponentBlikInputViewBinding
import pl.jalralin.moje.feature.payments.blik.view.BlikEditText

class BlikInputView
@JvmOverloads
constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    ConstraintLayout(context, attrs, defStyleAttr) {

    companion object

    private val binding = ComponentBlikInputViewBinding.inflate(
        LayoutInflater.from(context), this
    )

    // Also called during the blikCode setter, since each setText passes through the fields'
    // watchers.
    private var blikChangeListener: ((String) -> Unit)? = null

    // Starts at construction time, so a delete key within the first 100 ms does not move focus.
    private var lastDeleteTime = System.currentTimeMillis()

    // Shared by all six fields: beforeTextChanged stores the text of whichever field is about to
    // change, for onDigitTextChanged to compare against.
    private var previousText = ""

    init {
        setupDigitFields()
    }

    var blikCode: String
        get() {
            val firstDigit = binding.blikInputDigitFirst.text
            val secondDigit = binding.blikInputDigitSecond.text
            val thirdDigit = binding.blikInputDigitThird.text
            val fourthDigit = binding.blikInputDigitFourth.text
            val fifthDigit = binding.blikInputDigitFifth.text
            val sixthDigit = binding.blikInputDigitSixth.text
            return "$firstDigit$secondDigit$thirdDigit$fourthDigit$fifthDigit$sixthDigit"
        }
        set(value) {
            // Only digits are kept, so "123 456" and "12-34-56" both become "123456".
            val stripedBlik: String =
                value.trim().toString().filter { Character.isDigit(it) }

            // Any other count, such as "1234567", leaves all fields unchanged.
            if (stripedBlik.length != 6) {
                return
            }

            binding.blikInputDigitFirst.setText(stripedBlik[0].toString())
            binding.blikInputDigitSecond.setText(stripedBlik[1].toString())
            binding.blikInputDigitThird.setText(stripedBlik[2].toString())
            binding.blikInputDigitFourth.setText(stripedBlik[3].toString())
            binding.blikInputDigitFifth.setText(stripedBlik[4].toString())
            binding.blikInputDigitSixth.setText(stripedBlik[5].toString())
            with(binding) {
                blikInputDigitSixth.clearFocus()
            }
            hideKeyboard()
        }

    fun setBlikChangeListener(listener: (String) -> Unit) {
        blikChangeListener = listener
    }

    private fun onDigitTextChanged(
        s: Editable?,
        nextField: EditText?,
        previousField: EditText?
    ) {
        if (s == null) {
            return
        }

        // Typing into a filled field briefly leaves two characters, and the new digit is kept.
        // With previous "3": "37" starts with "3", so index 0 goes, leaving "7". "73" does not, so
        // index 1 goes, also leaving "7". An empty previous text matches at 0, so the first
        // character is dropped.
        if (s.length > 1) {
            if (s.indexOf(previousText) == 0) {
                // Editing s here runs afterTextChanged again, where the length is 1 and this
                // branch is skipped.
                s.delete(0, 1)
            } else {
                s.delete(1, 2)
            }

            Selection.setSelection(s, s.length)
        }

        // setup focus to next field
        if (s.isNotEmpty()) {
            if (nextField != null) {
                nextField.requestFocus()
                nextField.setSelection(nextField.text.length)
            }
        } else {
            // The first field has no previous neighbour, so it keeps focus when emptied.
            if (previousField != null) {
                previousField.requestFocus()
                previousField.setSelection(previousField.text.length)
            }
        }

        // inform main view
        blikChangeListener?.invoke(blikCode)
    }

    private fun setupDigitFields() {
        linkDigitField(binding.blikInputDigitFirst, null, binding.blikInputDigitSecond)
        linkDigitField(binding.blikInputDigitSecond, binding.blikInputDigitFirst, binding.blikInputDigitThird)
        linkDigitField(binding.blikInputDigitThird, binding.blikInputDigitSecond, binding.blikInputDigitFourth)
        linkDigitField(binding.blikInputDigitFourth, binding.blikInputDigitThird, binding.blikInputDigitFifth)
        linkDigitField(binding.blikInputDigitFifth, binding.blikInputDigitFourth, binding.blikInputDigitSixth)
        linkDigitField(binding.blikInputDigitSixth, binding.blikInputDigitFifth, null)

        // paste clipboard code
        binding.blikPasteButton.onClick { pasteFromClipboard() }
    }

    private fun pasteFromClipboard() {
        // A null clipboard read stops here, and any other text is set only if it has exactly six
        // digits.
        blikCode = ClipboardHelper.readText(context) ?: return
    }

    private fun linkDigitField(
        digit: BlikEditText,
        previousField: EditText?,
        nextField: EditText?
    ) {
        digit.addTextChangedListener(object : TextWatcher {

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                previousText = s?.toString().orEmpty()
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                this@BlikInputView.onDigitTextChanged(s, nextField, previousField)

                if (digit.id == binding.blikInputDigitSixth.id) {
                    if ((s?.length ?: 0) >= 1) {
                        this@BlikInputView.hideKeyboard()
                    }
                }
            }
        })

        // Returning false lets the field still handle the key itself after focus moves.
        digit.setOnKeyListener { _, keyCode, event -> onDigitKey(previousField, keyCode, event) }
        digit.setPasteListener {
            pasteFromClipboard()
        }
    }

    private fun onDigitKey(
        previousField: EditText?,
        keyCode: Int,
        event: KeyEvent?
    ): Boolean {
        // setup focus to previous field on delete
        if (keyCode == KeyEvent.KEYCODE_DEL) {
            // The key action is not checked, so both the press and the release of one key reach
            // this code, and the 100 ms gate lets only the first one in that window move focus.
            if (System.currentTimeMillis() > lastDeleteTime + 100) {
                lastDeleteTime = System.currentTimeMillis()

                if (previousField != null) {
                    previousField.requestFocus()
                    previousField.setSelection(previousField.text.length)
                }
            }
        }

        return false
    }
}
