/*
 * Shows each subscription owner as a checkbox row, writing toggles back into the item and passing
 * the row position to the listener. Assigning items redraws the whole list. Disabled rows show
 * unchecked and ignore card taps.
 */
package app.subscription.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.ext.setOnClick
import pl.jalralin.moje.databinding.ItemSportCodePersonBinding

class PersonAdapter(
		private val checkboxChangedListener: (position: Int, isChecked: Boolean) -> Unit,

		) : RecyclerView.Adapter<PersonAdapter.PersonViewHolder>() {
	var items: List<ChoosePersonArgument> = listOf()
		set(value) {
			field = value
			notifyDataSetChanged()
		}

	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PersonViewHolder {
		val binding = ItemSportCodePersonBinding.inflate(LayoutInflater.from(parent.context), parent, false)
		return PersonViewHolder(binding)
	}

	override fun onBindViewHolder(holder: PersonViewHolder, position: Int) {
		val item = items[position]
		holder.binding.checkBox.text = item.subscriptionDTO.ownerFullName
		holder.binding.checkBox.isEnabled = item.isEnabled
		// The old listener is removed first, so setting isChecked on a recycled holder does not
		// report a change for the previous item.
		holder.binding.checkBox.setOnCheckedChangeListener(null)
		holder.binding.checkBox.isChecked = item.isEnabled && item.isChecked
		holder.binding.checkBox.setOnCheckedChangeListener { _, isChecked ->
			item.isChecked = isChecked
			checkboxChangedListener.invoke(position, isChecked)
		}
		// Only enabled rows forward card taps to the checkbox; otherwise the handler is cleared so
		// a recycled holder keeps none.
		if (item.isEnabled) {
			holder.binding.personCardView.setOnClick {
				holder.binding.checkBox.performClick()
			}
		} else {
			holder.binding.personCardView.setOnClick(null)
		}
	}

	override fun getItemCount(): Int {
		return items.size
	}

	class PersonViewHolder(
			val binding: ItemSportCodePersonBinding,
	) : RecyclerView.ViewHolder(binding.root)
}
