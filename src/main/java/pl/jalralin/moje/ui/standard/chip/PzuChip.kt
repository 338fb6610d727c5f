/*
 * Pill-shaped label whose text comes from an XML attribute or from setText. Its text color follows
 * the view's selected state: the surface color while selected, the chip text color otherwise.
 */
package pl.jalralin.moje.ui.standard.chip

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import pl.jalralin.moje.ui.standard.databinding.ComponentPzuChipBinding
import resources.ColorRes
import resources.DrawableRes
import resources.StyleableRes

class PzuChip @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val binding = ComponentPzuChipBinding.inflate(
        LayoutInflater.from(context), this
    )

    init {
        binding.root.setBackgroundResource(DrawableRes.chipBackground)

        context.obtainStyledAttributes(attrs, StyleableRes.PzuChip).apply {
            // getText keeps any styling in the attribute's text, and a missing attribute yields
            // null.
            binding.textView.text = getText(StyleableRes.PzuChip_text)
            recycle()
        }
    }

    fun setText(text: String) {
        binding.textView.text = text
    }

    /**
     * The super call runs first so the view's own selected state is updated before the text color
     * is swapped.
     */
    override fun setSelected(selected: Boolean) {
        super.setSelected(selected)
        val textColor = if (selected) {
            ContextCompat.getColor(context, ColorRes.surface)
        } else {
            ContextCompat.getColor(context, ColorRes.chipText)
        }
        binding.textView.setTextColor(textColor)
    }
}
