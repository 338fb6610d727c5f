/*
 * Selectable chip view that inflates its own text layout and takes its initial label from the
 * first attribute of its styleable. Selection recolours that label, while the selector drawable
 * set as background covers the background.
 */
package pl.jalralin.moje.components.chip

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import databinding.PzuChipBinding
import pl.jalralin.moje.R
import resources.Styleables

class PzuChip @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {
    private val binding = PzuChipBinding.inflate(LayoutInflater.from(context), this)

    init {
        binding.root.setBackgroundResource(R.drawable.bg_pzu_chip_selector)
        context.obtainStyledAttributes(attrs, Styleables.PzuChip).apply {
            binding.chipText.text = getText(0)
            recycle()
        }
    }

    /**
     * Calling super first refreshes the drawable state, so the selector background and the text
     * colour change together.
     */
    override fun setSelected(selected: Boolean) {
        super.setSelected(selected)
        val textColor = when (selected) {
            true -> ContextCompat.getColor(context, R.color.white)
            else -> ContextCompat.getColor(context, R.color.pzuBlueLink)
        }
        binding.chipText.setTextColor(textColor)
    }

    fun setText(text: String) {
        binding.chipText.text = text
    }
}
