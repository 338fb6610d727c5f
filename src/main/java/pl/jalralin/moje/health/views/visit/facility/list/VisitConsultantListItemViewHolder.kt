/*
 * Holds a row that shows no model data; tapping its completeTheForm view calls the callback given
 * to bind.
 */
package pl.jalralin.moje.health.views.visit.facility.list

import androidx.annotation.Keep
import androidx.recyclerview.widget.RecyclerView
import pl.jalralin.moje.databinding.ItemVisitConsultantBinding
import extensions.setSafeOnClickListener

@Keep
class VisitConsultantListItemViewHolder(
    private val binding: ItemVisitConsultantBinding
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(clickListener: () -> Unit) {
        binding.completeTheForm.setSafeOnClickListener {
            clickListener.invoke()
        }
    }

}
