package app.wellavo

import android.location.Location

/** What a sport search map reports: a tapped marker, and the location it fetched (null if none). */
interface MapClusterListener {
    fun onItemClicked(mapClusterItem: MapClusterItem)

    fun onLocationReceived(location: Location?)
}
