/*
 * Two-segment toggle built from a left and a right text view, with labels taken from XML
 * attributes. A click on either view calls the matching select method. That method gives the
 * chosen view the selected background and text color, clears the other view's background and dims
 * its text, records the side in selectedItem, then notifies the change listener. Construction ends
 * by selecting the left side without notifying, so the left segment starts highlighted.
 */
package pl.jalralin.moje.ui.standard.button

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import app.ui.ext.onClick
import pl.jalralin.moje.ui.standard.databinding.ComponentPzuSegmentedButtonBinding
import resources.ColorRes
import resources.DrawableRes
import resources.StyleableRes

class PzuSegmentedButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    enum class Side { LEFT, RIGHT }

    private val binding = ComponentPzuSegmentedButtonBinding.inflate(
        LayoutInflater.from(context), this
    )

    /**
     * Only the select methods update this after restyling; assigning it directly leaves the views'
     * styling unchanged.
     */
    var selectedItem: Side = Side.LEFT

    init {
        setBackgroundResource(DrawableRes.segmentedButtonBackground)

        context.obtainStyledAttributes(attrs, StyleableRes.PzuSegmentedButton).apply {
            binding.leftTextView.setText(getString(StyleableRes.PzuSegmentedButton_leftText))
            binding.rightTextView.setText(getString(StyleableRes.PzuSegmentedButton_rightText))
            recycle()
        }
        binding.leftTextView.onClick { selectLeft() }
        binding.rightTextView.onClick { selectRight() }
        // Passing false keeps the initial selection from reaching any listener.
        selectLeft(false)
    }

    private var onChangeListener: ((Side) -> Unit)? = null

    /**
     * Only one listener is kept, and a later call replaces the earlier one. It also fires when the
     * side that is already selected is clicked again.
     */
    fun setOnChangeListener(listener: (Side) -> Unit) {
        onChangeListener = listener
    }

    private fun selectLeft(invokeListener: Boolean = true) {
        binding.leftTextView.apply {
            setBackgroundResource(DrawableRes.segmentSelectedBackground)
            setTextColor(ContextCompat.getColor(this@PzuSegmentedButton.context, ColorRes.segmentSelectedText))
        }
        binding.rightTextView.apply {
            background = null
            setTextColor(ContextCompat.getColor(this@PzuSegmentedButton.context, ColorRes.segmentUnselectedText))
        }
        selectedItem = Side.LEFT
        if (invokeListener) {
            onChangeListener?.invoke(selectedItem)
        }
    }

    fun selectRight(invokeListener: Boolean = true){
        binding.rightTextView.apply {
            setBackgroundResource(DrawableRes.segmentSelectedBackground)
            setTextColor(ContextCompat.getColor(this@PzuSegmentedButton.context, ColorRes.segmentSelectedText))
        }
        binding.leftTextView.apply {
            background = null
            setTextColor(ContextCompat.getColor(this@PzuSegmentedButton.context, ColorRes.segmentUnselectedText))
        }
        selectedItem = Side.RIGHT
        if (invokeListener) {
            onChangeListener?.invoke(selectedItem)
        }
    }

}
