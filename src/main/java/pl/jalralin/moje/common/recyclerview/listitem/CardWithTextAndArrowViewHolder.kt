/*
 * Shows a CardWithTextAndArrowListItem's text on the card, applies its margins and wires taps to
 * the optional listener.
 */
package pl.jalralin.moje.common.recyclerview.listitem

import androidx.recyclerview.widget.RecyclerView
import app.ui.ext.applyMargins
import utils.setClickListener
import databinding.CardWithTextAndArrowBinding

class CardWithTextAndArrowViewHolder(
    private val binding: CardWithTextAndArrowBinding,
    private val onClickListener: ((CardWithTextAndArrowListItem) -> Unit)?
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(model: CardWithTextAndArrowListItem) {
        binding.card.setText(model.text)

        binding.card.applyMargins(model.customMargins)

        // The listener receives the model bound in this call; with no listener, a tap does
        // nothing.
        binding.card.setClickListener {
            onClickListener?.invoke(model)
        }
    }
}
