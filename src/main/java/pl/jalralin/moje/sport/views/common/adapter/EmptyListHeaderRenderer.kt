/*
 * Builds view holders for empty-list header items: getViewHolder inflates the header layout
 * binding and wraps it in an EmptyListHeaderViewHolder, while modelClass names
 * EmptyListHeaderListItem as the model type, the same type given as DefaultRenderer's first type
 * argument.
 */
package pl.jalralin.moje.sport.views.common.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.Keep
import app.listitems.EmptyListHeaderListItem
import pl.jalralin.moje.databinding.ItemSportEmptyListHeaderBinding
import pl.jalralin.moje.ui.standard.recyclerview.standard.DefaultRenderer
import kotlin.reflect.KClass

@Keep
class EmptyListHeaderRenderer(private val context: Context) :
    DefaultRenderer<EmptyListHeaderListItem, EmptyListHeaderViewHolder>(context) {

    /**
     * attachToRoot is false, so the parent only supplies layout params and the list attaches the
     * row itself.
     */
    override fun getViewHolder(parent: ViewGroup): EmptyListHeaderViewHolder =
        ItemSportEmptyListHeaderBinding.inflate(LayoutInflater.from(context), parent, false)
                                       .let(::EmptyListHeaderViewHolder)

    override val modelClass: KClass<out EmptyListHeaderListItem> get() =
        EmptyListHeaderListItem::class

}
