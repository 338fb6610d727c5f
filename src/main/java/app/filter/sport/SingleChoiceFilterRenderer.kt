/*
 * Builds and binds SingleChoiceFilterItem rows. createViewHolder inflates the row binding with the
 * given context, bindView hands the item and callback to the holder, and modelClass names the
 * items this renderer claims.
 */
package app.filter.sport

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import kotlin.reflect.KClass

import pl.jalralin.moje.databinding.ItemFilterSportSingleChoiceBinding
import pl.jalralin.moje.ui.standard.recyclerview.ViewRenderer
import list.ListItem

class SingleChoiceFilterRenderer(
    private val context: Context,
    private val onSelectedFilterChange: (SingleChoiceFilterItem) -> Unit
) : ViewRenderer<SingleChoiceViewHolder> {

    override fun bindView(model: ListItem, viewHolder: SingleChoiceViewHolder) {
        // The cast throws for any other ListItem type, so routing must match modelClass.
        viewHolder.bind(model as SingleChoiceFilterItem, onSelectedFilterChange)
    }

    override fun createViewHolder(parent: ViewGroup): SingleChoiceViewHolder {
        val binding = ItemFilterSportSingleChoiceBinding.inflate(LayoutInflater.from(context), parent, false)
        return SingleChoiceViewHolder(binding)
    }

    override val modelClass: KClass<out ListItem> get() {
        return SingleChoiceFilterItem::class
    }
}
