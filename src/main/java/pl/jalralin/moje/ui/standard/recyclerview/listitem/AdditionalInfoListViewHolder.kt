/*
 * Fills one info row: the item text is parsed as HTML and made link-clickable, alignment follows
 * shouldCenter, taps run the optional action, and margins go on the root.
 */
package pl.jalralin.moje.ui.standard.recyclerview.listitem

import androidx.core.text.HtmlCompat
import android.text.method.LinkMovementMethod
import android.view.Gravity
import androidx.recyclerview.widget.RecyclerView
import app.ui.ext.Margins
import app.ui.ext.applyMargins
import app.ui.ext.onClick
import app.ui.ext.removeUnderlines
import pl.jalralin.moje.ui.standard.databinding.ItemListAdditionalInfoBinding

class AdditionalInfoListViewHolder(
    private val binding: ItemListAdditionalInfoBinding,
    private val onClickAction: (() -> Unit)?
) : RecyclerView.ViewHolder(binding.root) {
    fun bind(model: AdditionalInfoListItem) {
        with(binding.infoText) {
            // Flag 0 is HtmlCompat's legacy mode.
            text = HtmlCompat.fromHtml(model.text, 0)
            removeUnderlines()
            // Without LinkMovementMethod, parsed links would show but not respond to taps.
            movementMethod = LinkMovementMethod.getInstance()
            // Both branches assign gravity, so a recycled view never keeps the previous row's
            // alignment.
            gravity = if (model.shouldCenter) Gravity.CENTER else Gravity.START
            onClick {
                // The action takes no model, so it cannot tell which row was tapped.
                onClickAction?.invoke()
            }
        }

        // No margins gives the layout's own (none), so a recycled row drops the last item's.
        binding.root.applyMargins(model.margins ?: Margins())
    }
}
