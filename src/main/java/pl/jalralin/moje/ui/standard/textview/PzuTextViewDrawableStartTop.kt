/*
 * A LinearLayout that shows a text view with a leading icon, configured from XML attributes and
 * changed later through its setters. The binding is inflated into this layout first, and then the
 * init block reads the styled attributes. Each optional attribute is read with an "OrThrow" getter
 * whose exception is caught, so a missing attribute leaves the inflated default in place. The icon
 * is the one exception: when it is missing, the icon view is hidden.
 */
package pl.jalralin.moje.ui.standard.textview

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.annotation.DimenRes
import androidx.annotation.DrawableRes
import androidx.core.content.res.getBooleanOrThrow
import androidx.core.content.res.getColorOrThrow
import androidx.core.content.res.getDimensionOrThrow
import androidx.core.content.res.getResourceIdOrThrow
import pl.jalralin.moje.ui.standard.databinding.ComponentPzuTextViewDrawableStartTopBinding
import resources.ButtonStyleable
import app.ui.ext.setBold
import app.ui.ext.setNormalStyle

class PzuTextViewDrawableStartTop @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * This must be declared before the init block, because property initializers and init blocks
     * run in source order and applyAttributes needs the binding.
     */
    private val binding = ComponentPzuTextViewDrawableStartTopBinding.inflate(LayoutInflater.from(context), this)

    init {
        applyAttributes(attrs)
    }

    private fun applyAttributes(attrs: AttributeSet?) {
        context.obtainStyledAttributes(attrs, ButtonStyleable.PzuTextViewDrawableStartTop).also { arr ->
            binding.textView.text = arr.getString(ButtonStyleable.PzuTextViewDrawableStartTop_text).orEmpty()
            try {
                // getColorOrThrow throws IllegalArgumentException when the attribute is absent,
                // and the empty catch keeps the color from the inflated layout.
                binding.textView.setTextColor(arr.getColorOrThrow(ButtonStyleable.PzuTextViewDrawableStartTop_textColor))
            } catch (_: IllegalArgumentException) {
            }
            try {
                // getDimension already converts dp or sp to pixels, so COMPLEX_UNIT_PX stops the
                // size from being scaled twice. For example, 16sp at a scale of 2 gives 32px.
                binding.textView.setTextSize(
                    TypedValue.COMPLEX_UNIT_PX,
                    arr.getDimensionOrThrow(ButtonStyleable.PzuTextViewDrawableStartTop_textSize))
            } catch (_: IllegalArgumentException) {
            }
            try {
                // When the bold attribute is absent, neither style call runs, so the inflated
                // typeface stays.
                if (arr.getBooleanOrThrow(ButtonStyleable.PzuTextViewDrawableStartTop_bold)) {
                    binding.textView.setBold()
                } else {
                    binding.textView.setNormalStyle()
                }
            } catch (_: IllegalArgumentException) {
            }
            try {
                // A missing icon makes the view GONE instead of leaving an empty slot.
                binding.iconImageView.setImageResource(arr.getResourceIdOrThrow(ButtonStyleable.PzuTextViewDrawableStartTop_icon))
                binding.iconImageView.visibility = VISIBLE
            } catch (_: IllegalArgumentException) {
                binding.iconImageView.visibility = GONE
            }
            arr.recycle()
        }
    }

    /**
     * This always makes the icon visible, even when the attributes had set it to GONE.
     */
    fun setIconResource(@DrawableRes resId: Int){
        binding.iconImageView.setImageResource(resId)
        binding.iconImageView.visibility = VISIBLE
    }

    var text: String
        get() = binding.textView.text.toString()
        set(value) {
            binding.textView.text = value
        }

    /**
     * resources.getDimension resolves the unit, so a 12sp resource on a density-2 screen gives
     * 24px.
     */
    fun setTextSize(@DimenRes dimenRes: Int) {
        // The value is applied as a raw pixel size
        val size = resources.getDimension(dimenRes)
        binding.textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size)
    }
}
