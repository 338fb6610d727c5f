/*
 * Binds a TitleListItem onto the single title TextView, setting text, size, color, weight, icon,
 * margins and gravity. Each property is written on every bind, including the resets, so a recycled
 * row keeps nothing from its previous item.
 */
package pl.jalralin.moje.common.recyclerview.listitem

import android.graphics.Typeface
import android.util.TypedValue
import android.view.Gravity

import androidx.annotation.Keep
import androidx.core.content.ContextCompat

import util.ViewUtils

import databinding.ItemTitleBinding

import pl.jalralin.moje.common.recyclerview.standard.DefaultViewHolder

@Keep
class TitleViewHolder(private val binding: ItemTitleBinding): DefaultViewHolder<TitleListItem>(binding.root) {

    override fun bindViewHolder(model: TitleListItem) {
        binding.titleTextView.apply {
            setText(model.text)
            // The model's textSize is already in pixels, so the unit is PX rather than SP.
            setTextSize(TypedValue.COMPLEX_UNIT_PX, model.textSize.toFloat())
            setTextColor(ContextCompat.getColor(context, model.textColor))

            if (model.textBold) {
                setTypeface(null, Typeface.BOLD)
            } else {
                setTypeface(null, Typeface.NORMAL)
            }
        }

        // START fills the left slot and END fills the right slot. A null resource or a null
        // position clears all drawables, so a row that showed an icon and is then bound with
        // drawableResId = null ends up with none.
        model.drawableResId?.let { res ->
            when (model.drawablePosition) {
                DrawablePosition.START -> binding.titleTextView.setCompoundDrawablesWithIntrinsicBounds(res, 0, 0, 0)
                DrawablePosition.END -> binding.titleTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, res, 0)
                else -> binding.titleTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
            }
        } ?: binding.titleTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
        ViewUtils.setMargins(binding.titleTextView, model.margins)

        binding.titleTextView.gravity = if (model.shouldCenter) Gravity.CENTER else Gravity.START
    }
}
