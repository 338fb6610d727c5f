/*
 * Binds a list header row: it sets the header text and font size, shows an optional action label
 * with its click handler, and applies four per-item margins to the inner parent view.
 */
package pl.jalralin.moje.ui.standard.recyclerview.listitem

import android.util.TypedValue
import androidx.annotation.Keep
import app.ui.ext.Margins
import app.ui.ext.applyMargins
import app.ui.ext.setOnClick
import app.ui.ext.setVisible
import pl.jalralin.moje.ui.standard.databinding.ItemListHeaderBinding
import pl.jalralin.moje.ui.standard.recyclerview.standard.DefaultViewHolder

@Keep
class ListHeaderViewHolder(private val binding: ItemListHeaderBinding) :
    DefaultViewHolder<HeaderListItem>(binding.root) {

    override fun bindViewHolder(model: HeaderListItem) {
        binding.title.text = model.headerText
        // The size is read as raw pixels, so a value of 48 draws 48 px text regardless of the
        // user's font scale.
        binding.title.setTextSize(TypedValue.COMPLEX_UNIT_PX, model.customFontSize.toFloat())

        binding.historyTextView.text = model.additionalActionLabel
        // The label shows only when a listener exists; with a null listener no new handler is set,
        // so a recycled row may keep an older handler on the hidden label.
        binding.historyTextView.setVisible(model.additionalActionClickListener != null)
        model.additionalActionClickListener?.let { listener ->
            binding.historyTextView.setOnClick { listener() }
        }

        // All four margins are applied on every bind.
        binding.parent.applyMargins(
            Margins(
                top = model.customTopMargin,
                bottom = model.customBottomMargin,
                start = model.customStartMargin,
                end = model.customEndMargin
            )
        )
    }
}
