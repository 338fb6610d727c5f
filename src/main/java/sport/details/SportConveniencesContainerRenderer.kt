/*
 * Renders the single convenience container row: modelClass names
 * SportConvenienceContainerListItem, createViewHolder inflates the container layout, and bindView
 * casts the model and passes it to SportConveniencesContainerViewHolder.bind.
 */
package sport.details

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import kotlin.reflect.KClass
import list.ListItem
import pl.jalralin.moje.databinding.ItemDetailsSportConveniencesContainerBinding
import pl.jalralin.moje.ui.standard.recyclerview.ViewRenderer

class SportConveniencesContainerRenderer(private val context: Context) :
    ViewRenderer<SportConveniencesContainerViewHolder> {
    override val modelClass: KClass<*> get() = SportConvenienceContainerListItem::class

    override fun bindView(model: ListItem, viewHolder: SportConveniencesContainerViewHolder) = viewHolder
        .bind(model as SportConvenienceContainerListItem)

    /**
     * attachToParent is false because the RecyclerView adds the view itself; passing parent still
     * supplies its layout parameters.
     */
    override fun createViewHolder(parent: ViewGroup): SportConveniencesContainerViewHolder =
        SportConveniencesContainerViewHolder(
            ItemDetailsSportConveniencesContainerBinding.inflate(
                LayoutInflater.from(context),
                parent,
                false
            )
        )
}
