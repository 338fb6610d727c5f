/*
 * Card view showing a single text. Its content and optional size come from XML attributes read
 * through ButtonStyleable at construction, and setText can change the text later.
 */
package pl.jalralin.moje.ui.standard.card

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import com.google.android.material.card.MaterialCardView
import pl.jalralin.moje.ui.standard.databinding.ComponentCardWithTextAndArrowBinding
import resources.ButtonStyleable
import androidx.core.content.res.getDimensionOrThrow

class CardWithTextAndArrowView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : MaterialCardView(context, attrs, defStyleAttr) {
    /**
     * Inflates the layout with this card as the parent, so its views become children of the card.
     */
    private val binding = ComponentCardWithTextAndArrowBinding.inflate(
        LayoutInflater.from(context),
        this
    )

    init {
        applyAttributes(attrs)
    }

    private fun applyAttributes(attrs: AttributeSet?) {
        context.obtainStyledAttributes(attrs, ButtonStyleable.attrs).also {
            // A missing text attribute gives an empty string instead of null.
            binding.text.text = it.getString(ButtonStyleable.text) ?: ""
            try {
                // getDimensionOrThrow throws IllegalArgumentException when the attribute is
                // absent; catching it keeps the layout's default text size.
                binding.text.setTextSize(
                    TypedValue.COMPLEX_UNIT_PX,
                    it.getDimensionOrThrow(ButtonStyleable.textSize)
                )
            } catch (e: IllegalArgumentException) {
                // NOTE: if you omitted the attribute, do not do anything
            }
        }.recycle()
    }

    fun setText(text: String) {
        binding.text.text = text
    }
}
