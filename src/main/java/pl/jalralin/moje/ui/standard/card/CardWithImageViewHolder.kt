/*
 * Fills one card row from a CardWithImageListItem. The title, description, checkbox, icon, click
 * action and margins are all set again on every bind, so a recycled holder keeps none of its
 * previous item's content.
 */
package pl.jalralin.moje.ui.standard.card

import android.util.TypedValue
import android.view.View
import androidx.annotation.Keep
import androidx.recyclerview.widget.RecyclerView
import app.ui.ext.applyMargins
import app.ui.ext.setOnClick
import card.CardWithImageListItem
import androidx.appcompat.content.res.AppCompatResources
import pl.jalralin.moje.ui.standard.databinding.ItemCardWithImageBinding
import resources.DimenResources

@Keep
class CardWithImageViewHolder(private val binding: ItemCardWithImageBinding) : RecyclerView.ViewHolder(binding.root) {
    fun bind(model: CardWithImageListItem, clickListener: (CardWithImageListItem) -> Unit) {
        binding.title.text = model.title
        binding.description.apply {
            // The description is hidden with GONE, taking no space, when it is null, empty or only
            // whitespace; its text is still assigned below.
            visibility = if (!model.description.isNullOrBlank()) View.VISIBLE else View.GONE
        }
        binding.description.text = model.description

        if (model.isCheckable) {
            // getDimension returns pixels, hence COMPLEX_UNIT_PX; checkable cards use their own
            // title size.
            binding.title.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                binding.root.resources.getDimension(DimenResources.checkableTitleTextSize)
            )
        } else {
            binding.title.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                binding.root.resources.getDimension(DimenResources.titleTextSize)
            )
        }

        binding.cardCheckBox.apply {
            visibility = if (model.isCheckable) View.VISIBLE else View.GONE
        }
        binding.cardCheckBox.isChecked = model.isChecked
        binding.iconImage.setImageDrawable(
            AppCompatResources.getDrawable(binding.root.context, model.imageRes)
        )

        // The listener is replaced on each bind and captures this model, so a recycled card
        // reports its current item.
        binding.card.setOnClick {
            clickListener.invoke(model)
        }
        binding.card.applyMargins(model.customMargins)
    }
}
