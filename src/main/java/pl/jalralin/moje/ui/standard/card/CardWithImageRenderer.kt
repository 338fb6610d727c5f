/*
 * Adds card-with-image rows to a renderer-based RecyclerView. It declares CardWithImageListItem as
 * its model type and inflates the item binding into a CardWithImageViewHolder. On bind it passes
 * the model and the click callback given at construction to that holder.
 */
package pl.jalralin.moje.ui.standard.card

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.Keep
import card.CardWithImageListItem
import list.ListItem
import pl.jalralin.moje.ui.standard.databinding.ItemCardWithImageBinding
import pl.jalralin.moje.ui.standard.recyclerview.ViewRenderer

@Keep
class CardWithImageRenderer(
    private val context: Context,
    private val clickListener: (CardWithImageListItem) -> Unit
) : ViewRenderer<CardWithImageViewHolder> {
    override val modelClass = CardWithImageListItem::class

    override fun createViewHolder(parent: ViewGroup): CardWithImageViewHolder {
        // Passes false for attachToParent because RecyclerView adds the holder's view itself.
        return CardWithImageViewHolder(
            ItemCardWithImageBinding.inflate(
                LayoutInflater.from(context),
                parent,
                false
            )
        )
    }

    override fun bindView(model: ListItem, viewHolder: CardWithImageViewHolder) {
        // The cast throws ClassCastException if any other ListItem type reaches this renderer.
        viewHolder.bind(model as CardWithImageListItem, clickListener)
    }
}
