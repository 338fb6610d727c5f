/*
 * Renders SportConvenienceListItem rows: createViewHolder inflates the convenience layout into a
 * SportConvenienceViewHolder without attaching it to parent, and bindView hands the model to that
 * holder.
 */
package sport.details

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import kotlin.reflect.KClass
import list.ListItem
import pl.jalralin.moje.databinding.ItemDetailsSportConvenienceBinding
import pl.jalralin.moje.ui.standard.recyclerview.ViewRenderer

class SportConvenienceRenderer(private val context: Context) :
    ViewRenderer<SportConvenienceViewHolder> {
    override val modelClass: KClass<*> get() = SportConvenienceListItem::class

    /**
     * The cast throws ClassCastException for any other ListItem, so this renderer must only
     * receive models of modelClass.
     */
    override fun bindView(model: ListItem, viewHolder: SportConvenienceViewHolder) = viewHolder
        .bind(model as SportConvenienceListItem)

    override fun createViewHolder(parent: ViewGroup): SportConvenienceViewHolder =
        SportConvenienceViewHolder(
            ItemDetailsSportConvenienceBinding.inflate(
                LayoutInflater.from(context),
                parent,
                false
            )
        )
}
