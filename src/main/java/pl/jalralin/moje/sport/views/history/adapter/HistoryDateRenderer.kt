/*
 * Supplies date header rows for the history list: it inflates the history date layout into a
 * HistoryDateViewHolder and declares HistoryDateItem as its model type, relying on DefaultRenderer
 * for the rest.
 */
package pl.jalralin.moje.sport.views.history.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.Keep
import historyitems.HistoryDateItem
import kotlin.reflect.KClass
import list.ListItem
import pl.jalralin.moje.databinding.ItemHistorySportDateBinding
import pl.jalralin.moje.ui.standard.recyclerview.standard.DefaultRenderer

@Keep
class HistoryDateRenderer(private val context: Context) : DefaultRenderer<HistoryDateItem, HistoryDateViewHolder>(context) {
    override fun getViewHolder(parent: ViewGroup): HistoryDateViewHolder =
        HistoryDateViewHolder(
            ItemHistorySportDateBinding.inflate(LayoutInflater.from(context), parent, false)
        )

    /**
     * Ties this renderer to HistoryDateItem rows only.
     */
    override val modelClass: KClass<out ListItem> get() = HistoryDateItem::class
}
