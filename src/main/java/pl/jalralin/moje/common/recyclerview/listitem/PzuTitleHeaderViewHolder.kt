/*
 * Binds the title text and applies any given margin as padding on the text view, not on the root.
 */
package pl.jalralin.moje.common.recyclerview.listitem

import androidx.annotation.Keep
import databinding.PzuTitleHeaderBinding
import pl.jalralin.moje.common.recyclerview.standard.DefaultViewHolder
import ui.applyPadding

@Keep
class PzuTitleHeaderViewHolder(private val binding: PzuTitleHeaderBinding) : DefaultViewHolder<PzuTitleHeaderListItem>(binding.root) {

    override fun bindViewHolder(model: PzuTitleHeaderListItem) {
        with(binding) {
            headerTextView.text = model.header
            // With a null margin the text view keeps its current padding.
            model.margin?.let { headerTextView.applyPadding(it) }
        }
    }
}
