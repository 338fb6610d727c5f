/*
 * Shows search results as clustered markers on an HMS map and reports marker clicks and the device
 * location to a MapClusterListener. onViewCreated asks for the map asynchronously, and onMapReady
 * stores it, sets the start camera and UI, installs the marker click handler and then asks for
 * location permission. Allowing or denying the permission both start a location request whose
 * result, or null, goes to the listener. showPoints replaces all markers and keeps a parallel list
 * of MapClusterItem entries keyed by HMS marker id, which the click handler uses to map a tapped
 * marker back to its item. Until onMapReady and after onDestroyView the map is null, so map calls
 * do nothing.
 */
package app.map2

import android.Manifest
import android.annotation.SuppressLint
import android.location.Location
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Lifecycle
import app.analytics2.EventLogger
import app.maps.convert.fromHuaweiCameraPosition
import app.maps.convert.toHuaweiCameraPosition
import app.maps.convert.toHuaweiLatLng
import app.location.LocationProviderBase
import app.location.LocationStatus
import app.wellavo.MapClusterItem
import app.wellavo.MapClusterListener
import app.wellavo.SportMap
import app.ui.ext.dpToPx
import app.ui2.BaseActivity
import app.util3.toLatLng
import com.huawei.hms.maps.CameraUpdateFactory
import com.huawei.hms.maps.HuaweiMap
import com.huawei.hms.maps.OnMapReadyCallback
import com.huawei.hms.maps.SupportMapFragment
import com.huawei.hms.maps.model.BitmapDescriptorFactory
import com.huawei.hms.maps.model.LatLng
import com.huawei.hms.maps.model.LatLngBounds
import com.huawei.hms.maps.model.Marker
import com.huawei.hms.maps.model.MarkerOptions
import geo.CameraPosition2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import permission.PermissionDataRequest
import adapter.CompleteItemSearchResult
import sport.codes.SearchLabels

@Suppress("MagicNumber")
class MapFragment : SupportMapFragment(), OnMapReadyCallback, SportMap {

    /**
     * Injected lazily through Koin; it supplies both the location request and the permission check
     * for the my-location layer.
     */
    private val locationUseCase by inject<LocationProviderBase>()
    private val analytics by inject<EventLogger>()
    /**
     * Set only in onMapReady and cleared in onDestroyView; every use goes through ?. for that
     * reason.
     */
    private var map: HuaweiMap? = null
    private var markerListener: MapClusterListener? = null
    /**
     * Kept so onDestroyView can cancel a pending location request before the view is gone.
     */
    private var locationJob: Job? = null

    /*
    Pair of Huawei marker id and Marker item which should be saved
     */
    private val markers = mutableListOf<MapClusterItem>()

    fun setMarkerListener(markerListener: MapClusterListener) {
        this.markerListener = markerListener
    }

    override fun showPoints(points: List<CompleteItemSearchResult>, moveCamera: Boolean, userLocation: Location?) {
        // Clears the map and the item list together so that every stored marker id refers to a
        // marker on the current map.
        map?.clear()
        markers.clear()
        for (point in points) {
            // Null when the map is not ready yet; the item is then stored with a null marker id,
            // and the click lookup never matches it.
            val marker = map?.addMarker(
                MarkerOptions()
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.marker_oval))
                    .position(point.location.toHuaweiLatLng())
                    .title(point.title)
                    .clusterable(true)
            )
            markers.add(
                MapClusterItem(
                    point.id,
                    point.title,
                    point.subTitle,
                    point.detail,
                    point.location,
                    marker?.id
                )
            )
        }
        map?.setMarkersClustering(true)
        if (moveCamera) map?.let { map ->
            val latLngList = points.map { it.location.toHuaweiLatLng() }
            // With an empty points list buildBounds returns null and the camera stays where it is,
            // even when a user location is known.
            animateToBounds(buildBounds(latLngList, userLocation), map)
        }
    }

    private fun animateToBounds(bounds: LatLngBounds?, map: HuaweiMap) {
        // Padding is 15% of the smaller view side, e.g. a 1080x1920 view gives 162 px; an
        // unmeasured view gives 0 and falls back to 8 dp.
        val mapWidth = minOf(this.view?.measuredHeight ?: 0, this.view?.measuredWidth ?: 0).times(0.15)
        val padding: Number =
            if ((mapWidth > 0)) mapWidth else dpToPx(MARKER_PADDING_DP)
        bounds?.let { map.animateCamera(CameraUpdateFactory.newLatLngBounds(it, padding.toInt())) }
    }

    private fun buildBounds(latLngList: List<LatLng>, userLocation: Location?): LatLngBounds? {
        // Returning null for no points lets the caller skip the animation; the user location alone
        // never forms bounds.
        if (latLngList.isEmpty()) return null
        val builder = LatLngBounds.Builder()
        latLngList.forEach { builder.include(it) }
        userLocation?.let { builder.include(it.toLatLng()!!.toHuaweiLatLng()) }
        return builder.build()
    }

    override fun animateCamera(cameraPosition: CameraPosition2) {
        // Converts the app's CameraPosition2 and applies it at once through moveCamera.
        map?.moveCamera(CameraUpdateFactory.newCameraPosition(cameraPosition.toHuaweiCameraPosition()))
    }

    override fun getCameraPosition(): CameraPosition2? {
        return map?.cameraPosition?.fromHuaweiCameraPosition()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // onMapReady on this fragment receives the result.
        getMapAsync(this)
    }

    override fun onDestroyView() {
        locationJob?.cancel()
        locationJob = null
        map?.clear()
        map = null
        super.onDestroyView()
    }

    override fun onMapReady(map: HuaweiMap?) {
        this.map = map
        // Start view: DEFAULT_CENTER at zoom 5.5, before any points are shown.
        map?.moveCamera(
            CameraUpdateFactory.newLatLngZoom(
                DEFAULT_CENTER,
                5.5f
            )
        )
        map?.mapType = HuaweiMap.MAP_TYPE_NORMAL
        // Hides the built-in location and zoom buttons but keeps pinch zoom.
        map?.uiSettings?.apply {
            isMyLocationButtonEnabled = false
            isZoomControlsEnabled = false
            isZoomGesturesEnabled = true
        }
        map?.run {
            setOnMarkerClickListener { marker ->
                markers.firstOrNull { (it.markerId != null) && (it.markerId == marker.id) }?.let {
                    markerListener?.onItemClicked(it)
                }
                animateCamera(CameraUpdateFactory.newLatLng(marker.position))
                // Returning true consumes the click, so the map's default marker handling does not
                // run; the camera pan above replaces it.
                return@setOnMarkerClickListener true
            }
        }
        // Asked only once the map exists, so a granted permission can be followed by
        // enableMyLocation.
        requestLocationPermission()
    }

    /**
     * Ask for location permission
     */
    private fun requestLocationPermission() {
        // When the fragment is not resumed, or its activity is not a BaseActivity, no permission
        // is asked and no location is fetched on this path.
        if (lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
            (activity as? BaseActivity)?.requestPermissionsWithCallback(
                arrayOf(
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION
                ),
                PermissionDataRequest(REQUEST_CODE_LOCATION, {
                    analytics.setEventSink(
                        SearchLabels.INSTANCE.allowLocationLabel
                    )
                    // Both outcomes fetch the location; after a denial the listener receives null
                    // unless the request still reports SUCCESS.
                    fetchLocationAndNotify()
                }, {
                    analytics.setEventSink(
                        SearchLabels.INSTANCE.denyLocationLabel
                    )
                    fetchLocationAndNotify()
                })
            )
        }
    }

    /**
     * Obtain location
     */
    @SuppressLint("MissingPermission")
    private fun fetchLocationAndNotify() {
        // The scope is not bound to the fragment; onDestroyView cancels through locationJob.
        locationJob = CoroutineScope(Dispatchers.Main).launch {
            val result = locationUseCase.requestLocation()
            // Any status other than SUCCESS is reported as a null location.
            if (result.status == LocationStatus.SUCCESS) {
                markerListener?.onLocationReceived(result.location)
            } else {
                markerListener?.onLocationReceived(null)
            }
        }
    }

    @SuppressLint("MissingPermission")
    override fun enableMyLocation() {
        // Without the permissions this call does nothing.
        if (locationUseCase.hasPermissions()) {
            map?.isMyLocationEnabled = true
        }
    }

    @SuppressLint("MissingPermission")
    override fun disableMyLocation() {
        if (locationUseCase.hasPermissions()) {
            map?.isMyLocationEnabled = false
        }
    }

    companion object {

        /**
         * Fallback camera padding when the view has no measured size.
         */
        private const val MARKER_PADDING_DP = 8

        /**
         * Request code passed with the location permission request.
         */
        private const val REQUEST_CODE_LOCATION = 1018

        private val DEFAULT_CENTER = LatLng(52.0693234, 19.4803112)

        fun newInstance(): MapFragment {
            return MapFragment()
        }
    }
}
