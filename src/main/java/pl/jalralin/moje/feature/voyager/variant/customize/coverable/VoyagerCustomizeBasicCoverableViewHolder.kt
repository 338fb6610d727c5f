/*
 * Binds a basic coverable row made of a label, a spinner of options and an optional checkbox.
 * Every user change is written back into the BasicCoverableListItem, so a rebind restores the same
 * state. bind restores the spinner selection and runs updateCheckBoxState for it before it sets
 * the checkbox's visibility, checked state and listener from the model.
 */
package pl.jalralin.moje.feature.voyager.variant.customize.coverable

import androidx.annotation.Keep
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.coverable.BasicCoverableListItem
import pl.jalralin.moje.feature.voyager.databinding.ItemVoyagerCustomizeBasicCoverableBinding
import pl.jalralin.moje.network.model.voyager.CoverableCode
import resources.CoverageStrings

@Keep
class VoyagerCustomizeBasicCoverableViewHolder(
    private val binding: ItemVoyagerCustomizeBasicCoverableBinding,
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(model: BasicCoverableListItem) {
        binding.label.text = model.label

        // Each spinner choice is stored as selectedKey and re-evaluates whether the checkbox may
        // be used.
        binding.spinner.setItems(model.options) { item ->
            model.selectedKey = item.key
            updateCheckBoxState(spinnerSelectedKey = item.key, model)
            true
        }

        // The listener is cleared first because holders are reused; otherwise the isChecked writes
        // below would reach the previous item's model.
        binding.checkBox.setOnCheckedChangeListener(null)
        // A recycled row may still be disabled from an earlier luggage item; updateCheckBoxState
        // below may disable it again.
        binding.checkBox.isEnabled = true
        model.selectedKey?.let {
            binding.spinner.selectByKey(it)
            updateCheckBoxState(spinnerSelectedKey = it, model)
        }

        binding.checkBox.text = if (model.code == CoverableCode.IETravelLuggage)
            binding.root.resources.getString(CoverageStrings.voyager_luggage_checkbox_label)
        else ""
        // A null checked value means the item has no checkbox, so it is hidden;
        // updateCheckBoxState ignores such items too.
        binding.checkBox.isVisible = model.checked != null
        binding.checkBox.isChecked = model.checked ?: false
        binding.checkBox.setOnCheckedChangeListener { _, isChecked ->
            model.checked = isChecked
        }
    }

    /**
     * For example, a luggage item with checked = true and key "NotChosen" ends disabled, unchecked
     * and with model.checked = false, while any other key re-enables it and keeps its checked
     * value.
     */
    private fun updateCheckBoxState(
        spinnerSelectedKey: String,
        model: BasicCoverableListItem
    ) {
        when {
            model.checked == null -> {
                return
            }

            // Luggage cover stays unavailable until an option is chosen in the spinner
            model.code == CoverableCode.IETravelLuggage && spinnerSelectedKey == "NotChosen" -> {
                binding.checkBox.isEnabled = false
                binding.checkBox.isChecked = false
                model.checked = false
            }

            else -> {
                binding.checkBox.isEnabled = true
            }
        }
    }
}
