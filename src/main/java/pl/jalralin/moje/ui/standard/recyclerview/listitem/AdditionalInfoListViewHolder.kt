package pl.jalralin.moje.ui.standard.recyclerview.listitem

import A1.b_2
import android.text.method.LinkMovementMethod
import android.view.Gravity
import androidx.recyclerview.widget.RecyclerView
import ext.applyMargins
import ext.onClick
import ext.removeUnderlines
import pl.jalralin.moje.ui.standard.databinding.ItemListAdditionalInfoBinding
import ui2.ClickAction

class AdditionalInfoListViewHolder(
    private val binding: ItemListAdditionalInfoBinding,
    private val onClickAction: ClickAction?
) : RecyclerView.ViewHolder(binding.root) {
    fun bind(model: AdditionalInfoListItem) {
        with(binding.infoText) {
            text = b_2.a(model.text, 0)
            removeUnderlines()
            movementMethod = LinkMovementMethod.getInstance()
            gravity = if (model.shouldCenter) Gravity.CENTER else Gravity.START
            onClick {
                onClickAction?.invoke()
            }
        }

        model.margins?.let { binding.root.applyMargins(it) }
    }
}
