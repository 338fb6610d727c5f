/*
 * Applies every field of a TitleListItem to a recycled title row. Each property is reset on every
 * bind, so styling from an item shown earlier in the same view does not carry over. The row's
 * click is forwarded to the optional listener that the renderer passes in.
 */
package pl.jalralin.moje.ui.standard.recyclerview.listitem

import android.graphics.Typeface
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import androidx.annotation.Keep
import androidx.recyclerview.widget.RecyclerView
import androidx.core.content.ContextCompat
import app.ui.ext.applyMargins
import app.ui.ext.setOnClick
import pl.jalralin.moje.ui.standard.databinding.ItemListTitleBinding

@Keep
class TitleViewHolder(
    private val binding: ItemListTitleBinding
) : RecyclerView.ViewHolder(binding.root) {


    fun bind(model: TitleListItem, clickListener: (() -> Unit)? = null) {

        binding.titleTextView.text = model.text
        // A background id of 0, the default, clears the row background.
        binding.root.setBackgroundResource(model.backgroundResId)
        // textSize is taken as raw pixels, not scaled by sp.
        binding.titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, model.textSize.toFloat())
        binding.titleTextView.setTextColor(
            ContextCompat.getColor(binding.titleTextView.context, model.textColor)
        )
        if (model.textBold) binding.titleTextView.setTypeface(null, Typeface.BOLD)
        else binding.titleTextView.setTypeface(null, Typeface.NORMAL)
        // Applied after size, colour and typeface, so the appearance can override those values.
        if (model.textAppearanceRes != 0) binding.titleTextView.setTextAppearance(model.textAppearanceRes)
        // A value of zero removes any minimum height left over from a recycled item.
        binding.root.minimumHeight = model.minHeight
        // A marquee title runs on one line when it is longer than the row.
        if (model.isMarqueeEnabled) binding.titleTextView.apply { isSingleLine = true; ellipsize = TextUtils.TruncateAt.MARQUEE; isSelected = true }
        else binding.titleTextView.apply { isSingleLine = false; ellipsize = null; isSelected = false }


        // Set drawable
        if (model.drawableResId != null) {
            val drawableResId = model.drawableResId
            // Any position other than START or END, including null, clears the drawables.
            when (model.drawablePosition) {
                DrawablePosition.START ->
                    binding.titleTextView.setCompoundDrawablesWithIntrinsicBounds(drawableResId, 0, 0, 0)
                DrawablePosition.END ->
                    binding.titleTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, drawableResId, 0)
                else ->
                    binding.titleTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
            }
        } else {
            binding.titleTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
        }

        binding.titleTextView.applyMargins(model.margins)
        binding.titleTextView.gravity = when (model.shouldCenter) {
            true -> Gravity.CENTER
            false -> Gravity.START
        }

        // The handler is set on every bind; with a null listener a click does nothing.
        binding.root.setOnClick {
            clickListener?.invoke()
        }

    }
}
