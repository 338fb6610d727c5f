/*
 * Shows a count that the minus and plus buttons step down and up, rendered through a plural string
 * and kept between a minimum and a maximum. The starting value and bounds come from XML attributes
 * at construction, or later from setValues. Every change goes through updateViews, which refreshes
 * the button enablement, the value text and an error line. Button clicks also report the new value
 * to the optional listener, but setValues does not.
 */
package pl.jalralin.moje.ui.standard.picker

import resources.BuildingType
import resources.ButtonStyleable
import resources.StringResources
import app.ui.ext.setOnClick
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.annotation.PluralsRes
import androidx.constraintlayout.widget.ConstraintLayout
import pl.jalralin.moje.ui.standard.databinding.ComponentPzuNumberPickerBinding

class PzuNumberPicker @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(
    context,
    attrs,
    defStyleAttr
) {

    private val binding: ComponentPzuNumberPickerBinding

    private var listener: OnValueChangeListener? = null

    @PluralsRes
    private var pluralResId = BuildingType.numberPickerValue
    private var currentNumber = 1
    private var minNumber = 1
    private var maxNumber = 10

    init {
        binding = ComponentPzuNumberPickerBinding.inflate(
            LayoutInflater.from(context),
            this,
        )

        // Attributes are read before the first render, so the initial text and button states
        // reflect the XML values rather than the field defaults.
        readAttributes(attrs)
        updateViews()

        binding.minusButton.setOnClick {
            currentNumber--
            updateViews()
            listener?.onValueDecremented(currentNumber)
        }

        binding.plusButton.setOnClick {
            currentNumber++
            updateViews()
            listener?.onValueIncremented(currentNumber)
        }
    }

    private fun readAttributes(attrs: AttributeSet?) {
        // Each lookup falls back to the field's current value when the attribute is absent, and
        // the typed array is recycled once it has been read.
        context.obtainStyledAttributes(attrs, ButtonStyleable.numberPicker).apply {
            pluralResId = getResourceId(ButtonStyleable.numberPickerPlural, pluralResId)
            currentNumber = getInteger(ButtonStyleable.numberPickerCurrent, currentNumber)
            minNumber = getInteger(ButtonStyleable.numberPickerMin, minNumber)
            maxNumber = getInteger(ButtonStyleable.numberPickerMax, maxNumber)
        }.recycle()
    }

    private fun updateViews() {
        // Each button is enabled only while a step in its direction stays inside the range; with
        // min 1 and current 1, minus is disabled.
        binding.minusButton.isEnabled = currentNumber > minNumber
        binding.plusButton.isEnabled = currentNumber < maxNumber

        // The count is used both as the plural quantity and as the format argument.
        binding.valueText.text = resources.getQuantityString(
            pluralResId,
            currentNumber,
            currentNumber,
        )

        // Values outside the range can arrive through setValues or attributes; for example,
        // setValues(12, 1, 10) shows the maximum error with 10 and leaves only minus enabled.
        when {
            currentNumber > maxNumber -> {
                binding.errorTextView.visibility = View.VISIBLE

                binding.errorTextView.text = resources.getString(
                    StringResources.numberPickerMaxError,
                    maxNumber,
                )
            }

            currentNumber < minNumber -> {
                binding.errorTextView.visibility = View.VISIBLE

                binding.errorTextView.text = resources.getString(
                    StringResources.numberPickerMinError,
                    minNumber,
                )
            }

            else -> {
                binding.errorTextView.visibility = View.GONE
            }
        }
    }

    fun setValues(currentNumber: Int, minNumber: Int, maxNumber: Int) {
        this.currentNumber = currentNumber
        this.minNumber = minNumber
        this.maxNumber = maxNumber
        updateViews()
    }

    fun setListener(listener: OnValueChangeListener) {
        this.listener = listener
    }

    companion object

    interface OnValueChangeListener {
        fun onValueIncremented(value: Int)
        fun onValueDecremented(value: Int)
    }
}
