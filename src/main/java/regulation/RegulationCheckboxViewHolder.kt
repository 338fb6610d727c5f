/*
 * Shows one declaration checkbox row and keeps the item's isChecked in step with the widget. bind
 * first pushes the texts and flags into the checkbox view, then installs a change listener, then
 * sets the tick from the model. Each change writes the new value into the model before the
 * renderer's listener is told.
 */
package regulation

import androidx.recyclerview.widget.RecyclerView
import pl.jalralin.moje.ui.standard.databinding.ItemListStatementCheckboxBinding

internal class RegulationCheckboxViewHolder(
        private val binding: ItemListStatementCheckboxBinding
) : RecyclerView.ViewHolder(binding.root) {

    internal fun bind(
            model: RegulationCheckboxListItem,
            checkBoxListener: (Boolean) -> Unit
    ) {
        binding.checkBox.connectToModel(
                declarationText = model.declarationText,
                declarationTextUnfolded = model.declarationTextUnfolded,
                additionalInfoText = model.additionalInfoText,
                isObligatory = model.isObligatory,
                isDownloadIconVisible = model.isDownloadIconVisible
        )

        binding.checkBox.setOnCheckedChangeListener { isChecked ->
            applyCheckedChange(model, checkBoxListener, isChecked)
        }
        // Set after the listener, so a recycled row shows this model's tick and only this model
        // hears the change.
        binding.checkBox.setChecked(model.isChecked)
    }

    private fun applyCheckedChange(
            model: RegulationCheckboxListItem,
            checkBoxListener: (Boolean) -> Unit,
            isChecked: Boolean
    ) {
        // Storing the tick in the model lets a later bind restore it when the row is scrolled away
        // and reused.
        model.isChecked = isChecked
        // The listener receives only the new value, not which item changed.
        checkBoxListener.invoke(isChecked)
    }
}
