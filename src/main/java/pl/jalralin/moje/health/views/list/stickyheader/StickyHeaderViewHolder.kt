/*
 * Draws one StickyHeaderListItem into the inflated header binding each time the list binds a row.
 * Text, subtitle visibility and style, and the history click handler are all set from the model.
 */
package pl.jalralin.moje.health.views.list.stickyheader

import androidx.annotation.Keep
import androidx.core.content.ContextCompat.getColor
import androidx.core.view.isVisible
import app.ui.ext.setOnClick
import app.ui.ext.setVisible
import pl.jalralin.moje.databinding.ItemHealthStickyHeaderBinding
import pl.jalralin.moje.ui.standard.recyclerview.standard.DefaultViewHolder

@Keep
class StickyHeaderViewHolder(
    private val binding: ItemHealthStickyHeaderBinding,
) : DefaultViewHolder<StickyHeaderListItem>(binding.root) {

    override fun bindViewHolder(model: StickyHeaderListItem) = binding.run {
        headerTextView.text = model.headerText
        historyTextView.text = model.historyText
        when {
            // A null or blank subtitle hides the view instead of showing empty text.
            model.headerSubtitle.isNullOrBlank().not() -> {
                headerSubtitleTextView.text = model.headerSubtitle
                headerSubtitleTextView.isVisible = true
            }
            else -> headerSubtitleTextView.isVisible = false
        }
        // Colour and typeface are set even when the subtitle is hidden, so a recycled view never
        // keeps a previous row's style.
        headerSubtitleTextView.setTextColor(getColor(root.context, model.headerSubtitleColorRes))
        headerSubtitleTextView.setTypeface(null, model.headerSubtitleTypefaceStyle)
        // The history text shows only when a listener exists, whatever historyText holds.
        historyTextView.setVisible(model.historyClickListener != null)
        model.historyClickListener?.let { historyClickListener ->
            historyTextView.setOnClick { historyClickListener() }
        }
        // The run block's last expression is its value, so this makes the expression-bodied
        // override return Unit.
        Unit
    }
}
