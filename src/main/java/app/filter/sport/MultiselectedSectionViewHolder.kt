/*
 * Renders a filter section header with a chevron and a title that shows the checked-option count
 * while folded. Tapping a rollable header toggles the item's isUnrolled flag in place, swaps the
 * chevron and calls the fold or unfold callback; sections that cannot roll hide the chevron and
 * drop the click listener.
 */
package app.filter.sport

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.ui.ext.setOnClick
import pl.jalralin.moje.R
import pl.jalralin.moje.databinding.ItemFilterSportMultiselectedSectionBinding

class MultiselectedSectionViewHolder(
    private val binding: ItemFilterSportMultiselectedSectionBinding
) : RecyclerView.ViewHolder(binding.root) {

    fun bindSection(
        item: ActivitiesParentListItem,
        foldAction: (List<SingleChoiceFilterItem>) -> Unit,
        unfoldAction: (ActivitiesParentListItem) -> Unit
    ) {
        if (item.canRoll) {
            binding.imageView.visibility = View.VISIBLE
            if (item.isUnrolled) {
                binding.imageView.setImageResource(R.drawable.ic_chevron_up_12)
            } else {
                binding.imageView.setImageResource(R.drawable.ic_chevron_down_12)
            }
            binding.headerSection.setOnClick {
                // Folding calls foldAction before clearing the flag, while unfolding sets the flag
                // before calling unfoldAction, so the unfold callback sees an item already marked
                // unrolled.
                if (item.isUnrolled) {
                    foldAction(item.options);
                    item.isUnrolled = false;
                    binding.imageView.setImageResource(R.drawable.ic_chevron_down_12)
                } else {
                    item.isUnrolled = true;
                    binding.imageView.setImageResource(R.drawable.ic_chevron_up_12)
                    unfoldAction(item)
                }
                updateHeaderText(item)
            }
        } else {
            binding.imageView.visibility = View.GONE
            // Cleared so a recycled holder that last showed a rollable section does not keep its
            // old toggle.
            binding.headerSection.setOnClickListener(null)
        }
        updateHeaderText(item)
    }

    // A folded section shows the number of checked options next to its title.
    private fun updateHeaderText(item: ActivitiesParentListItem) {
        val amount = item.countEnabledOptions()
        if (item.isUnrolled) {
            binding.textView.text = item.title
        } else {
            binding.textView.text = if (amount == 0)
                item.title
            else
                "${item.title} ($amount)"
        }
    }
}
