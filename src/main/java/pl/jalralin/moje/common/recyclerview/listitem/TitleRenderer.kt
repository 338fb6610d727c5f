/*
 * Connects TitleListItem models to TitleViewHolder rows: DefaultRenderer calls getViewHolder to
 * inflate the title layout, and modelClass names the model type this renderer serves.
 */
package pl.jalralin.moje.common.recyclerview.listitem

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.annotation.Keep

import kotlin.reflect.KClass

import databinding.ItemTitleBinding

import pl.jalralin.moje.common.recyclerview.standard.DefaultRenderer

@Keep
class TitleRenderer(private val context: Context): DefaultRenderer<TitleListItem, TitleViewHolder>(context) {
    override fun getViewHolder(parent: ViewGroup): TitleViewHolder {
        // The view takes the parent's layout params but is not attached, because the list adds the
        // view itself.
        val binding = ItemTitleBinding.inflate(LayoutInflater.from(context), parent, false)
        return TitleViewHolder(binding)
    }

    override val modelClass: KClass<TitleListItem> get() = TitleListItem::class
}
