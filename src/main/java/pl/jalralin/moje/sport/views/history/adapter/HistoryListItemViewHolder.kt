/*
 * Fills one history row with the item's title and subtitle and makes the whole row clickable,
 * reporting the item's ActivityHistoryModel to the supplied callback.
 */
package pl.jalralin.moje.sport.views.history.adapter

import androidx.annotation.Keep
import androidx.recyclerview.widget.RecyclerView
import app.ui.ext.setOnClick
import historyitems.HistoryListItem
import pl.jalralin.moje.network.model.sport.ActivityHistoryModel
import pl.jalralin.moje.databinding.ItemHistorySportActivitiesBinding

@Keep
class HistoryListItemViewHolder(
    private val binding: ItemHistorySportActivitiesBinding
): RecyclerView.ViewHolder(binding.root) {
    fun bind(model: HistoryListItem, onSelectedHistoryItem: (ActivityHistoryModel) -> Unit) {
        binding.subtitleText.text = model.subtitle
        binding.titleText.text = model.title
        // The handler is replaced on every bind, so a recycled row reports the model it was last
        // bound to.
        binding.rootLayout.setOnClick {
            onSelectedHistoryItem.invoke(model.item)
        }
    }
}
