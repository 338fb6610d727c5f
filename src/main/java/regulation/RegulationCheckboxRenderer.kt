/*
 * Plugs checkbox declaration rows into a renderer-based list. createViewHolder inflates the row
 * layout and wraps it in a RegulationCheckboxViewHolder. bindView hands each
 * RegulationCheckboxListItem to that holder along with the single listener given to this renderer.
 * modelClass ties the renderer to that item type.
 */
package regulation

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import list.ListItem
import pl.jalralin.moje.ui.standard.databinding.ItemListStatementCheckboxBinding
import pl.jalralin.moje.ui.standard.recyclerview.ViewRenderer

internal class RegulationCheckboxRenderer(
        private val context: Context,
        private val checkBoxListener: (Boolean) -> Unit
) : ViewRenderer<RegulationCheckboxViewHolder> {

    override fun bindView(model: ListItem, viewHolder: RegulationCheckboxViewHolder) {
        // The cast throws ClassCastException for any other ListItem, so only models of modelClass
        // may reach this renderer.
        viewHolder.bind(
                model = model as RegulationCheckboxListItem,
                checkBoxListener = checkBoxListener
        )
    }

    override fun createViewHolder(parent: ViewGroup): RegulationCheckboxViewHolder {
        // Passing parent with attachToRoot false lets the layout params resolve while leaving the
        // list to attach the row itself.
        val binding = ItemListStatementCheckboxBinding.inflate(
                LayoutInflater.from(context),
                parent,
                false
        )
        return RegulationCheckboxViewHolder(binding)
    }

    override val modelClass get() = RegulationCheckboxListItem::class
}
