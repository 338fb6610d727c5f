/*
 * Fills one card-with-image row from its model on every bind: title, optional description, title
 * size, check box, image, click handler and content description.
 */
package pl.jalralin.moje.health.views.list

import android.util.TypedValue
import androidx.annotation.Keep
import androidx.core.content.ContextCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import cardlist.CardWithImageModel
import extensions.applyContentDescription
import app.ui.ext.onClick
import pl.jalralin.moje.R
import pl.jalralin.moje.ui.standard.databinding.ItemCardWithImageBinding

@Keep
class CardWithImageViewHolder(
    private val binding: ItemCardWithImageBinding
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(
        model: CardWithImageModel,
        clickListener: (CardWithImageModel) -> Unit
    ): Unit = with(binding) {
        subtitle.text = model.title
        // A null or blank description hides the view, but its text is still assigned.
        description.isVisible = !model.description.isNullOrBlank()
        description.text = model.description
        // Selectable cards use a smaller title to make room for the check box
        if (model.isSelectable) {
            subtitle.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                root.resources.getDimension(R.dimen.text_size_20)
            )
        } else {
            // Both branches set the size explicitly, so a recycled holder never keeps a previous
            // card's title size.
            subtitle.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                root.resources.getDimension(R.dimen.text_size_24)
            )
        }
        // The checked state is written even when the box is hidden, so recycled rows do not keep
        // old state.
        cardCheckBox.isGone = !model.isSelectable
        cardCheckBox.isChecked = model.isChecked
        image.setImageDrawable(ContextCompat.getDrawable(root.context, model.imageRes))

        card.onClick { clickListener.invoke(model) }
        card.applyContentDescription(model.contentDescription)
    }
}
