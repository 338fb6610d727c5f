package app.wellavo

import adapter.CompleteItemSearchResult
import android.location.Location
import geo.CameraPosition2

/** A map of the sport search (Google's or Huawei's) as the search screen drives it. */
interface SportMap {
    fun showPoints(points: List<CompleteItemSearchResult>, moveCamera: Boolean, userLocation: Location? = null)

    fun animateCamera(cameraPosition: CameraPosition2)

    fun getCameraPosition(): CameraPosition2?

    fun enableMyLocation()

    fun disableMyLocation()
}
