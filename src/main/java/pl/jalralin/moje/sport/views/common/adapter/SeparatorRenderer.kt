/*
 * Creates separator holders: getViewHolder inflates the line separator layout into a
 * SeparatorViewHolder, and modelClass names SeparatorListItem, the model type that DefaultRenderer
 * is parameterised with.
 */
package pl.jalralin.moje.sport.views.common.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.Keep
import app.listitems.SeparatorListItem
import pl.jalralin.moje.databinding.LineSeparatorBinding
import pl.jalralin.moje.ui.standard.recyclerview.standard.DefaultRenderer
import kotlin.reflect.KClass

@Keep
class SeparatorRenderer(private val context: Context) : DefaultRenderer<SeparatorListItem, SeparatorViewHolder>(context) {

    /**
     * attachToRoot is false, which leaves attaching the row to the list.
     */
    override fun getViewHolder(parent: ViewGroup): SeparatorViewHolder =
        LineSeparatorBinding.inflate(LayoutInflater.from(context), parent, false)
                            .let(::SeparatorViewHolder)

    override val modelClass: KClass<out SeparatorListItem> get() = SeparatorListItem::class

}
