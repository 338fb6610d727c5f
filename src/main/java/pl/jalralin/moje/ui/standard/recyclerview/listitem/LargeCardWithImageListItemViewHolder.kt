/*
 * Fills a large card row from its model, hiding each optional text part that is null or blank.
 */
package pl.jalralin.moje.ui.standard.recyclerview.listitem

import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.ui.ext.applyMargins
import app.ui.ext.setOnClick
import pl.jalralin.moje.ui.standard.databinding.ItemListLargeCardWithButtonAndImageBinding

class LargeCardWithImageListItemViewHolder(private val binding: ItemListLargeCardWithButtonAndImageBinding) :
    RecyclerView.ViewHolder(binding.root) {
    fun bind(item: LargeCardWithButtonAndImageListItem, clickListener: () -> Unit) {
        // Text and visibility are both set on every bind, so a recycled row never shows an earlier
        // card's text; a title of "  " is set as text but the view is hidden.
        binding.cardTitleTextView.text = item.title.orEmpty()
        binding.cardTitleTextView.isVisible = !item.title.isNullOrBlank()

        binding.cardDescriptionTextView.text = item.description.orEmpty()
        binding.cardDescriptionTextView.isVisible = !item.description.isNullOrBlank()

        binding.image.setImageResource(item.imageRes)

        binding.cardButton.isVisible = !item.buttonText.isNullOrBlank()
        binding.cardButton.text = item.buttonText.orEmpty()
        // The listener is attached on every bind, even when the button is hidden.
        binding.cardButton.setOnClick { clickListener() }

        // With null margins the row keeps the margins it last had.
        item.margins?.let { binding.root.applyMargins(it) }
    }
}
