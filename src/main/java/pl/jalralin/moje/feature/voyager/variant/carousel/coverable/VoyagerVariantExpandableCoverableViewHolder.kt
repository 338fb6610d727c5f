/*
 * Binds an expandable coverable row: bind sets the name, rebuilds the option views, applies the
 * expand state stored on the model, and then wires two taps. A tap on the label reports the item's
 * code; a tap on expandLayout flips model.isExpanded and applies it again. Because the flag lives
 * on the model rather than in the holder, a row that is scrolled away and rebound keeps its
 * expanded or collapsed look.
 */
package pl.jalralin.moje.feature.voyager.variant.carousel.coverable

import androidx.annotation.Keep
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import resources.StringResources
import app.voyager.coverable.CoverableOptionView2 as CoverableOptionView
import app.voyager.coverable.VoyagerVariantExpandableCoverableListItem as VoyagerExpandableCoverableItem
import pl.jalralin.moje.feature.voyager.databinding.ItemVoyagerVariantExpandableCoverableBinding
import app.ui.ext.setOnClick
import pl.jalralin.moje.network.model.voyager.CoverableCode

@Keep
class VoyagerVariantExpandableCoverableViewHolder(
    private val binding: ItemVoyagerVariantExpandableCoverableBinding
) : RecyclerView.ViewHolder(binding.root) {
    fun bind(model: VoyagerExpandableCoverableItem, clickListener: (CoverableCode) -> Unit) {
        with(binding) {
            labelTextView.text = model.name

            // Options are built before the expand state is applied, so the newly filled container
            // gets the right visibility.
            createOptionsViews(model)
            updateExpandState(model)

            labelTextView.setOnClick {
                clickListener.invoke(model.code)
            }

            expandLayout.setOnClick {
                handleExpandClick(model)
            }
        }
    }

    private fun createOptionsViews(model: VoyagerExpandableCoverableItem) {
        // Cleared first because holders are recycled; without this, option views of a previously
        // bound item would stay in the container.
        binding.optionsContainer.removeAllViews()

        // Options with a null code or blank label are skipped; each remaining one is checked when
        // its code is in checkedOptions, e.g. codes A and B with checkedOptions {B} give an
        // unchecked A and a checked B.
        model.checkOptions
            .filter { it.code != null && !it.label.isNullOrBlank() }
            .forEach { option ->
                CoverableOptionView(binding.root.context).apply {
                    bind(
                        label = option.label ?: "",
                        checked = model.checkedOptions.contains(option.code)
                    )
                    binding.optionsContainer.addView(this)
                }
            }
    }

    private fun handleExpandClick(model: VoyagerExpandableCoverableItem) {
        // Written back to the model so the next bind shows the same state; false becomes true,
        // which shows the options and the expanded label.
        model.isExpanded = !model.isExpanded
        updateExpandState(model)
    }

    private fun updateExpandState(model: VoyagerExpandableCoverableItem) {
        binding.apply {
            // Show/hide options based on expand state
            optionsContainer.isVisible = model.isExpanded

            // Update title text
            titleText.setText(
                if (model.isExpanded) {
                    StringResources.options_expanded_label
                } else {
                    StringResources.options_collapsed_label
                }
            )
        }
    }
}
