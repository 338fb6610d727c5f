/*
 * Copies a CardFullTileItem into its tile views: the title, the optional description, the icon
 * image, the margins and the click action.
 */
package pl.jalralin.moje.common.recyclerview.listitem

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import utils.ItemPadding
import app.ui.ext.applyMargins
import utils.setClickListener
import databinding.CardFullTileBinding

class CardFullTileViewHolder(
    private val binding: CardFullTileBinding
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(cardFullTile: CardFullTileItem) {
        binding.title.text = cardFullTile.title
        // A null description hides the view with GONE so it takes no space. A non-null one also
        // sets VISIBLE again, because a recycled holder may have hidden it for an earlier item.
        if (cardFullTile.description != null) {
            binding.description.text = cardFullTile.description
            binding.description.visibility = View.VISIBLE
        } else {
            binding.description.visibility = View.GONE
        }

        binding.icon.setImageResource(cardFullTile.icon)
        // ItemPadding takes its values in start, top, end, bottom order.
        binding.root.applyMargins(
            ItemPadding(
                cardFullTile.marginStart, cardFullTile.marginTop,
                cardFullTile.marginEnd, cardFullTile.marginBottom
            )
        )
        binding.root.setClickListener { cardFullTile.onClickAction() }
    }
}
