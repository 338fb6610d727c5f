/*
 * Shows a screen of three price-comparison cards: home, car and travel. Each tap records an
 * analytics label, drops the cached product list response, and opens the matching screen through
 * the navigator.
 */
package app.price

import app.navigation.PriceComparisonLabels
import android.os.Bundle
import android.view.View
import card.AdapterState
import card.CardAdapter
import card.CardItem
import app.fragment.base.BaseDashboardFragment
import app.intent.ActivityNavigator
import navigation.NavigationType
import okhttp3.Cache
import org.koin.android.ext.android.inject
import pl.jalralin.moje.R
import pl.jalralin.moje.databinding.FragmentSeeThePriceBinding
import app.support.removeUrl
import app.analytics2.EventLogger
import app.ui.ext.FragmentViewBindingDelegate

class SeeThePriceFragment : BaseDashboardFragment(R.layout.fragment_see_the_price) {
    private val binding by FragmentViewBindingDelegate(FragmentSeeThePriceBinding::class.java, this)

    private val tracker by inject<EventLogger>()

    private val cache: Cache by inject()
    private val router by inject<ActivityNavigator>()

    /**
     * Marks the more-apps item as selected in the shared dashboard navigation.
     */
    override fun getSelectedItemId() = R.id.moreApps

    override fun getScreenState(): NavigationType = NavigationType.BACK_ICONS
    override fun getTitle(): String? = null

    override fun shouldShowLoader(): Boolean = true

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The adapter starts empty and is filled at once. The list order is home, car, travel,
        // which runs onThirdItemClick, onSecondItemClick and onFirstItemClick in turn, so the
        // handler names run opposite to screen order.
        binding.list.adapter = CardAdapter(AdapterState.EmptyItem, 0)
        (binding.list.adapter as? CardAdapter)?.setState(AdapterState.Items(
            listOf(
                CardItem(
                    icon = R.drawable.ic_home,
                    title = getString(R.string.see_the_price_home_title),
                    description = R.string.see_the_price_home_description,
                    action = { onThirdItemClick() },
                ),
                CardItem(
                    icon = R.drawable.ic_car,
                    title = getString(R.string.see_the_price_car_title),
                    description = R.string.see_the_price_car_description,
                    action = { onSecondItemClick() },
                ),
                CardItem(
                    icon = R.drawable.ic_travel,
                    title = getString(R.string.see_the_price_travel_title),
                    description = R.string.see_the_price_travel_description,
                    action = { onFirstItemClick() },
                ),
            )
        ))
    }

    private fun onFirstItemClick() {
        // The travel label is set before navigation, so events from the next screen carry it.
        tracker.setEventSink(PriceComparisonLabels.INSTANCE.travel)
        // Drop the cached product list so it is loaded again
        cache.removeUrl("user/products")
        router.openVoyager(hostActivity)

    }

    /**
     * Car card handler. It uses the same label, cache and navigation steps as the other two.
     */
    private fun onSecondItemClick() {
        tracker.setEventSink(PriceComparisonLabels.INSTANCE.car)
        cache.removeUrl("user/products")
        router.openAuto(hostActivity)

    }

    /**
     * Home card handler, tied to the first card shown. It passes activity where the other handlers
     * pass hostActivity.
     */
    private fun onThirdItemClick() {
        tracker.setEventSink(PriceComparisonLabels.INSTANCE.home)
        cache.removeUrl("user/products")
        router.openHome(activity)
    }
}
