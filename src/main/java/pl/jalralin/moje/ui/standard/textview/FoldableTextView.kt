/*
 * Compound view that shows a label, a text body and a toggle button. It inflates its layout into
 * itself and reads text, label and both button captions from XML attributes. Captions that are not
 * set fall back to string resources. Each toggle click flips isUnfolded, then shows or hides the
 * body and swaps the button caption to match.
 */
package pl.jalralin.moje.ui.standard.textview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.ext.onClick
import pl.jalralin.moje.ui.standard.databinding.ComponentFoldableTextViewBinding
import resources.Strings
import resources.Styleables

class FoldableTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding = ComponentFoldableTextViewBinding.inflate(LayoutInflater.from(context), this, true)

    private val collapsedText: String
    private val expandedText: String

    /**
     * Assigning this directly does not change the view. Only the toggle click applies the state.
     */
    var isUnfolded = false

    var text: CharSequence
        get() = binding.content.text
        set(value) {
            binding.content.text = value
        }

    private var labelText: String
        get() = binding.label.text.toString()
        set(value) { binding.label.text = value }

    init {
        // Uses the theme with defStyleAttr and no default style resource, so theme and style
        // defaults can fill attributes left out of the XML.
        val array = context.theme.obtainStyledAttributes(attrs, Styleables.foldableTextView, defStyleAttr, 0)
        text = array.getString(Styleables.foldableTextViewText) ?: ""
        labelText = array.getString(Styleables.foldableTextViewLabel) ?: ""
        // Either caption falls back to its default string when the attribute is absent.
        collapsedText = array.getString(Styleables.foldableTextViewFoldedButtonText)
            ?: context.getString(Strings.defaultFoldedButtonText)
        expandedText = array.getString(Styleables.foldableTextViewUnfoldedButtonText)
            ?: context.getString(Strings.defaultUnfoldedButtonText)
        array.recycle()

        // Matches the initial collapsed state. The body's starting visibility comes from the
        // inflated layout, not from this code.
        binding.toggle.text = collapsedText

        binding.toggle.onClick {
            // The flag is flipped before it is applied, so the caption and visibility follow the
            // new state.
            isUnfolded = !isUnfolded
            applyFoldState(isUnfolded)
        }
    }

    private fun applyFoldState(isUnfolded: Boolean) {
        if (isUnfolded) showExpanded() else showCollapsed()
    }

    /**
     * Uses GONE rather than INVISIBLE, so the collapsed body takes no space in the layout.
     */
    private fun showCollapsed() {
        binding.toggle.text = collapsedText
        binding.content.visibility = View.GONE
    }

    private fun showExpanded() {
        binding.toggle.text = expandedText
        binding.content.visibility = View.VISIBLE
    }
}
