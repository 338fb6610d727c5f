/*
 * Wraps a subscription and its display flags as a list entry that the list can compare when
 * diffing.
 */
package app.subscription

import list.ListItem
import pl.jalralin.moje.network.model.sport.SubscriptionDTO

data class SportSubscriptionListItem(
    val subscriptionDTO: SubscriptionDTO,
    val isParent: Boolean,
    val isPayable: Boolean,
    val companyName: String?
) : ListItem {

    override fun areContentsTheSame(newItem: ListItem): Boolean {
        return newItem is SportSubscriptionListItem &&
                subscriptionDTO == newItem.subscriptionDTO &&
                isParent == newItem.isParent &&
                companyName == newItem.companyName
    }

    /**
     * Returns true for every SportSubscriptionListItem whatever subscription it holds, so only
     * areContentsTheSame tells two of them apart.
     */
    override fun areItemsTheSame(newItem: ListItem): Boolean {
        return newItem is SportSubscriptionListItem
    }
}
