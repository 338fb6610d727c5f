/*
 * Holds one inflated info-text row and fills its text, icon and optional margins from a
 * VoyagerInfoTextListItem.
 */
package pl.jalralin.moje.feature.voyager.purpose.list

import voyager.info.VoyagerInfoTextListItem
import app.ui.ext.applyMargins

import androidx.annotation.Keep
import androidx.recyclerview.widget.RecyclerView

import pl.jalralin.moje.feature.voyager.databinding.ItemVoyagerInfoTextBinding

@Keep
class VoyagerInfoTextViewHolder(private val binding: ItemVoyagerInfoTextBinding) : RecyclerView.ViewHolder(binding.root) {

    fun bind(model: VoyagerInfoTextListItem) {
        with(binding) {
            text.text = model.title
            icon.setImageResource(model.icon)
            // When customMargins is null the margins are left unchanged, including any applied by
            // an earlier bind of this reused holder.
            model.customMargins?.let { customMargins ->
                rootLayout.applyMargins(customMargins)
            }
        }
    }
}
