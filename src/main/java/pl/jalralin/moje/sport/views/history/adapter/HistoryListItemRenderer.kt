/*
 * Serves HistoryListItem rows: createViewHolder inflates the history activities layout into a
 * HistoryListItemViewHolder. bindView passes each item together with the onSelectedHistoryItem
 * callback, which receives the row's ActivityHistoryModel when the row is tapped.
 */
package pl.jalralin.moje.sport.views.history.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.Keep
import historyitems.HistoryListItem
import pl.jalralin.moje.network.model.sport.ActivityHistoryModel
import kotlin.reflect.KClass
import list.ListItem
import pl.jalralin.moje.databinding.ItemHistorySportActivitiesBinding
import pl.jalralin.moje.ui.standard.recyclerview.ViewRenderer

@Keep
class HistoryListItemRenderer(
    private val context: Context,
    private val onSelectedHistoryItem: (ActivityHistoryModel) -> Unit
) : ViewRenderer<HistoryListItemViewHolder> {
    override fun bindView(model: ListItem, viewHolder: HistoryListItemViewHolder) {
        // The cast throws for any ListItem other than HistoryListItem, so only items matching
        // modelClass may reach this method.
        viewHolder.bind(model as HistoryListItem, onSelectedHistoryItem)
    }

    override fun createViewHolder(parent: ViewGroup): HistoryListItemViewHolder =
        HistoryListItemViewHolder(
            ItemHistorySportActivitiesBinding.inflate(LayoutInflater.from(context), parent, false)
        )

    override val modelClass: KClass<out ListItem> get() = HistoryListItem::class
}
