/*
 * Creates title header row holders by inflating the title header layout unattached to the parent,
 * so the list adds the view itself. The holder binds the model, and the context is shared with the
 * default renderer base.
 */
package pl.jalralin.moje.ui.standard.recyclerview.listitem

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.Keep
import pl.jalralin.moje.ui.standard.databinding.ItemListPzuTitleHeaderBinding
import pl.jalralin.moje.ui.standard.recyclerview.standard.DefaultRenderer
import kotlin.reflect.KClass

@Keep
class PzuTitleHeaderRenderer(private val context: Context) : DefaultRenderer<PzuTitleHeaderListItem, PzuTitleHeaderViewHolder>(context) {
    override val modelClass: KClass<PzuTitleHeaderListItem> get() = PzuTitleHeaderListItem::class
    override fun getViewHolder(parent: ViewGroup): PzuTitleHeaderViewHolder {
        val view =
            ItemListPzuTitleHeaderBinding.inflate(LayoutInflater.from(context), parent, false)
        return PzuTitleHeaderViewHolder(view)
    }
}
