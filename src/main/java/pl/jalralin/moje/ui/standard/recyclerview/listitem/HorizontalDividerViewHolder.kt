/*
 * Binds a divider row by pushing the model's optional margins onto the root view.
 */
package pl.jalralin.moje.ui.standard.recyclerview.listitem

import androidx.annotation.Keep
import app.ui.ext.applyMargins
import pl.jalralin.moje.ui.standard.databinding.ItemListHorizontalDividerBinding
import pl.jalralin.moje.ui.standard.recyclerview.standard.DefaultViewHolder

@Keep
class HorizontalDividerViewHolder(private val binding: ItemListHorizontalDividerBinding) :
    DefaultViewHolder<HorizontalDividerListItem>(binding.root) {

    override fun bindViewHolder(model: HorizontalDividerListItem) {
        // A null margin skips the call, so a recycled row keeps whatever margins it was last
        // given.
        model.margin?.let { binding.root.applyMargins(it) }
    }
}
