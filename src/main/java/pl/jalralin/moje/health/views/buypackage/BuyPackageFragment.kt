/*
 * Shows a screen with two health package cards and sends a tap on a card either to a link or to
 * another screen. When the shared view model publishes health settings, the observer stores them
 * and builds a new list adapter holding both cards. The click handler reads those stored settings,
 * so a tap only works after the first settings update has arrived.
 */
package pl.jalralin.moje.health.views.buypackage

import android.os.Bundle
import android.view.View
import links.HealthLinkType
import navigation.LinkNavigator
import card.CardWithImageListItem
import pl.jalralin.moje.databinding.FragmentHealthBuyPackageBinding
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.core.parameter.parametersOf
import pl.jalralin.moje.R
import pl.jalralin.moje.ui.standard.recyclerview.RendererAdapter
import pl.jalralin.moje.ui.standard.recyclerview.listitem.PzuTitleHeaderRenderer
import pl.jalralin.moje.feature.settings.health.HealthSettingsResponse
import pl.jalralin.moje.health.views.buypackage.prophylactic.ProphylacticPackagesFragment
import pl.jalralin.moje.health.views.list.CardWithImageRenderer
import pl.jalralin.moje.views.home.HomeBaseFragment
import navigation.MenuType
import unnamed.viewBinding
import viewmodels.BuyPackageViewModel

class BuyPackageFragment : HomeBaseFragment(R.layout.fragment_health_buy_package) {
    private val binding by viewBinding { FragmentHealthBuyPackageBinding.bind(requireView()) }

    /**
     * Obtained with activityViewModel, so this fragment shares the view model instance with its
     * hosting activity and that activity's other fragments.
     */
    private val viewModel: BuyPackageViewModel by activityViewModel()

    private val navigator: LinkNavigator by inject { parametersOf(context) }

    /**
     * Assigned only inside the settings observer. Reading it before the first emission throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var healthSettings: HealthSettingsResponse

    override fun getMenuItemId() = R.id.health
    override fun shouldShowBottomBar() = true
    override fun getTabState() = MenuType.BACK_TITLE
    override fun getScreenTitle() = getString(R.string.health_buy_package_header)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Every emission builds a new adapter and replaces the old one, so each settings update
        // redraws the list from scratch.
        viewModel.healthSettings.observe(viewLifecycleOwner) { response ->
            healthSettings = response

            val rendererAdapter = RendererAdapter()
            rendererAdapter.registerRenderer(CardWithImageRenderer(requireContext(), ::handlePackageClick))
            rendererAdapter.registerRenderer(PzuTitleHeaderRenderer(requireContext()))
            rendererAdapter.list = createPackageItems()

            binding.recyclerView.adapter = rendererAdapter
        }
    }

    private fun createPackageItems() = listOf(
        CardWithImageListItem(
            imageRes = R.drawable.bg_medical_packages,
            title = getString(R.string.health_medical_packages_button_label),
            body = getString(R.string.health_buy_package_medical_packages_description),
        ),
        CardWithImageListItem(
            imageRes = R.drawable.bg_prophylactic_packages,
            title = getString(R.string.health_prophylactic_packages_button_label),
            body = getString(R.string.health_buy_package_prophylactic_packages_description),
        )
    )

    // The card's image resource identifies which package was chosen.
    private fun handlePackageClick(packageItem: CardWithImageListItem) {
        // A card whose image matches neither branch does nothing when tapped. Changing a drawable
        // in createPackageItems without changing the matching branch here makes that card do
        // nothing.
        when (packageItem.imageRes) {
            R.drawable.bg_medical_packages ->
                navigator.openLink(
                    link = healthSettings.getLinkItem(HealthLinkType.MEDICAL_PACKAGE),
                    headerTitle = getString(R.string.health_medical_packages_header),
                )

            // Prophylactic packages open as a fragment inside the app, while medical packages go
            // through the link navigator.
            R.drawable.bg_prophylactic_packages -> pushFragment(ProphylacticPackagesFragment.create())
        }
    }

    companion object {
        fun create() = BuyPackageFragment()
    }
}
