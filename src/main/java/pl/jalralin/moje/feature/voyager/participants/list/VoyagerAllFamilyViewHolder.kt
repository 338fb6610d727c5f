/*
 * Binds a checkbox to VoyagerAllFamilyItem.isChecked. A user toggle flips the model flag and then
 * calls the change callback.
 */
package pl.jalralin.moje.feature.voyager.participants.list

import androidx.annotation.Keep
import androidx.recyclerview.widget.RecyclerView
import pl.jalralin.moje.feature.voyager.databinding.ItemVoyagerAllFamilyBinding
import voyager.list2.VoyagerAllFamilyItem

@Keep
class VoyagerAllFamilyViewHolder(private val binding: ItemVoyagerAllFamilyBinding) : RecyclerView.ViewHolder(binding.root) {

    fun bind(model: VoyagerAllFamilyItem, changeListener: () -> Unit) = with(binding) {
        // Clearing the old listener first stops the programmatic isChecked below from toggling a
        // recycled row's model.
        checkBox.setOnCheckedChangeListener(null)
        checkBox.isChecked = model.isChecked
        checkBox.setOnCheckedChangeListener { _, _ ->
            model.isChecked = model.isChecked.not()
            changeListener.invoke()
        }
    }

}
