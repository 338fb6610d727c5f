/*
 * Holds the header data of one sport object and tells a list how to compare two such entries.
 */
package sport.details

import list.ListItem

data class ItemDetailsSportListItem(
    val name: String,
    val address: String,
    val distanceString: String?,
    val phoneNumber: String?,
    val website: String?,
    val latitude: Double?,
    val longitude: Double?
) : ListItem {
    /**
     * Any two instances count as the same item, so differences between them show up only through
     * areContentsTheSame.
     */
    override fun areItemsTheSame(newItem: ListItem): Boolean = newItem is ItemDetailsSportListItem

    /**
     * Compares all seven fields one by one; a newItem of another type is never equal.
     */
    override fun areContentsTheSame(newItem: ListItem): Boolean =
        if (newItem is ItemDetailsSportListItem) {
            newItem.name == name &&
                newItem.address == address &&
                newItem.website == website &&
                newItem.distanceString == distanceString &&
                newItem.phoneNumber == phoneNumber &&
                newItem.latitude == latitude && newItem.longitude == longitude
        } else {
            false
        }
}
