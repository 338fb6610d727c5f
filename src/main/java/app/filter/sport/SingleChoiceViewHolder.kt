/*
 * Shows an item's name and checked state in a checkbox. On click, it flips the item's isChecked in
 * place and then passes that same item to the callback.
 */
package app.filter.sport

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import app.ui.ext.setOnClick

import pl.jalralin.moje.databinding.ItemFilterSportSingleChoiceBinding

class SingleChoiceViewHolder(
    private val binding: ItemFilterSportSingleChoiceBinding
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(
        item: SingleChoiceFilterItem,
        onSelectedFilterChange: (SingleChoiceFilterItem) -> Unit
    ) {
        binding.apply {
            filterCheckbox.text = item.name
            filterCheckbox.isChecked = item.isChecked
            // The listener is replaced on every bind, so a recycled row acts on its current item.
            filterCheckbox.setOnClick { toggleAndNotify(item, onSelectedFilterChange, it) }
        }
    }

    private fun toggleAndNotify(
        item: SingleChoiceFilterItem,
        onSelectedFilterChange: (SingleChoiceFilterItem) -> Unit,
        view: View?
    ) {
        // The model object is mutated rather than copied, so every holder of it sees the new
        // state.
        item.isChecked = !item.isChecked
        onSelectedFilterChange(item)
    }
}
