/*
 * Binds the apply-filters button row, labelling it with the result count when there is one and
 * wiring its click to the caller's apply action.
 */
package app.filter.sport

import androidx.recyclerview.widget.RecyclerView
import app.ui.ext.setOnClick
import pl.jalralin.moje.R
import pl.jalralin.moje.databinding.ItemFilterSportApplyButtonBinding

class ApplyFilterButtonViewHolder(
    private val binding: ItemFilterSportApplyButtonBinding
) : RecyclerView.ViewHolder(binding.root) {

    fun bindApplyFilterItem(
        item: ApplyFilterSportListItem,
        applyFilter: () -> Unit
    ) {

        item.run {
            with(binding) {
                // Only a positive count is shown, e.g. 12 fills the with-amount string with 12;
                // zero or a negative value uses the plain label.
                if (amountResult > 0) {
                    applyFilters.text = root.context.getString(
                        R.string.filter_apply_button_with_amount,
                        amountResult
                    )
                } else {
                    applyFilters.text = root.context.getString(
                        R.string.filter_apply_button_without_amount
                    )
                }

                applyFilters.setOnClick {
                    applyFilter()
                }
            }
        }
    }
}
