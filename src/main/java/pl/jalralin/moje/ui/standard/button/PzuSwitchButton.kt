/*
 * Shows a toggle that changes its text colour and typeface depending on whether it is checked. The
 * constructor inflates the layout, sets the toggle text from attributes and applies the unchecked
 * look. It then installs a change listener on the toggle. Each later change, whether from the user
 * or from the isChecked setter, restyles the toggle first and then notifies the optional callback.
 */
package pl.jalralin.moje.ui.standard.button

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import pl.jalralin.moje.ui.standard.databinding.ComponentPzuSwitchButtonBinding
import resources.ButtonColors
import resources.ButtonFonts
import resources.ButtonStyleable
import androidx.core.content.res.ResourcesCompat

/**
 * Custom switch-like button that changes text color and typeface when checked.
 */
class PzuSwitchButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * The two-argument inflate attaches the layout directly to this FrameLayout.
     */
    private val binding: ComponentPzuSwitchButtonBinding =
        ComponentPzuSwitchButtonBinding.inflate(LayoutInflater.from(context), this)

    private var onChangeListener: ((Boolean) -> Unit)? = null

    /**
     * Colours and typefaces are resolved lazily, on the first updateAppearance call made during
     * init.
     */
    private val checkedColor: Int by lazy { ContextCompat.getColor(context, ButtonColors.switchChecked) }
    private val notCheckedColor: Int by lazy { ContextCompat.getColor(context, ButtonColors.switchNotChecked) }

    private val checkedTypeface: Typeface? by lazy { ResourcesCompat.getFont(context, ButtonFonts.switchChecked) }
    private val notCheckedTypeface: Typeface? by lazy { ResourcesCompat.getFont(context, ButtonFonts.switchNotChecked) }

    var isChecked: Boolean
        get() = binding.toggle.isChecked
        set(value) {
            // Writing here goes through the toggle, so its change listener restyles the view and
            // notifies onChangeListener.
            binding.toggle.isChecked = value
        }

    init {
        applyAttributes(attrs)
        updateAppearance(false)
        // The listener is installed after the initial setup, so neither applyAttributes nor the
        // first updateAppearance triggers the callback.
        binding.toggle.setOnCheckedChangeListener { _ , isChecked ->
            updateAppearance(isChecked)
            onChangeListener?.invoke(isChecked)
        }
    }

    fun setOnChangeListener(listener: ((Boolean) -> Unit)?) {
        onChangeListener = listener
    }

    private fun applyAttributes(attrs: AttributeSet?) {
        val typedArray = context.obtainStyledAttributes(attrs, ButtonStyleable.switchButton)
        // orEmpty turns a missing switchButtonText attribute into an empty label.
        binding.toggle.text = typedArray.getString(ButtonStyleable.switchButtonText).orEmpty()
        typedArray.recycle()
    }

    private fun updateAppearance(isChecked: Boolean) {
        binding.toggle.setTextColor(
            if (isChecked) {
                checkedColor
            } else {
                notCheckedColor
            }
        )
        // getFont may return null, and in that case a null typeface is passed on to the toggle.
        val typeface = if (isChecked) checkedTypeface else notCheckedTypeface
        binding.toggle.setTypeface(typeface)
    }

}
