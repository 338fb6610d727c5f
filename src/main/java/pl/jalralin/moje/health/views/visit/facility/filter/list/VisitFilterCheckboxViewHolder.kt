/*
 * Holds one filter checkbox row. bind fills the checkbox from the model and reports check changes
 * to the callback, which identifies the item only by its label.
 */
package pl.jalralin.moje.health.views.visit.facility.filter.list

import filteritem.FilterCheckboxItem
import androidx.annotation.Keep
import androidx.recyclerview.widget.RecyclerView
import app.ui.ext.onClick
import pl.jalralin.moje.databinding.ItemVisitFilterCheckboxBinding

@Keep
class VisitFilterCheckboxViewHolder(
    private val binding: ItemVisitFilterCheckboxBinding
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(
        model: FilterCheckboxItem,
        onCheckedChangeListener: ((text: String, isChecked: Boolean) -> Unit)?,
    ) {
        with(binding) {
            // The previous listener is detached first so that setting isChecked on a recycled row
            // does not fire the old callback with the previous item's label.
            filterCheckBox.setOnCheckedChangeListener(null)

            filterCheckBox.text = model.label
            filterCheckBox.isChecked = model.isChecked

            // Tapping anywhere on the row toggles the checkbox
            rootLayout.onClick {
                filterCheckBox.performClick()
            }

            // This listener is set last so that only changes made after binding reach the
            // callback. With a null callback, changes are ignored.
            filterCheckBox.setOnCheckedChangeListener { _, isChecked ->
                onCheckedChangeListener?.invoke(model.label, isChecked)
            }
        }
    }
}
