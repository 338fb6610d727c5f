/*
 * Creates header row holders by inflating the header layout without attaching it to the parent.
 * The holder fills the row from its model, and the context goes both to the default renderer base
 * and to the inflater.
 */
package pl.jalralin.moje.ui.standard.recyclerview.listitem

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.Keep
import pl.jalralin.moje.ui.standard.databinding.ItemListHeaderBinding
import pl.jalralin.moje.ui.standard.recyclerview.standard.DefaultRenderer
import kotlin.reflect.KClass

@Keep
class ListHeaderRenderer(private val context: Context) : DefaultRenderer<HeaderListItem, ListHeaderViewHolder>(context) {
    override val modelClass: KClass<HeaderListItem> get() = HeaderListItem::class
    override fun getViewHolder(parent: ViewGroup): ListHeaderViewHolder {
        val view = ItemListHeaderBinding.inflate(LayoutInflater.from(context), parent, false)
        return ListHeaderViewHolder(view)
    }
}
