/*
 * Binds one card row by setting its text and margins and wiring taps to report the bound model to
 * the optional listener.
 */
package pl.jalralin.moje.ui.standard.recyclerview.listitem

import androidx.recyclerview.widget.RecyclerView
import app.ui.ext.applyMargins
import app.ui.ext.onClick
import pl.jalralin.moje.ui.standard.databinding.ItemListCardWithTextAndArrowBinding

class CardWithTextAndArrowViewHolder(
    private val binding: ItemListCardWithTextAndArrowBinding,
    private val onClickListener: ((CardWithTextAndArrowListItem) -> Unit)?
) : RecyclerView.ViewHolder(binding.root) {
    fun bind(model: CardWithTextAndArrowListItem) {
        with(binding.card) {
            setText(model.text)
            applyMargins(model.customMargins)
            onClick {
                // The lambda captures this bind call's model; with a null listener a tap does
                // nothing.
                onClickListener?.invoke(model)
            }
        }
    }
}
