/*
 * A two-option toggle that inflates a left and a right label and styles one of them as selected.
 * Label texts come from styled attributes, and the left side is selected at construction. A click
 * on either label calls selectLeft or selectRight. Each of these restyles both labels, stores the
 * side in selectedItem, and by default reports it to the listener registered through
 * setOnChangeListener.
 */
package pl.jalralin.moje.components

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import app.ui.ext.setOnClick
import resources.Styleables
import ls.SegmentedButtonBinding
import pl.jalralin.moje.R

class PzuSegmentedButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private var onChangeListener: ((Side) -> Unit)? = null

    /**
     * Passing this as the parent attaches the inflated labels directly to this FrameLayout.
     */
    private val binding = SegmentedButtonBinding.inflate(LayoutInflater.from(context), this)

    /**
     * This is written by selectLeft and selectRight; assigning it directly restyles nothing and
     * notifies no one.
     */
    var selectedItem = Side.LEFT

    init {
        setBackgroundResource(R.drawable.bg_pzu_segmented_button)
        val styledAttributes = context.obtainStyledAttributes(
            attrs,
            Styleables.PzuSegmentedButton
        )
        // Index 0 gives the left label and index 1 gives the right one; an absent attribute yields
        // null text.
        binding.leftTextView.text = styledAttributes.getString(0)
        binding.rightTextView.text = styledAttributes.getString(1)

        styledAttributes.recycle()
        // The initial selection is silent, and no listener could be registered yet at this point
        // anyway.
        selectLeft(false)

        binding.leftTextView.setOnClick { selectLeft() }
        binding.rightTextView.setOnClick { selectRight() }
    }

    fun setOnChangeListener(listener: (Side) -> Unit) {
        onChangeListener = listener
    }

    /**
     * Both labels are always restyled together, so exactly one label shows the selection
     * background and accent colour.
     */
    private fun selectLeft(notify: Boolean = true) {
        binding.leftTextView.setBackgroundResource(R.drawable.bg_pzu_segmented_button_selection)
        binding.leftTextView.setTextColor(ContextCompat.getColor(context, R.color.colorAccent))

        binding.rightTextView.background = null
        binding.rightTextView.setTextColor(ContextCompat.getColor(context, R.color.switch_button_unselected_text_color))
        selectedItem = Side.LEFT
        // Pass notify = false to change the selection from code without triggering the listener.
        if (notify) {
            onChangeListener?.invoke(selectedItem)
        }
    }

    fun selectRight(notify: Boolean = true) {
        binding.rightTextView.setBackgroundResource(R.drawable.bg_pzu_segmented_button_selection)
        binding.rightTextView.setTextColor(ContextCompat.getColor(context, R.color.colorAccent))

        binding.leftTextView.background = null
        binding.leftTextView.setTextColor(ContextCompat.getColor(context, R.color.switch_button_unselected_text_color))
        selectedItem = Side.RIGHT
        if (notify) {
            onChangeListener?.invoke(selectedItem)
        }
    }

    enum class Side {
        LEFT,
        RIGHT
    }
}
