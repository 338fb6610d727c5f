/*
 * Shows a count between a minimum and a maximum, with minus and plus buttons and a label built
 * from a plurals resource. The layout is inflated first, styled attributes then override the field
 * defaults, and updateViews syncs the buttons and the label. Each click changes the value by one,
 * refreshes the views, and only then notifies the single registered listener with the new value.
 */
package pl.jalralin.moje.components.numberpicker

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import hy.setOnClickAction
import resources.Styleables
import ls.NumberPickerBinding
import pl.jalralin.moje.R

class PzuNumberPicker @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding: NumberPickerBinding
    private var listener: OnChangeListener? = null
    /**
     * These fields are declared above init, so their defaults already hold when readAttributes
     * passes them as fallbacks for missing attributes.
     */
    private var pluralsResId: Int = R.plurals.persons

    private var value: Int = 1
    private var minValue: Int = 1
    private var maxValue: Int = 10

    init {
        binding = NumberPickerBinding.inflate(LayoutInflater.from(context), this)
        readAttributes(attrs)
        updateViews()

        // There is no bound check here because updateViews disables the button at the limit; for
        // example, value 2 with min 1 becomes 1 after a click, which disables minus.
        binding.minusButton.setOnClickAction {
            value--
            updateViews()
            listener?.onDecrement(value)
        }

        binding.plusButton.setOnClickAction {
            value++
            updateViews()
            listener?.onIncrement(value)
        }
    }

    private fun readAttributes(attrs: AttributeSet?) {
        val arr = context.obtainStyledAttributes(attrs, Styleables.PzuNumberPicker)

        pluralsResId = arr.getResourceId(
                2,
                pluralsResId
        )
        value = arr.getInteger(
                3,
                value
        )
        minValue = arr.getInteger(
                1,
                minValue
        )
        maxValue = arr.getInteger(
                0,
                maxValue
        )

        arr.recycle()
    }

    private fun updateViews() {
        binding.minusButton.isEnabled = value > minValue
        binding.plusButton.isEnabled = value < maxValue
        // The value both picks the plural form and fills the format argument, so the label shows
        // the number itself.
        binding.valueTextView.text = binding.root.resources.getQuantityString(pluralsResId, value, value)
    }

    fun setListener(listener: OnChangeListener) {
        this.listener = listener
    }

    /**
     * The values are stored as given and not clamped to the range; updateViews only decides which
     * buttons are enabled.
     */
    fun setRange(value: Int, minValue: Int, maxValue: Int) {
        this.value = value
        this.minValue = minValue
        this.maxValue = maxValue
        updateViews()
    }

    interface OnChangeListener {
        fun onIncrement(value: Int)
        fun onDecrement(value: Int)
    }

    companion object {
        const val MAX_DIGITS = 8
    }
}
