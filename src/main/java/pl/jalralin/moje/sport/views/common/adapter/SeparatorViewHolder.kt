/*
 * Binds a separator line whose only per-item setting is the margins of its root view.
 */
package pl.jalralin.moje.sport.views.common.adapter

import androidx.annotation.Keep
import app.listitems.SeparatorListItem
import app.ui.ext.applyMargins
import pl.jalralin.moje.databinding.LineSeparatorBinding
import pl.jalralin.moje.ui.standard.recyclerview.standard.DefaultViewHolder

@Keep
class SeparatorViewHolder(val binding: LineSeparatorBinding) :
    DefaultViewHolder<SeparatorListItem>(binding.root) {

    override fun bindViewHolder(model: SeparatorListItem) {
        // Margins are applied on every bind, so a reused separator takes the margins of its new
        // item.
        binding.root
            .applyMargins(model.margins)
    }

}
