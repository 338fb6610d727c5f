/*
 * Fills a timeslot header row with the formatted date, the title and a note about which visit
 * types are available, all read from the model on each bind.
 */
package pl.jalralin.moje.health.views.visit.timeslothour.list

import androidx.annotation.Keep
import androidx.recyclerview.widget.RecyclerView
import dates.CalendarDateUtils
import pl.jalralin.moje.R
import pl.jalralin.moje.databinding.ItemVisitTimeslotHeaderBinding
import timeslot.TimeslotHourHeaderModel
import visittype.getDisplayName

@Keep
class VisitTimeslotHourHeaderViewHolder(private val binding: ItemVisitTimeslotHeaderBinding) : RecyclerView.ViewHolder(binding.root) {

    fun bind(model: TimeslotHourHeaderModel) {
        binding.secondText.text = model.title.orEmpty()
        // A null date is formatted as an empty string, and a null formatting result leaves the
        // text empty.
        binding.firstText.text = CalendarDateUtils.formatDate(model.date.orEmpty()).orEmpty()
        // No visit types shows the "no available time" text. Exactly one type shows the "only
        // available" text, a space and that type's display name in lowercase, so a display name of
        // "Phone" ends in " phone". Two or more types show nothing.
        binding.thirdText.text = when {
            model.visitTypes.isEmpty() -> {
                binding.root.context.getString(R.string.visit_no_available_time)
            }
            model.visitTypes.size == 1 -> {
                val type = model.visitTypes.first()
                val typeName = type.getDisplayName(binding.root.context).lowercase()
                binding.root.context.getString(R.string.visit_only_available) + " " + typeName
            }
            else -> {
                ""
            }
        }
    }
}
