/*
 * Fills one inflated additional-info view from an AdditionalInfoListItem. It turns the item's HTML
 * text into styled text with clickable links, then applies alignment, click handling and margins.
 */
package pl.jalralin.moje.common.recyclerview.listitem

import android.text.method.LinkMovementMethod
import android.view.Gravity
import androidx.core.text.HtmlCompat
import androidx.recyclerview.widget.RecyclerView
import app.ui.ext.applyMargins
import utils.resetTextStyle
import utils.setClickListener
import databinding.AdditionalInfoListBinding

class AdditionalInfoListViewHolder(
    private val binding: AdditionalInfoListBinding,
    private val onClickAction: (() -> Unit)?
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(model: AdditionalInfoListItem) {
        val text = binding.text
        text.text = HtmlCompat.fromHtml(model.text, HtmlCompat.FROM_HTML_MODE_LEGACY)
        text.resetTextStyle()
        // LinkMovementMethod lets links parsed from the HTML respond to taps inside the text.
        text.movementMethod = LinkMovementMethod.getInstance()
        text.gravity = if (model.shouldCenter) Gravity.CENTER else Gravity.START
        text.setClickListener { onClickAction?.invoke() }
        // A null margins value leaves the root's current margins unchanged.
        model.margins?.let { binding.root.applyMargins(it) }
    }
}
