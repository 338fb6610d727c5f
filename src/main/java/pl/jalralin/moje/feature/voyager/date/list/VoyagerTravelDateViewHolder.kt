/*
 * Shows an item's start and end dates in dotted format, or empty text when a date is null. Clicks
 * on either field go to the matching callback together with the bound item.
 */
package pl.jalralin.moje.feature.voyager.date.list

import androidx.annotation.Keep
import androidx.recyclerview.widget.RecyclerView
import app.ui.ext.setOnClick
import pl.jalralin.moje.feature.voyager.databinding.ItemVoyagerTravelDateBinding
import util.date.DateUtils
import voyager.list.VoyagerTravelDateListItem

@Keep
class VoyagerTravelDateViewHolder(private val binding: ItemVoyagerTravelDateBinding) : RecyclerView.ViewHolder(binding.root) {

    fun bind(model: VoyagerTravelDateListItem, startDateClickListener: (VoyagerTravelDateListItem) -> Unit, endDateClickListener: (VoyagerTravelDateListItem) -> Unit) = with(binding) {
        startDate.setText(model.startDate?.let { DateUtils.formatDotted(it) } ?: "")
        // Click handlers are set again on every bind, so a recycled holder reports only the item
        // it currently shows.
        startDate.setOnClick {
            startDateClickListener.invoke(model)
        }

        dateEndEditText.setText(model.endDate?.let { DateUtils.formatDotted(it) } ?: "")
        dateEndEditText.setOnClick {
            endDateClickListener.invoke(model)
        }
    }
}
