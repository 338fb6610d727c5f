/*
 * Fills a header row with its text, a pixel font size, an optional action link and padding on the
 * parent view built from the item's four margin values.
 */
package pl.jalralin.moje.common.recyclerview.listitem

import android.util.TypedValue.COMPLEX_UNIT_PX
import androidx.annotation.Keep
import databinding.ListHeaderBinding
import pl.jalralin.moje.common.recyclerview.standard.DefaultViewHolder
import ui.ItemPadding
import ui.applyPadding
import app.ui.ext.onClick
import app.ui.ext.setVisible

@Keep
class ListHeaderViewHolder(private val binding: ListHeaderBinding) : DefaultViewHolder<HeaderListItem>(binding.root) {

    override fun bindViewHolder(model: HeaderListItem) {
        with(binding) {
            headerTextView.text = model.headerText
            // COMPLEX_UNIT_PX means customFontSize is used as pixels and is not scaled again.
            headerTextView.setTextSize(COMPLEX_UNIT_PX, model.customFontSize.toFloat())
            historyTextView.text = model.additionalActionLabel
            // A label with no listener stays hidden.
            historyTextView.setVisible(model.additionalActionClickListener != null)
            model.additionalActionClickListener?.let { listener ->
                historyTextView.onClick { listener() }
            }

            // Margin fields become padding on the parent view; the defaults give dpToPx(16) on top
            // and dpToPx(0) on the other sides.
            parent.applyPadding(
                ItemPadding(
                    top = model.customTopMargin,
                    bottom = model.customBottomMargin,
                    start = model.customStartMargin,
                    end = model.customEndMargin
                )
            )
        }
    }
}
