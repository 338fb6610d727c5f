/*
 * Binds a plain-text sport row's root margins and header text from its item.
 */
package pl.jalralin.moje.sport.views.common.adapter

import androidx.annotation.Keep
import androidx.recyclerview.widget.RecyclerView
import app.listitems.PlainTextSportListItem
import app.ui.ext.Margins
import app.ui.ext.applyMargins
import pl.jalralin.moje.databinding.ItemSportPlainTextBinding

@Keep
class PlainTextSportViewHolder(private val binding: ItemSportPlainTextBinding)
    : RecyclerView.ViewHolder(binding.root) {

    fun bind(item: PlainTextSportListItem) {
        // A null margin falls back to Margins(0) instead of being skipped, so a recycled row does
        // not keep the margins of the item it last showed.
        binding.root.applyMargins(item.margin ?: Margins(0))

        binding.text.text = item.header
    }

}
