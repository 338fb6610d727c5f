/*
 * Wraps one sport offer as a list row, compared with other rows by offer equality.
 */
package sport.offer

import list.ListItem
import pl.jalralin.moje.network.model.sport.SportOfferForYou

data class SportOfferListItem(val offer: SportOfferForYou) : ListItem {

    override fun areContentsTheSame(newItem: ListItem): Boolean {
        return newItem is SportOfferListItem && offer == newItem.offer
    }

    override fun areItemsTheSame(newItem: ListItem): Boolean {
        // Any two offer rows match here, so only areContentsTheSame tells offers apart.
        return newItem is SportOfferListItem
    }
}
