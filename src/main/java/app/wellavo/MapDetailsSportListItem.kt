/*
 * List item for a details-screen map row that holds an optional location.
 */
package app.wellavo

import geo.LatLng2
import list.ListItem

class MapDetailsSportListItem(val location: LatLng2?) : ListItem {
    /**
     * Any two items of this type count as the same row. A changed location is therefore treated as
     * a content change to that row, not as a new row.
     */
    override fun areItemsTheSame(newItem: ListItem): Boolean {
        return newItem is MapDetailsSportListItem
    }

    override fun areContentsTheSame(newItem: ListItem): Boolean {
        return newItem is MapDetailsSportListItem && location == newItem.location
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MapDetailsSportListItem) return false

        if (location != other.location) return false

        return true
    }

    override fun hashCode(): Int {
        return location?.hashCode() ?: 0
    }

    override fun toString(): String {
        return "MapDetailsSportListItem(location=$location)"
    }
    companion object
}
