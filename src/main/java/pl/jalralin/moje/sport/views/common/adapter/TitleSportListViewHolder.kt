/*
 * Binds a sport list title row by writing the model's title into the layout's title view.
 */
package pl.jalralin.moje.sport.views.common.adapter

import androidx.annotation.Keep
import app.listitems.TitleSportModel
import pl.jalralin.moje.databinding.ItemSportTitleBinding
import pl.jalralin.moje.ui.standard.recyclerview.standard.DefaultViewHolder

@Keep
class TitleSportListViewHolder(private val binding: ItemSportTitleBinding) : DefaultViewHolder<TitleSportModel>(binding.root) {

    override fun bindViewHolder(model: TitleSportModel) {
        // The title is set on every bind, replacing the text that a recycled holder showed before.
        binding.title.text = model.title
    }

}
