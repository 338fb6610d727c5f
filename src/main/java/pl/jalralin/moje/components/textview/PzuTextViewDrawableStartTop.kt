/*
 * Text-with-icon view inflated into a LinearLayout. It is configured from XML attributes and
 * afterwards through setters for text, icon and sp text size.
 */
package pl.jalralin.moje.components.textview

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.core.content.res.getBooleanOrThrow
import androidx.core.content.res.getColorOrThrow
import androidx.core.content.res.getIntOrThrow
import androidx.core.content.res.getResourceIdOrThrow
import hy.TextStyles
import resources.Styleables
import ls.TextViewDrawableBinding

class PzuTextViewDrawableStartTop @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    // internals
    private val binding = TextViewDrawableBinding.inflate(LayoutInflater.from(context), this)

    init {
        applyAttributes(attrs)
    }

    private fun applyAttributes(attrs: AttributeSet?) {
        // Each optional attribute is read in its own try, so a missing one skips only its own
        // setting. A missing text becomes an empty string.
        context.obtainStyledAttributes(attrs, Styleables.TEXT_VIEW_DRAWABLE).also {
            binding.textView.text = it.getString(2) ?: ""
            try {
                binding.textView.setTextColor(
                    it.getColorOrThrow(1)
                )
            } catch (ex: IllegalArgumentException) {
                // no textColor set
            }
            try {
                // The attribute is read as a plain integer and the textSize setter treats it as
                // sp, so 14 gives 14sp.
                binding.textView.textSize = it.getIntOrThrow(0).toFloat()
            } catch (ex: IllegalArgumentException) {
                // no textSize set
            }
            try {
                binding.textView.apply {
                    // When the bold attribute is unset, neither style is applied, leaving the
                    // layout's default.
                    if (it.getBooleanOrThrow(4))
                        TextStyles.setBold(this)
                    else
                        TextStyles.setRegular(this)
                }
            } catch (ex: IllegalArgumentException) {
                // no textStyleBold set
            }
            try {
                binding.iconImageView.setImageResource(it.getResourceIdOrThrow(3))
                binding.iconImageView.visibility = View.VISIBLE
            } catch (ex: IllegalArgumentException) {
                // Without an icon resource the image is GONE, so it takes no space in the row.
                binding.iconImageView.visibility = View.GONE
            }
        }.recycle()
    }

    fun setIconResource(drawableResource: Int) {
        binding.iconImageView.setImageResource(drawableResource)
        // Makes the icon visible again even if the attributes had hidden it.
        binding.iconImageView.visibility = View.VISIBLE
    }

    fun setText(text: String) {
        binding.textView.text = text
    }

    fun setTextSize(sizeSp: Int) {
        // Uses the same sp unit as the XML textSize path.
        binding.textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp.toFloat())
    }
}
