package app.map

import android.Manifest
import android.annotation.SuppressLint
import android.location.Location
import android.os.Bundle
import android.view.View
import app.analytics2.EventLogger
import app.location.LocationProviderBase
import app.location.LocationStatus
import app.maps.convert.fromGmsCameraPosition
import app.maps.convert.toGmsCameraPosition
import app.maps.convert.toGmsLatLng
import app.wellavo.MapClusterItem
import app.wellavo.MapClusterListener
import app.wellavo.SportMap
import app.ui.ext.dpToPx
import app.ui2.BaseActivity as BaseCoreActivity
import app.util3.toLatLng
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.maps.android.clustering.Cluster
import com.google.maps.android.clustering.ClusterManager
import geo.CameraPosition2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import permission.PermissionDataRequest
import adapter.CompleteItemSearchResult
import sport.codes.SearchLabels

/**
 * Map fragment that shows search results as clustered markers.
 */
class MapFragment : SupportMapFragment(), OnMapReadyCallback, SportMap {

    /**
     * While null, item taps and location results reach no one.
     */
    private var listener: MapClusterListener? = null
    private var googleMap: GoogleMap? = null
    private var clusterManager: ClusterManager<MapClusterItem>? = null

    private val analytics: EventLogger by inject()
    private val locationSource: LocationProviderBase by inject()
    private val locationJobs = SupervisorJob()

    /**
     * Sets the [MapListener] that will receive map-specific callbacks.
     */
    fun setListener(listener: MapClusterListener) {
        this.listener = listener
    }

    /**
     * Handles a location-permission grant from the system permission dialog.
     */
    private fun onPermissionGranted() {
        analytics.setEventSink(SearchLabels.INSTANCE.allowLocationLabel)
        fetchCurrentLocation()
    }

    /**
     * Handles a location-permission denial from the system permission dialog.
     */
    private fun onPermissionDenied() {
        analytics.setEventSink(SearchLabels.INSTANCE.denyLocationLabel)
        // A denial still attempts a fetch, so the listener always gets onLocationFetched. It
        // receives null if the location cannot be obtained.
        fetchCurrentLocation()
    }

    /**
     * Re-clusters the current set of markers; call this on idle after the camera moves.
     */
    private fun refreshClusters() {
        clusterManager?.cluster()
    }

    /**
     * Zooms the camera into the cluster the user tapped and returns `true` so the default
     * behaviour is suppressed.
     */
    private fun zoomToCluster(cluster: Cluster<MapClusterItem>): Boolean {
        val googleMap = googleMap ?: return false
        // Zooms two levels past the current zoom, e.g. from 10 to 12, centred on the cluster.
        val zoom = googleMap.cameraPosition.zoom + 2f
        googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(cluster.position, zoom))
        // Returning true consumes the tap.
        return true
    }

    /**
     * Animates the camera to the tapped cluster item, forwards the tap to the [MapListener], and
     * returns `true` to suppress the default `InfoWindow` popup.
     */
    private fun onItemClick(item: MapClusterItem): Boolean {
        val googleMap = googleMap ?: return false
        googleMap.animateCamera(CameraUpdateFactory.newLatLng(item.position))
        listener?.onItemClicked(item)
        return true
    }

    /**
     * Calculates suitable camera bounds for current markers.
     *
     * @param userLocation current user location
     * @return calculated bounds including user location and all markers, or null without markers
     */
    private fun buildBounds(
        latLngList: List<LatLng>,
        userLocation: Location?
    ): LatLngBounds? {
        // With no markers the camera stays where it is, even if a user location is known.
        // LatLngBounds.Builder.build() throws IllegalStateException when nothing was included, so
        // this return also prevents that.
        if (latLngList.isEmpty()) return null
        val bounds = LatLngBounds.Builder()
        latLngList.forEach { bounds.include(it) }
        // The user location only widens bounds that markers already define, so the user and all
        // results fit on screen together.
        userLocation?.let {
            bounds.include(it.toLatLng()!!.toGmsLatLng())
        }
        return bounds.build()
    }

    /**
     * Animates the camera to bounds with a padding derived from the smaller viewport dimension.
     *
     * @param bounds      the bounds to animate to; no-op if null
     * @param googleMap   the map to animate
     */
    private fun moveToBounds(
        bounds: LatLngBounds?,
        googleMap: GoogleMap
    ) {
        bounds?.let {
            // 15% of min(width, height), or a fixed padding before the view is measured
            val minDimen = minOf(
                view?.measuredHeight ?: 0,
                view?.measuredWidth ?: 0
            ) * 0.15
            // Before the view is measured both sizes read 0, so the fallback of PADDING_DP
            // converted to pixels is used. Otherwise on a 1080×1920 view the padding is 1080 ×
            // 0.15 = 162 px, and toInt() truncates any fraction.
            val padding: Number = if (minDimen > 0.0) minDimen else dpToPx(PADDING_DP)
            googleMap.animateCamera(
                CameraUpdateFactory.newLatLngBounds(it, padding.toInt())
            )
        }
    }

    /**
     * Requests fine location permission via the activity's permission dispatcher.
     */
    private fun requestLocationPermission() {
        (activity as BaseCoreActivity).requestPermissionsWithCallback(
            arrayOf(
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION
            ),
            PermissionDataRequest(
                requestId = REQ_LOCATION,
                successMethod = ::onPermissionGranted,
                failureMethod = ::onPermissionDenied
            )
        )
    }

    /**
     * Fetches the current location and notifies the [MapListener] with the result.
     */
    private fun fetchCurrentLocation() {
        // Runs on the main dispatcher, so the listener is called on the main thread. Both success
        // and failure notify it, with null for any status other than SUCCESS.
        CoroutineScope(Dispatchers.Main + locationJobs).launch {
            val result = locationSource.requestLocation()
            if (result.status == LocationStatus.SUCCESS) {
                listener?.onLocationReceived(result.location)
            } else {
                listener?.onLocationReceived(null)
            }
        }
    }

    /**
     * Enables the map's built-in "my location" dot if permissions are already granted.
     */
    @SuppressLint("MissingPermission")
    override fun enableMyLocation() {
        // Setting isMyLocationEnabled without location permission throws SecurityException. This
        // check is what backs the MissingPermission suppression.
        if (locationSource.hasPermissions().not()) {
            return
        }
        googleMap?.isMyLocationEnabled = true
    }

    /**
     * Disables the map's built-in "my location" dot if permissions are already granted.
     */
    @SuppressLint("MissingPermission")
    override fun disableMyLocation() {
        if (locationSource.hasPermissions().not()) {
            return
        }
        googleMap?.isMyLocationEnabled = false
    }

    /**
     * Jumps to the position in one step, and does nothing before the map is ready.
     */
    override fun animateCamera(cameraPosition: CameraPosition2) {
        googleMap?.moveCamera(CameraUpdateFactory.newCameraPosition(cameraPosition.toGmsCameraPosition()))
    }

    /**
     * Null until onMapReady has run.
     */
    override fun getCameraPosition(): CameraPosition2? =
        googleMap?.cameraPosition?.fromGmsCameraPosition()

    /**
     * Clears all rendered cluster items when the view is torn down.
     */
    override fun onDestroyView() {
        locationJobs.cancelChildren()
        clusterManager?.clearItems()
        super.onDestroyView()
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        // Map setup is asynchronous, so googleMap and clusterManager stay null until onMapReady.
        // Every use of them null-checks and silently does nothing before then.
        getMapAsync(this)
    }

    /**
     * Configures the map once it is ready: moves to the default center, sets map type and the
     * built-in controls, wires up the cluster manager, and requests location permission.
     *
     * @param googleMap the ready [GoogleMap] instance
     */
    override fun onMapReady(googleMap: GoogleMap) {
        this.googleMap = googleMap

        // Initial camera shown until points or a position are supplied.
        googleMap.moveCamera(
            CameraUpdateFactory.newLatLngZoom(DEFAULT_CENTER, 5.5f)
        )
        googleMap.mapType = GoogleMap.MAP_TYPE_NORMAL
        val mapUiSettings = googleMap.uiSettings
        mapUiSettings.isMapToolbarEnabled = false
        mapUiSettings.isMyLocationButtonEnabled = false
        mapUiSettings.isCompassEnabled = true
        // Re-clustering on idle makes the grouping follow each new zoom level.
        googleMap.setOnCameraIdleListener(this::refreshClusters)

        // The cluster manager needs a ready map and context, so it is built here rather than
        // earlier. The renderer is given this same manager.
        clusterManager = ClusterManager<MapClusterItem>(
            requireContext(),
            googleMap
        ).also {
            it.renderer = MapClusterRenderer(
                requireContext(),
                googleMap,
                it
            )
            it.setOnClusterClickListener(this::zoomToCluster)
            it.setOnClusterItemClickListener(this::onItemClick)
        }
        // Permission is requested only once the map exists, and either outcome leads to a location
        // fetch.
        requestLocationPermission()
    }

    /**
     * Replaces the map's marker set with the provided [points] and optionally adjusts camera bounds.
     *
     * @param points     search results to display
     * @param moveCamera whether to move the camera to fit all [points] within visible bounds
     * @param userLocation current user location to include in bounds calculation
     */
    override fun showPoints(
        points: List<CompleteItemSearchResult>,
        moveCamera: Boolean,
        userLocation: Location?
    ) {
        // Before the map is ready, points are dropped rather than queued. Items are replaced, not
        // appended.
        clusterManager?.let { clusterManager ->
            clusterManager.clearItems()
            clusterManager.addItems(points.map { point ->
                MapClusterItem(
                    id = point.id,
                    name = point.title,
                    description = point.subTitle,
                    distance = point.detail,
                    location = point.location
                )
            })
            // Added items only appear on the map after cluster() runs.
            refreshClusters()
        }
        // Bounds only cover the points passed in this call and the user location.
        if (moveCamera) {
            googleMap?.let { gmap ->
                moveToBounds(
                    bounds = buildBounds(
                        latLngList = points.map { it.location.toGmsLatLng() },
                        userLocation = userLocation
                    ),
                    googleMap = gmap
                )
            }
        }
    }

    companion object {

        /**
         * Used only when the view has no measured size yet.
         */
        private const val PADDING_DP = 8

        private const val REQ_LOCATION = 1018

        private val DEFAULT_CENTER = LatLng(52.0693234, 19.4803112)

        fun newInstance() = MapFragment()
    }
}
