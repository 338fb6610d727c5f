/*
 * Binds a primary button's text and click action from its model.
 */
package pl.jalralin.moje.sport.views.common.adapter

import androidx.annotation.Keep
import app.listitems.PrimaryButtonModel
import pl.jalralin.moje.databinding.ItemPrimaryButtonBinding
import pl.jalralin.moje.ui.standard.recyclerview.standard.DefaultViewHolder

@Keep
class PrimaryButtonViewHolder(private val binding: ItemPrimaryButtonBinding) :
    DefaultViewHolder<PrimaryButtonModel>(binding.root) {

    override fun bindViewHolder(model: PrimaryButtonModel) {
        binding.primaryButton.apply {
            text = model.textConfig
            // Setting a listener replaces the previous one, so a recycled holder calls only the
            // current model's onClick.
            setOnClickListener { model.onClick() }
        }
    }

}
