/*
 * Renders card-with-image rows in a recycler view: it inflates the item binding for each new
 * holder and passes each bound card model, with the shared click callback, to that holder.
 */
package pl.jalralin.moje.health.views.list

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.Keep
import cardlist.CardWithImageModel
import listmodel.ListModel
import pl.jalralin.moje.ui.standard.databinding.ItemCardWithImageBinding
import pl.jalralin.moje.ui.standard.recyclerview.ViewRenderer

@Keep
class CardWithImageRenderer(
    private val context: Context,
    private val clickListener: (CardWithImageModel) -> Unit
) : ViewRenderer<CardWithImageViewHolder> {

    override val modelClass = CardWithImageModel::class

    override fun createViewHolder(parent: ViewGroup) =
        CardWithImageViewHolder(
            ItemCardWithImageBinding.inflate(LayoutInflater.from(context), parent, false)
        )

    /**
     * The cast is unchecked, so any model that is not a CardWithImageModel throws here.
     */
    override fun bindView(
        model: ListModel,
        viewHolder: CardWithImageViewHolder
    ) = viewHolder.bind(model as CardWithImageModel, clickListener)
}
