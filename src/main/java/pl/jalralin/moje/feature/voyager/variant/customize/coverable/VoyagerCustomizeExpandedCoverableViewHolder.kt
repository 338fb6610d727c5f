/*
 * Binds an expanded coverable row: a title and one option view per usable check option, with
 * dividers between them. The option views are rebuilt on every bind. Their callbacks edit
 * model.checkedOptions directly, so the model keeps the checked set across rebinds.
 */
package pl.jalralin.moje.feature.voyager.variant.customize.coverable

import android.widget.FrameLayout
import androidx.annotation.Keep
import androidx.recyclerview.widget.RecyclerView
import app.coverable.CoverableOptionView
import app.coverable.ExpandedCoverableListItem
import resources.DimenResources
import pl.jalralin.moje.feature.voyager.databinding.ItemVoyagerCustomizeExpandedCoverableBinding
import pl.jalralin.moje.network.model.voyager.CheckOption
import app.ui.ext.dpToPx
import app.ui.ext.setMargins2
import uiviews.DividerView

@Keep
class VoyagerCustomizeExpandedCoverableViewHolder(
    private val binding: ItemVoyagerCustomizeExpandedCoverableBinding,
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(model: ExpandedCoverableListItem) {
        binding.title.text = model.label

        createOptionsViews(model)
    }

    private fun createOptionsViews(model: ExpandedCoverableListItem) {
        // A recycled holder still holds the option views of the item it showed before, so they are
        // removed first.
        binding.details.removeAllViews()

        // Options with no code or a blank label are dropped. createOptionView depends on this
        // filter for its non-null code.
        val nonBlankOptions = model
            .checkOptions
            .filter { it.code != null && !it.label.isNullOrBlank() }

        nonBlankOptions
            .forEachIndexed { index, option ->
                binding.details.addView(createOptionView(model, option))

                // Dividers go only between options: three options give option, divider, option,
                // divider, option.
                if (index < nonBlankOptions.lastIndex) {
                    binding.details.addView(createDividerView())
                }
            }
    }

    private fun createDividerView(): DividerView {
        return DividerView(binding.root.context).apply {
            layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                1.dpToPx()
            )
            setMargins2(0, 0, resources.getDimensionPixelSize(DimenResources.item_spacing), 0)
        }
    }

    private fun createOptionView(
        model: ExpandedCoverableListItem,
        option: CheckOption,
    ): CoverableOptionView {
        return CoverableOptionView(binding.root.context).apply {
            // This is non-null because of the filter in createOptionsViews.
            val code = option.code!!
            // The third argument is false only when readOnly is true; a null readOnly counts as
            // false.
            bind(
                code,
                option.label.orEmpty(),
                !(option.readOnly ?: false),
                model.checkedOptions.contains(option.code),
            ) { optionCode, isChecked ->
                if (isChecked) {
                    // The contains check keeps each code in checkedOptions at most once.
                    if (!model.checkedOptions.contains(optionCode)) {
                        model.checkedOptions.add(optionCode)
                    }
                } else {
                    // removeAll drops every copy of the code, duplicates included.
                    model.checkedOptions.removeAll { it == optionCode }
                }
            }
        }
    }
}
