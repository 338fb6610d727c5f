/*
 * A Material card that shows one text line. It inflates its own layout and applies styled
 * attributes once, at construction. The text comes from a styled attribute and can be replaced
 * later through setText. A text size is applied only when the layout provides one.
 */
package pl.jalralin.moje.components.card

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import androidx.core.content.res.getDimensionOrThrow
import com.google.android.material.card.MaterialCardView
import resources.Styleables
import ls.CardWithTextAndArrowBinding

class CardWithTextAndArrowView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : MaterialCardView(context, attrs, defStyleAttr) {

    private val binding = CardWithTextAndArrowBinding.inflate(LayoutInflater.from(context), this)

    init {
        applyAttributes(attrs)
    }

    private fun applyAttributes(attrs: AttributeSet?) {
        val styledAttributes = context.obtainStyledAttributes(
            attrs,
            Styleables.CardWithTextAndArrowView
        )
        // Index 1 is the text and index 0 is its size; missing text becomes an empty string.
        binding.textView.text = styledAttributes.getString(1) ?: ""
        try {
            // getDimensionOrThrow throws IllegalArgumentException when index 0 is absent. Catching
            // it keeps the text size set by the inflated layout, while a given dimension is
            // applied in raw pixels.
            binding.textView.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                styledAttributes.getDimensionOrThrow(0)
            )
        } catch (exception: IllegalArgumentException) {
            // we dont need to change text size
        }
        // Recycling happens after the try, so it runs whether or not a size was set.
        styledAttributes.recycle()
    }

    fun setText(text: String) {
        binding.textView.text = text
    }
}
