/*
 * Shows one fixed marker on a Google MapView inside a list row. bind starts the map view. Once the
 * map is ready, configureMap clears it, adds a non-draggable marker and moves the camera to the
 * location.
 */
package app.wellavo

import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.MarkerOptions
import app.maps.convert.toGmsLatLng
import pl.jalralin.moje.R
import pl.jalralin.moje.databinding.ItemDetailsSportMapGmsBinding

class SportMapGmsViewHolder(private val binding: ItemDetailsSportMapGmsBinding) :
    RecyclerView.ViewHolder(binding.root) {

    fun bind(item: MapDetailsSportListItem) {
        val mapView = binding.mapView

        // onCreate runs on every bind with no saved state. The map itself arrives later, through
        // the async callback.
        mapView.onCreate(null)
        mapView.getMapAsync { googleMap ->
            configureMap(item, googleMap)
        }
    }

    private fun configureMap(item: MapDetailsSportListItem, map: GoogleMap) {
        // Clearing first removes any marker left from an earlier bind when this holder is
        // recycled.
        map.clear()
        val options = MarkerOptions()

        val location = item.location
        // With a null location, the marker gets no position and the camera below is not moved.
        if (location != null) options.position(location.toGmsLatLng())

        options.draggable(false)
        options.icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_map_service))

        map.addMarker(options)

        // The camera jumps straight to the marker at zoom 19, without animation.
        if (location != null) map.moveCamera(CameraUpdateFactory.newLatLngZoom(location.toGmsLatLng(), 19.0f))
    }
}
