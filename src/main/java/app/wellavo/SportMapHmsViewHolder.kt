/*
 * Huawei Map version of the map row holder. bind starts the MapView, and the ready callback clears
 * the map, adds one non-draggable marker at the item's location and moves the camera there. Unlike
 * the Google holder, it accepts a nullable map and does nothing in that case.
 */
package app.wellavo

import androidx.recyclerview.widget.RecyclerView
import com.huawei.hms.maps.CameraUpdateFactory
import com.huawei.hms.maps.HuaweiMap
import com.huawei.hms.maps.model.BitmapDescriptorFactory
import com.huawei.hms.maps.model.MarkerOptions
import app.maps.convert.toHuaweiLatLng
import pl.jalralin.moje.R
import pl.jalralin.moje.databinding.ItemDetailsSportMapHmsBinding

class SportMapHmsViewHolder(private val binding: ItemDetailsSportMapHmsBinding) :
    RecyclerView.ViewHolder(binding.root) {

    fun bind(item: MapDetailsSportListItem) {
        val mapView = binding.mapView

        // onCreate runs on every bind with no saved state, and the map is delivered later through
        // the callback.
        mapView.onCreate(null)
        mapView.getMapAsync { huaweiMap -> configureMap(item, huaweiMap) }
    }

    private fun configureMap(item: MapDetailsSportListItem, map: HuaweiMap?) {
        if (map != null) {
            // Clearing removes markers left from the item this recycled holder showed before.
            map.clear()
            val options = MarkerOptions()

            val location = item.location
            // Without a location, the marker is added with no position set.
            if (location != null) options.position(location.toHuaweiLatLng())

            options.draggable(false)
            options.icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_map_service))

            map.addMarker(options)
        }

        val location = item.location
        // The camera moves only when both the location and the map exist. It uses zoom 16, which
        // is wider than the zoom 19 of the Google holder.
        if (location != null && map != null)
            map.moveCamera(
                CameraUpdateFactory.newLatLngZoom(
                    location.toHuaweiLatLng(),
                    16.0f
                )
            )
    }
}
