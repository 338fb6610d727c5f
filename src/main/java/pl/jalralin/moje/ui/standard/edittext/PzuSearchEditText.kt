/*
 * Search field wrapping an edit text and a clear icon, with the hint and an optional pixel text
 * size read from XML attributes. Nothing reacts to typing until setupView is called. That call
 * attaches a text watcher that toggles the clear icon and forwards each change to the
 * SearchListener. It also makes any editor action just hide the keyboard, and wires the clear icon
 * to empty and refocus the field.
 */
package pl.jalralin.moje.ui.standard.edittext

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.core.content.res.getDimensionOrThrow
import app.ui.ext.hideKeyboard
import app.ui.ext.onClick
import app.ui.ext.setVisible
import app.ui.ext.showKeyboard
import pl.jalralin.moje.ui.standard.databinding.ComponentPzuSearchEditTextBinding
import resources.StyleableRes

class PzuSearchEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val binding = ComponentPzuSearchEditTextBinding.inflate(
        LayoutInflater.from(context), this
    )

    init {
        context.obtainStyledAttributes(attrs, StyleableRes.PzuSearchEditText).apply {
            binding.editText.hint = getString(StyleableRes.PzuSearchEditText_hint)
            try {
                val textSize = getDimensionOrThrow(StyleableRes.PzuSearchEditText_textSize)
                binding.editText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
            } catch (e: IllegalArgumentException){
                // text size attribute not set, the default size is kept
            }
            recycle()
        }
    }

    interface SearchListener {
        fun onTextChanged(text: String?)
        fun onClear()
    }

    fun showKeyboard() {
        binding.editText.showKeyboard()
    }

    /**
     * Setting this fires the watcher added in setupView, so the listener hears programmatic
     * changes too.
     */
    var text: String
    get() { return binding.editText.text.toString() }
    set(value) { binding.editText.setText(value) }

    var hint: String
    get() { return binding.editText.hint?.toString().orEmpty() }
    set(value) { binding.editText.hint = value }

    private fun updateClearIcon() {
        // The icon shows only when the field holds a non-whitespace character; for example "  "
        // hides it.
        binding.clearIcon.setVisible(text.isNullOrBlank().not())
    }

    /**
     * Each call adds another text watcher, so calling it twice delivers every change twice.
     */
    fun setupView(
        listener: SearchListener
    ) {
        binding.editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                updateClearIcon()
                listener.onTextChanged(s.toString())
            }
            override fun afterTextChanged(s: Editable?) = Unit
        })

        // Returning true marks every editor action as handled here.
        binding.editText.setOnEditorActionListener { _, _, _ ->
            binding.editText.hideKeyboard()
            true
        }

        binding.clearIcon.onClick {
            // Emptying the text fires the watcher first, so the listener gets onTextChanged with
            // an empty string before onClear.
            binding.editText.setText("")
            binding.editText.requestFocus()
            listener.onClear()
        }
    }
}
