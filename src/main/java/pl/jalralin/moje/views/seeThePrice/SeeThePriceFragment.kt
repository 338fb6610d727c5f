/*
 * Shows a home-shell screen with three price-check entries, built from general settings held in an
 * activity-scoped view model. The list starts as an empty adapter and is replaced with all three
 * items each time settings are emitted. Each entry's click tracks its own analytics event and
 * calls invalidate on the HTTP cache with the same user products path. It then either opens a flow
 * through the home activity or navigates to a link looked up in the settings.
 */
package pl.jalralin.moje.views.seeThePrice

import android.os.Bundle
import android.view.View
import caching.invalidate
import events.ClickEvents
import links.HealthLinkType
import menu.ItemAdapter
import menu.ItemState
import menu.MenuItem
import navigation.LinkNavigator
import androidx.lifecycle.observe
import okhttp3.Cache
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import pl.jalralin.moje.R
import pl.jalralin.moje.databinding.FragmentSeeThePriceBinding
import pl.jalralin.moje.feature.settings.general.GeneralSettingsResponse
import pl.jalralin.moje.views.home.HomeBaseFragment
import pricing.SeeThePriceViewModel
import navigation.MenuType
import analytics.Analytics
import unnamed.viewBinding

class SeeThePriceFragment : HomeBaseFragment(R.layout.fragment_see_the_price) {

    /**
     * Binds against requireView(), so reading the binding before the view exists or after it is
     * destroyed throws instead of returning null.
     */
    private val binding by viewBinding { FragmentSeeThePriceBinding.bind(requireView()) }
    override fun getMenuItemId(): Int? = R.id.desktop
    override fun getTabState(): MenuType = MenuType.BACK_ICONS
    override fun getScreenTitle(): String? = null
    override val showToolbar: Boolean?
        get() = true
    /**
     * Scoped to the activity, so this fragment shares the instance and its settings with other
     * fragments of the same activity.
     */
    private val viewModel: SeeThePriceViewModel by viewModel(ownerProducer = { requireActivity() })
    /**
     * The fragment's context is passed as the injection parameter when the navigator is first
     * read.
     */
    private val navigator: LinkNavigator by inject { parametersOf(context) }
    private val cache: Cache by inject()
    private val analytics: Analytics by inject()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Installs an ItemAdapter before observing, so the safe cast in the observer finds it;
        // with any other adapter the cast yields null and the update is silently skipped.
        binding.recyclerView.adapter = ItemAdapter(ItemState.Empty, 0)

        // Each emission rebuilds the whole item list, and the click lambdas capture that
        // emission's settings, so a tap resolves AUTO_PRICE or HOME_PRICE links from the latest
        // settings delivered.
        viewModel.settings.observe(this) { settings: GeneralSettingsResponse ->
            val adapter = binding.recyclerView.adapter

            (adapter as? ItemAdapter)?.submit(
                ItemState.Items(
                    items = listOf(
                        MenuItem(
                            icon = R.drawable.ic_beach,
                            title = getString(R.string.see_the_price_wojazer),
                            description = R.string.see_the_price_wojazer_description,
                            clickListener = {
                                analytics.track(ClickEvents.homeClick())
                                cache.invalidate("/api/priv/customerapp/v1/user/products")
                                getHomeActivity()?.openVoyagerInitial()
                            }
                        ),
                        MenuItem(
                            icon = R.drawable.ic_auto_left,
                            title = getString(R.string.see_the_price_auto),
                            description = R.string.see_the_price_auto_description,
                            clickListener = {
                                analytics.track(ClickEvents.autoClick())
                                cache.invalidate("/api/priv/customerapp/v1/user/products")
                                navigator.navigate(settings.getLinkItem(HealthLinkType.AUTO_PRICE))
                            }
                        ),
                        MenuItem(
                            icon = R.drawable.ic_house,
                            title = getString(R.string.see_the_price_house),
                            description = R.string.see_the_price_house_description,
                            clickListener = {
                                analytics.track(ClickEvents.houseClick())
                                cache.invalidate("/api/priv/customerapp/v1/user/products")
                                navigator.navigate(settings.getLinkItem(HealthLinkType.HOME_PRICE))
                            }
                        )
                    ),
                )
            )
        }
    }
}
