/*
 * Adapter renderer for StatementItem. It inflates the info-with-icon layout into a
 * StatementItemViewHolder and passes each model to that holder's bind.
 */
package app.ixtebex

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import list.ListItem
import pl.jalralin.moje.databinding.ItemInfoWithIconBinding
import pl.jalralin.moje.ui.standard.recyclerview.ViewRenderer

class StatementItemRenderer(private val context: Context): ViewRenderer<StatementItemViewHolder> {
    override val modelClass get() = StatementItem::class

    override fun bindView(model: ListItem, viewHolder: StatementItemViewHolder) {
        // The cast throws if a model of any other class reaches this renderer.
        viewHolder.bind(model as StatementItem)
    }

    override fun createViewHolder(parent: ViewGroup): StatementItemViewHolder {
        // attachToRoot is false because the RecyclerView attaches the row itself.
        val infoWithIconBinding = ItemInfoWithIconBinding.inflate(
            LayoutInflater.from(context),
            parent,
            false
        )
        return StatementItemViewHolder(infoWithIconBinding)
    }
}
