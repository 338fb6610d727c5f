/*
 * Creates view holders for horizontal divider rows. The renderer inflates the divider layout into
 * a new holder. Binding is left to the holder and to the default renderer base, which receives the
 * same context.
 */
package pl.jalralin.moje.ui.standard.recyclerview.listitem

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.Keep
import pl.jalralin.moje.ui.standard.databinding.ItemListHorizontalDividerBinding
import pl.jalralin.moje.ui.standard.recyclerview.standard.DefaultRenderer
import kotlin.reflect.KClass

@Keep
class HorizontalDividerRenderer(private val context: Context) : DefaultRenderer<HorizontalDividerListItem, HorizontalDividerViewHolder>(context) {
    override val modelClass: KClass<HorizontalDividerListItem> get() = HorizontalDividerListItem::class
    override fun getViewHolder(parent: ViewGroup): HorizontalDividerViewHolder {
        // attachToParent is false, so the parent only supplies layout params and the list attaches
        // the row itself.
        val view = ItemListHorizontalDividerBinding.inflate(
            LayoutInflater.from(context),
            parent,
            false
        )
        return HorizontalDividerViewHolder(view)
    }
}
