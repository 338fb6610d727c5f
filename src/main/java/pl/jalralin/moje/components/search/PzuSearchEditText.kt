/*
 * Wraps an inflated search layout of an edit field and a clear icon, styled from an XML hint and
 * pixel text size. setupView connects a SearchListener: each text change refreshes the clear icon
 * and forwards the text, the keyboard action hides the keyboard, and the clear icon empties the
 * field.
 */
package pl.jalralin.moje.components.search

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.core.content.res.getDimensionOrThrow
import hy.KeyboardUtils
import hy.ViewUtils
import resources.Styleables
import ls.SearchBinding

class PzuSearchEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    // internals
    private val binding = SearchBinding.inflate(LayoutInflater.from(context), this)

    init {
        // XML attributes
        context.obtainStyledAttributes(attrs, Styleables.SEARCH_EDIT_TEXT).also {
            binding.editText.hint = it.getString(1)
            try {
                // getDimensionOrThrow throws when the attribute is absent, so the layout's own
                // text size stays in that case.
                binding.editText.setTextSize(
                    TypedValue.COMPLEX_UNIT_PX,
                    it.getDimensionOrThrow(0)
                )
            } catch (ex: IllegalArgumentException) {
                // custom textSize not set
            }
        }.recycle()
    }

    fun showKeyboard() = KeyboardUtils.show(binding.editText)

    val text get() = binding.editText.text.toString()

    fun setHint(hint: String) {
        binding.editText.hint = hint
    }

    fun setText(value: String) {
        binding.editText.setText(value)
    }

    /**
     * Each call adds another text watcher, so calling it twice delivers every change twice.
     */
    fun setupView(listener: SearchListener) {
        binding.editText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable?) {}

            override fun beforeTextChanged(sequence: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(sequence: CharSequence?, start: Int, before: Int, count: Int) {
                // In onTextChanged the field already holds the new content, so the icon check sees
                // the updated text.
                updateClearIcon()
                listener.onTextChanged2(sequence.toString())
            }
        })

        binding.editText.setOnEditorActionListener { _, _, _ ->
            ViewUtils.hideKeyboard(binding.editText)
            // Returning true consumes every editor action, so no default action such as moving
            // focus follows.
            true
        }

        ViewUtils.setOnClick(binding.clearIcon) {
            // Emptying the field fires onTextChanged first, so the listener gets onTextChanged2
            // with an empty string before onClear.
            binding.editText.setText("")
            binding.editText.requestFocus()
            listener.onClear()
        }
    }

    private fun updateClearIcon() {
        // Whitespace-only text counts as blank, e.g. "  " keeps the icon hidden.
        val shouldShowClearIcon = text.isNotBlank()
        ViewUtils.setVisible(binding.clearIcon, shouldShowClearIcon)
    }

    interface SearchListener {
        fun onClear()
        fun onTextChanged2(searchText: String)
    }
}
