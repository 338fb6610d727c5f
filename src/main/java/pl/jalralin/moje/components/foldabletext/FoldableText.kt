/*
 * Shows a labelled block of text that the user folds and unfolds by tapping a toggle label. In
 * init, XML attributes set the text, the label and the two toggle captions. Each toggle click
 * flips the unfolded flag, then refreshFold swaps the toggle caption and shows or hides the
 * content.
 */
package pl.jalralin.moje.components.foldabletext

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import databinding.FoldableTextBinding
import app.ui.ext.onClick
import pl.jalralin.moje.R
import resources.Styleables

class FoldableText @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    /**
     * Starts folded, which matches the expand caption that init puts on the toggle.
     */
    private var unfolded: Boolean = false
    private val binding = FoldableTextBinding.inflate(LayoutInflater.from(context), this, true)

    var text: CharSequence
        get() = binding.contentTextView.text
        set(value) {
            binding.contentTextView.text = value
        }
    private var labelText: String
        get() = binding.labelTextView.text.toString()
        set(label) {
            binding.labelTextView.text = label
        }

    private val expandText: String
    private val collapseText: String

    /**
     * Setting this only stores the flag; the views change only when refreshFold runs, as the
     * toggle's click handler does.
     */
    var isUnfolded: Boolean
        get() = unfolded
        set(value) {
            unfolded = value
        }

    private fun refreshFold(unfolded: Boolean) {
        if (unfolded) {
            showUnfolded()
        } else {
            showFolded()
        }
    }

    private fun showFolded() {
        binding.toggleTextView.text = expandText
        binding.contentTextView.visibility = View.GONE
    }

    private fun showUnfolded() {
        binding.toggleTextView.text = collapseText
        binding.contentTextView.visibility = View.VISIBLE
    }


    init {
        val attributes = context.theme.obtainStyledAttributes(
            attrs, Styleables.FoldableText, defStyleAttr, 0
        )
        // Missing text and label attributes become empty strings, while missing toggle captions
        // fall back to the app's check and hide strings.
        text = attributes.getString(0) ?: ""
        labelText = attributes.getString(2) ?: ""

        expandText = attributes.getString(3) ?: context.getString(R.string.check)
        collapseText = attributes.getString(1) ?: context.getString(R.string.hide)

        binding.toggleTextView.text = expandText
        binding.toggleTextView.onClick {
            // The flag flips before the refresh, so the refresh uses the new value: a first click
            // on the folded view shows the content and the collapse caption.
            isUnfolded = !isUnfolded
            refreshFold(isUnfolded)
        }
    }
}
