/*
 * Fills one hour-slot card with the formatted visit time, a description and an optional price, and
 * makes the card report its timeslot when tapped.
 */
package pl.jalralin.moje.health.views.visit.timeslothour.list

import androidx.annotation.Keep
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import dates.CalendarDateUtils
import app.ui.ext.onClick
import pl.jalralin.moje.databinding.ItemVisitTimeslotHourBinding
import pl.jalralin.moje.network.model.health.VisitDaySlotItem
import timeslot.TimeslotHourSlotModel

@Keep
class VisitTimeslotHourSlotViewHolder(private val binding: ItemVisitTimeslotHourBinding) : RecyclerView.ViewHolder(binding.root) {

    fun bind(model: TimeslotHourSlotModel, clickListener: (VisitDaySlotItem) -> Unit) {
        binding.secondText.text = CalendarDateUtils.formatTime(model.timeslot.visitTime).orEmpty()
        binding.firstText.text = model.description.orEmpty()
        // The price view is hidden when the price is null or blank, though its text is still set.
        binding.priceTextView.isVisible = !model.price.isNullOrBlank()
        binding.priceTextView.text = model.price
        // The click handler is set again on every bind, so a recycled holder reports the timeslot
        // of the model it currently shows.
        binding.cardView.onClick {
            clickListener(model.timeslot)
        }
    }
}
