/*
 * Holds one sport card row for a PlaceholderItem model; only the binding's root view goes to the
 * base holder, and the binding itself is not kept.
 */
package pl.jalralin.moje.sport.views.subscriptions.list

import androidx.annotation.Keep
import pl.jalralin.moje.databinding.ItemListPzuSportCardBinding
import pl.jalralin.moje.ui.standard.recyclerview.standard.DefaultViewHolder
import app.subscription.PlaceholderItem

@Keep
class SportCardViewHolder(binding: ItemListPzuSportCardBinding) : DefaultViewHolder<PlaceholderItem>(binding.root) {

    override fun bindViewHolder(model: PlaceholderItem) {

    }

}
