package app.map

import android.content.Context
import androidx.core.content.ContextCompat
import app.wellavo.MapClusterItem
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.maps.android.clustering.Cluster
import com.google.maps.android.clustering.ClusterManager
import com.google.maps.android.clustering.view.DefaultClusterRenderer

/**
 * Custom cluster renderer for the Google Maps clustering library.
 *
 * Renders individual markers at a single-item level and a number badge when multiple items
 * cluster together. Counts beyond 99 are shown with a localized overflow string.
 *
 * @param context  application or activity context
 * @param map      the [GoogleMap] instance
 * @param clusterManager the [ClusterManager] owning this renderer
 */
class MapClusterRenderer(
    private val context: Context,
    map: GoogleMap,
    clusterManager: ClusterManager<MapClusterItem>
) : DefaultClusterRenderer<MapClusterItem>(context, map, clusterManager) {

    /**
     * Returns the size of the cluster as the bucket key so the default color-selection logic
     * uses the cluster size for color bucketing.
     */
    override fun getBucket(cluster: Cluster<MapClusterItem>) = cluster.size

    /**
     * Returns the text to display inside the cluster bubble.
     *
     * For buckets <= 99 returns the number as a string. For buckets > 99 returns the localized
     * overflow string.
     */
    override fun getClusterText(cluster: Int) = if (cluster <= 99) {
        // getBucket returns the exact size, so the default bucket rounding never applies and this
        // text is the exact count. For example, 42 shows "42" and 100 shows the overflow string.
        cluster.toString()
    } else {
        context.getString(R.string.cluster_count_overflow)
    }

    /**
     * Every cluster gets the same color whatever its size, so bucketing only affects the text.
     */
    public override fun getColor(clusterSize: Int) = ContextCompat.getColor(context, R.color.colorPrimary)

    /**
     * Called before a cluster item is rendered; applies the default marker icon and options.
     */
    override fun onBeforeClusterItemRendered(
        item: MapClusterItem,
        markerOptions: MarkerOptions
    ) = configureMarkerOptions(item, markerOptions)

    /**
     * Called after a cluster item marker is rendered on the map; applies the default icon.
     */
    override fun onClusterItemRendered(
        item: MapClusterItem,
        marker: Marker
    ) = configureMarker(item, marker)

    /**
     * Returns `true` when the cluster should be rendered as a bubble rather than as individual
     * markers (i.e., when it contains more than one item).
     */
    override fun shouldRenderAsCluster(cluster: Cluster<MapClusterItem>): Boolean = cluster.size > 1

    /**
     * Applies the custom marker icon to the given [markerOptions].
     *
     * Keeps the default marker icon if the drawable resource cannot be loaded.
     */
    private fun configureMarkerOptions(
        item: MapClusterItem,
        markerOptions: MarkerOptions
    ) {
        // super fills the default options first, and the custom icon then replaces the default
        // icon.
        super.onBeforeClusterItemRendered(item, markerOptions)
        // If loading the drawable throws IllegalArgumentException, the icon set by super is kept.
        try {
            markerOptions.icon(
                BitmapDescriptorFactory.fromResource(R.drawable.weather_ic_blue_marker)
            )
        } catch (_: IllegalArgumentException) {
        }
    }

    /**
     * Applies the custom marker icon to the given rendered [marker].
     *
     * Keeps the default marker icon if the drawable resource cannot be loaded.
     */
    private fun configureMarker(
        item: MapClusterItem,
        marker: Marker
    ) {
        // Applies the same icon to a marker already on the map, matching what
        // configureMarkerOptions set before rendering.
        super.onClusterItemRendered(item, marker)
        // On IllegalArgumentException the marker keeps the icon it already has.
        try {
            marker.setIcon(
                BitmapDescriptorFactory.fromResource(R.drawable.weather_ic_blue_marker)
            )
        } catch (_: IllegalArgumentException) {
        }
    }
}
