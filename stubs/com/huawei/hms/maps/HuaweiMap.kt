// Stand-in for HMS Core's map (com.huawei.hms.maps, not served by any registry): draws nothing, records the markers, camera and settings the app gives it.
package com.huawei.hms.maps

import android.content.Context
import com.huawei.hms.maps.model.CameraPosition
import com.huawei.hms.maps.model.LatLng
import com.huawei.hms.maps.model.LatLngBounds
import com.huawei.hms.maps.model.Marker
import com.huawei.hms.maps.model.MarkerOptions

class HuaweiMap internal constructor() {
    private val markerList = mutableListOf<Marker>()
    private var markerClickListener: OnMarkerClickListener? = null

    val shownMarkers: List<Marker>
        get() = markerList.toList()
    var cameraPosition: CameraPosition = CameraPosition(LatLng(0.0, 0.0), 0f, 0f, 0f)
        private set
    var mapType: Int = MAP_TYPE_NORMAL
    var isMyLocationEnabled: Boolean = false
    private var markersClustering = false
    val uiSettings = UiSettings()

    fun addMarker(options: MarkerOptions): Marker = Marker("m${markerList.size}", options).also { markerList.add(it) }

    fun clear() = markerList.clear()

    fun setMarkersClustering(clustering: Boolean) {
        markersClustering = clustering
    }

    fun moveCamera(update: CameraUpdate) {
        cameraPosition = update.applyTo(cameraPosition)
    }

    /** No animation here: the camera moves at once. */
    fun animateCamera(update: CameraUpdate) = moveCamera(update)

    fun setOnMarkerClickListener(listener: OnMarkerClickListener?) {
        markerClickListener = listener
    }

    fun interface OnMarkerClickListener {
        fun onMarkerClick(marker: Marker): Boolean
    }

    companion object {
        const val MAP_TYPE_NORMAL = 1
    }
}

class UiSettings internal constructor() {
    var isMyLocationButtonEnabled: Boolean = true
    var isZoomControlsEnabled: Boolean = true
    var isZoomGesturesEnabled: Boolean = true
}

fun interface OnMapReadyCallback {
    fun onMapReady(map: HuaweiMap?)
}

class CameraUpdate internal constructor(internal val applyTo: (CameraPosition) -> CameraPosition)

object CameraUpdateFactory {
    @JvmStatic
    fun newLatLng(target: LatLng) = CameraUpdate { CameraPosition(target, it.zoom, it.tilt, it.bearing) }

    @JvmStatic
    fun newLatLngZoom(target: LatLng, zoom: Float) = CameraUpdate { CameraPosition(target, zoom, it.tilt, it.bearing) }

    @JvmStatic
    fun newCameraPosition(position: CameraPosition) = CameraUpdate { position }

    /** Centres the camera on the bounds; without a map size the zoom and padding stay as they are. */
    @JvmStatic
    fun newLatLngBounds(bounds: LatLngBounds, padding: Int) = CameraUpdate { CameraPosition(bounds.center, it.zoom, it.tilt, it.bearing) }
}

/** Nothing to load here: the stand-in map needs no initialising. */
object MapsInitializer {
    @JvmStatic
    fun initialize(context: Context) = Unit
}
