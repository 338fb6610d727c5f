/*
 * A labelled switch that wraps an inflated CompoundButton. It shows its label in a primary colour
 * with a semi-bold font when checked, and in grey with a regular font otherwise. The checked state
 * lives only in the inner switch. Each checked change, whether from the user or from setting
 * isChecked, passes through handleCheckedChange. That method restyles the text and then forwards
 * the new value to onChangeListener.
 */
package pl.jalralin.moje.components

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.CompoundButton
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import resources.Styleables
import ls.SwitchButtonBinding
import pl.jalralin.moje.R

class PzuSwitchButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val binding = SwitchButtonBinding.inflate(LayoutInflater.from(context), this)
    /**
     * Setting a value that differs from the current state makes the inner switch fire its
     * checked-change listener, so onChangeListener also runs for changes made from code.
     */
    var isChecked: Boolean
        set(value) {
            binding.switchButton.isChecked = value
        }
        get() {
            return binding.switchButton.isChecked
        }
    var onChangeListener: ((Boolean) -> Unit)? = null

    /**
     * The colours and fonts are resolved lazily on their first use, which is the updateTextStyle
     * call in init, and are then reused.
     */
    private val checkedColor by lazy { ContextCompat.getColor(context, R.color.colorPrimary) }
    private val notCheckedColor by lazy { ContextCompat.getColor(context, R.color.pzuGreyText) }
    private val checkedTypeface by lazy { ResourcesCompat.getFont(context, R.font.source_sans_pro_semi_bold) }
    private val notCheckedTypeface by lazy { ResourcesCompat.getFont(context, R.font.source_sans_pro_regular) }

    /**
     * The style is updated before the listener runs, so a listener that reads the view sees the
     * matching appearance.
     */
    private fun handleCheckedChange(buttonView: CompoundButton, isChecked: Boolean) {

        updateTextStyle(isChecked)
        onChangeListener?.invoke(isChecked)
    }

    init {
        applyAttributes(attrs)
        // The switch starts unchecked, so the unchecked style is applied before any change occurs.
        updateTextStyle(false)
        // The listener is attached last, so setting up attributes and style never reaches
        // onChangeListener.
        binding.switchButton.setOnCheckedChangeListener { buttonView, isChecked ->
            handleCheckedChange(buttonView, isChecked)
        }
    }

    private fun applyAttributes(attrs: AttributeSet?){
        val styledAttributes = context.obtainStyledAttributes(
            attrs,
            Styleables.PzuSwitchButton
        )
        // A missing label attribute leaves the text empty rather than null.
        binding.switchButton.text = styledAttributes.getString(0) ?: ""
        styledAttributes.recycle()
    }

    private fun updateTextStyle(isChecked: Boolean) {
        binding.switchButton.setTextColor(if (isChecked) checkedColor else notCheckedColor)
        binding.switchButton.typeface = if (isChecked) checkedTypeface else notCheckedTypeface
    }
}
