/*
 * Renders plain-text sport rows by implementing ViewRenderer directly rather than extending
 * DefaultRenderer: createViewHolder inflates the plain-text binding into a
 * PlainTextSportViewHolder, and bindView hands each ListItem to that holder's bind. modelClass
 * names PlainTextSportListItem as the handled type.
 */
package pl.jalralin.moje.sport.views.common.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.Keep
import app.listitems.PlainTextSportListItem
import list.ListItem
import pl.jalralin.moje.databinding.ItemSportPlainTextBinding
import pl.jalralin.moje.ui.standard.recyclerview.ViewRenderer
import kotlin.reflect.KClass

@Keep
class PlainTextSportRenderer(private val context: Context) : ViewRenderer<PlainTextSportViewHolder> {
    override fun bindView(model: ListItem, viewHolder: PlainTextSportViewHolder) {
        // This is an unchecked cast, so a ListItem of any other type throws ClassCastException
        // here; only PlainTextSportListItem models may reach this renderer.
        viewHolder.bind(model as PlainTextSportListItem)
    }

    override fun createViewHolder(parent: ViewGroup): PlainTextSportViewHolder =
        ItemSportPlainTextBinding.inflate(LayoutInflater.from(context), parent, false)
                                 .let(::PlainTextSportViewHolder)

    override val modelClass: KClass<out PlainTextSportListItem> get() =
        PlainTextSportListItem::class

}
