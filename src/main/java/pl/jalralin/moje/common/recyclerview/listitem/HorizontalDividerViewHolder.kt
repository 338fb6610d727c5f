/*
 * Binds a divider row by applying the item's padding to the root view when one is given.
 */
package pl.jalralin.moje.common.recyclerview.listitem

import androidx.annotation.Keep
import databinding.HorizontalDividerBinding
import pl.jalralin.moje.common.recyclerview.standard.DefaultViewHolder
import ui.applyPadding

@Keep
class HorizontalDividerViewHolder(private val binding: HorizontalDividerBinding) : DefaultViewHolder<HorizontalDividerListItem>(binding.root) {

    override fun bindViewHolder(model: HorizontalDividerListItem) {
        // A null margin leaves whatever padding the view already has.
        model.margin?.let { binding.root.applyPadding(it) }
    }
}
