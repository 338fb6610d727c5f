/*
 * Shows the name, description and optional distance of one selected map cluster item, and toggles
 * the button row for it. showMarker selects an item, or deselects it when the same id is shown
 * again; clearSelection also resets. Every click handler reads currentMarkerItem when the click
 * happens. The marker icon and navigate button pass the item's coordinates, as strings, and the
 * play-services flag to IntentHelper.openMap, while the select button passes the item id to the
 * callback given to setupButtonListener.
 */
package pl.jalralin.moje.sport.views.search.map

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import app.ui.ext.setHeight
import app.ui.ext.setOnClick
import app.ui.ext.setWidth
import app.intent.IntentHelper
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import pl.jalralin.moje.R
import pl.jalralin.moje.databinding.ViewSearchSportInfoWindowBinding
import config.FeatureFlags
import app.wellavo.MapClusterItem

class SearchSportInfoWindowView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : LinearLayout(context, attrs, defStyle), KoinComponent {
    /**
     * Inflating with this as parent attaches the layout's views as children of this LinearLayout.
     */
    private val binding: ViewSearchSportInfoWindowBinding = ViewSearchSportInfoWindowBinding.inflate(LayoutInflater.from(context), this)
    /**
     * Both dependencies are injected lazily through Koin, so they are first resolved on a click.
     */
    private val playServiceManager: FeatureFlags by inject()
    private val externalNavigator: IntentHelper by inject()

    /**
     * Null means nothing is selected, which makes every click handler a no-op; only showMarker and
     * clearSelection change it.
     */
    var currentMarkerItem: MapClusterItem? = null
        private set

    init {
        // Registered once in init, but the item is read at click time, so the handler follows
        // later selections.
        binding.markerIcon.setOnClick {
            currentMarkerItem?.let { item ->
                externalNavigator.openMap(
                        context,
                        item.location.latitude.toString(),
                        item.location.longitude.toString(),
                        item.name,
                        playServiceManager.isPlayServicesEnabled()
                )
            }
        }
    }

    /**
     * Hides the buttons and clears the selected marker.
     */
    fun clearSelection() {
        binding.buttonContainer.visibility = View.GONE
        currentMarkerItem = null
    }

    fun showMarker(mapClusterItem: MapClusterItem) {
        val currentItem = currentMarkerItem
        // Matching is by id, so a different instance with the same id also toggles the selection
        // off.
        if (currentItem != null && currentItem.id == mapClusterItem.id) {
            binding.buttonContainer.visibility = View.GONE
            currentMarkerItem = null
        } else {
            binding.buttonContainer.visibility = View.VISIBLE
            currentMarkerItem = mapClusterItem
            binding.footerText.text = mapClusterItem.name
            binding.titleText.text = mapClusterItem.description
            // Null, empty or whitespace-only distance hides the subtitle and sizes the icon with
            // search_map_marker_icon_size; any other text is shown and
            // search_map_marker_icon_sized is used.
            if (mapClusterItem.distance.isNullOrBlank()) {
                binding.subtitleText.visibility = View.GONE
                val markerIconSizePx = resources.getDimensionPixelSize(R.dimen.search_map_marker_icon_size)
                binding.markerIcon.setHeight(markerIconSizePx)
                binding.markerIcon.setWidth(markerIconSizePx)
            } else {
                binding.subtitleText.visibility = View.VISIBLE
                binding.subtitleText.text = mapClusterItem.distance
                val markerIconSizePx = resources.getDimensionPixelSize(R.dimen.search_map_marker_icon_sized)
                binding.markerIcon.setHeight(markerIconSizePx)
                binding.markerIcon.setWidth(markerIconSizePx)
            }
        }
    }

    /**
     * Each call replaces the previous select and navigate handlers; until it is called, this class
     * sets no handlers on those buttons.
     */
    fun setupButtonListener(listener: (Long) -> Unit) {
        binding.selectButton.setOnClick {
            currentMarkerItem?.let { item ->
                listener(item.id)
            }
        }
        binding.navigateButton.setOnClick {
            currentMarkerItem?.let { item ->
                externalNavigator.openMap(
                        context,
                        item.location.latitude.toString(),
                        item.location.longitude.toString(),
                        currentMarkerItem?.name,
                        playServiceManager.isPlayServicesEnabled()
                )
            }
        }
    }
}
