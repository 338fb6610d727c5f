package adapter

import geo.LatLng2

/** A sport facility found by the search, as its row and its map point show it. */
data class CompleteItemSearchResult(
    val id: Long,
    val title: String,
    val subTitle: String,
    val detail: String?,
    val location: LatLng2,
)
