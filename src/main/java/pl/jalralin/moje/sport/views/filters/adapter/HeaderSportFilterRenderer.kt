/*
 * Renders HeaderSportFilterItem rows by inflating the filter header layout into a
 * HeaderSportFilterViewHolder. Only getViewHolder and modelClass are defined here; everything else
 * comes from the DefaultRenderer base.
 */
package pl.jalralin.moje.sport.views.filters.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.Keep
import app.filter.sport.HeaderSportFilterItem
import kotlin.reflect.KClass
import list.ListItem
import pl.jalralin.moje.databinding.ItemFilterSportHeaderBinding
import pl.jalralin.moje.ui.standard.recyclerview.standard.DefaultRenderer

@Keep
class HeaderSportFilterRenderer(private val context: Context) : DefaultRenderer<HeaderSportFilterItem, HeaderSportFilterViewHolder>(context) {
    /**
     * Inflates with attachToRoot false, leaving it to the RecyclerView to add the row to parent.
     */
    override fun getViewHolder(parent: ViewGroup): HeaderSportFilterViewHolder =
        HeaderSportFilterViewHolder(
            ItemFilterSportHeaderBinding.inflate(LayoutInflater.from(context), parent, false)
        )

    override val modelClass: KClass<out ListItem> get() = HeaderSportFilterItem::class
}
