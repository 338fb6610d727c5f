/*
 * Fills the sport object header: name, address and an optional distance go into text views, the
 * map container forwards clicks to its callback, and phone and website become clickable spans in
 * one text view. Each callback receives the whole item, not the clicked text.
 */
package sport.details

import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.text.method.LinkMovementMethod
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.ui.ext.setOnClick
import app.ui.ext.setVisible
import pl.jalralin.moje.databinding.ItemDetailsSportObjectHeaderBinding

class SportObjectHeaderViewHolder(private val binding: ItemDetailsSportObjectHeaderBinding) :
    RecyclerView.ViewHolder(binding.root) {

    fun bind(
        item: ItemDetailsSportListItem,
        onPhoneClickListener: (ItemDetailsSportListItem) -> Unit,
        onWebsiteClickListener: (ItemDetailsSportListItem) -> Unit,
        onMapLocationClickListener: (ItemDetailsSportListItem) -> Unit
    ) {
        binding.lastText.text = item.name
        binding.firstText.text = item.address
        binding.distance.text = item.distanceString
        // Hidden only when null or empty, so a distance of " " still shows.
        binding.distance.setVisible(!item.distanceString.isNullOrEmpty())

        binding.mapLocationContainer.setOnClick {
            onMapLocationClicked(onMapLocationClickListener, item, it)
        }

        // Without LinkMovementMethod the TextView does not pass touches to ClickableSpan objects,
        // so the links would not react.
        binding.secondText.movementMethod = LinkMovementMethod.getInstance()

        val builder = SpannableStringBuilder()
        // isNullOrBlank skips a missing phone or one made only of whitespace, so no empty
        // clickable run is added; the website check below works the same way.
        if (!item.phoneNumber.isNullOrBlank()) {
            builder.clickable(
                { onPhoneClicked(onPhoneClickListener, item, it) },
                {
                    appendPhoneNumber(item, this)
                }
            )
        }

        if (!item.website.isNullOrBlank()) {
            builder.clickable(
                { onWebsiteClicked(onWebsiteClickListener, item, it) },
                {
                    appendWebsite(item, this)
                }
            )
        }
        // With both present the text is the phone, a newline, then the website, and the newline
        // lies inside the phone span; with neither, the text is empty. SpannedString copies the
        // builder into an immutable text.
        binding.secondText.text = SpannedString(builder)
    }

    private fun onMapLocationClicked(listener: (ItemDetailsSportListItem) -> Unit, model: ItemDetailsSportListItem, view: View?) = listener.invoke(model)

    private fun onPhoneClicked(listener: (ItemDetailsSportListItem) -> Unit, model: ItemDetailsSportListItem, view: View) = listener.invoke(model)

    private fun appendPhoneNumber(model: ItemDetailsSportListItem, builder: SpannableStringBuilder) {
        builder.append(model.phoneNumber).append('\n')
    }

    private fun onWebsiteClicked(listener: (ItemDetailsSportListItem) -> Unit, model: ItemDetailsSportListItem, view: View) = listener.invoke(model)

    private fun appendWebsite(model: ItemDetailsSportListItem, builder: SpannableStringBuilder) {
        builder.append(model.website)
    }
}
