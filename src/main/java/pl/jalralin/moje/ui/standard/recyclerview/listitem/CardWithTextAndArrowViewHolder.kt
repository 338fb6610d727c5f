package pl.jalralin.moje.ui.standard.recyclerview.listitem

import androidx.recyclerview.widget.RecyclerView
import app.ui.ext.applyMargins
import ext.onClick
import pl.jalralin.moje.ui.standard.databinding.ItemListCardWithTextAndArrowBinding
import ui2.ClickListener

class CardWithTextAndArrowViewHolder(
    private val binding: ItemListCardWithTextAndArrowBinding,
    private val onClickListener: ClickListener?
) : RecyclerView.ViewHolder(binding.root) {
    fun bind(model: CardWithTextAndArrowListItem) {
        with(binding.card) {
            setText(model.text)
            applyMargins(model.customMargins)
            onClick {
                onClickListener?.invoke(model)
            }
        }
    }
}
