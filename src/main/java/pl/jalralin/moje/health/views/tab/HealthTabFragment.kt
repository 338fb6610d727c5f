/*
 * Shows four health tabs in a view pager, rebuilt each time the activity-scoped view model emits
 * health settings. On view creation it starts observing errors and then settings. Each settings
 * emission rebuilds the tab list, the tab layout and the adapter. It then selects the last entry
 * of tabHistory, clearing the history, or else the index of the initial tab from the arguments,
 * falling back to 0. Selecting a tab looks up its type in the adapter and hands a matching icon to
 * the health service, and an error shows an error view whose retry observes settings again.
 */
package pl.jalralin.moje.health.views.tab

import adapters.HealthTabAdapter
import android.os.Build
import android.os.Build.VERSION.SDK_INT
import android.os.Bundle
import android.view.View
import livedata.launchAndObserve
import navigation.MenuType
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import pl.jalralin.moje.R
import pl.jalralin.moje.feature.settings.health.HealthSettingsResponse
import pl.jalralin.moje.views.BaseTabFragment
import services.HealthService
import tabicons.TabIcons
import health.tabs.HealthTabItem
import tabs.HealthTabType
import viewmodels.BuyPackageViewModel

class HealthTabFragment : BaseTabFragment() {

    private val viewModel: BuyPackageViewModel by activityViewModel<BuyPackageViewModel>()

    private val healthService: HealthService by inject()

    private var tabItems = mutableListOf<HealthTabItem>()

    /**
     * Computed once on first access: API 33 and later use the typed getSerializable, older
     * versions cast the result. Missing arguments, a missing key or a value of another type all
     * yield VISITS.
     */
    private val initialTab: HealthTabType by lazy {
        (
            arguments?.let { args ->
                if (SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    args.getSerializable("INITIAL_TAB", HealthTabType::class.java)
                } else {
                    @Suppress("DEPRECATION")
                    args.getSerializable("INITIAL_TAB") as? HealthTabType
                }
            } ?: HealthTabType.VISITS
            )
    }

    private fun HealthTabItem.createTab() =
        tabLayout.newTab().also { newTab ->
            newTab.setText(getTitle(requireContext()))
            // Each tab starts with its badge created but hidden.
            newTab.orCreateBadge.isVisible = false
        }

    /**
     * Returns null instead of -1 when no item has the type, for example before setupTabs has
     * filled the list.
     */
    private fun indexOfTab(healthTabType: HealthTabType): Int? =
        tabItems.indexOfFirst { it.type == healthTabType }.takeIf { it >= 0 }

    override fun getMenuItemId(): Int = R.id.health
    override fun getTabState(): MenuType = MenuType.HAMBURGER_ICONS

    override fun getScreenTitle(): String? = null

    override fun showBottomTabBar(): Boolean? = true

    private fun observeSettings() {
        showLoader()
        viewModel.healthSettings.launchAndObserve(viewLifecycleOwner) { settings ->
            setupTabs(settings)
            // A saved history entry wins over the initial tab, and clearing it means later
            // emissions fall back to the initial tab.
            if (tabHistory.isNotEmpty()) {
                val index = tabHistory.lastElement()
                tabHistory.clear()
                selectTab(index)
            } else {
                selectTab(indexOfTab(initialTab) ?: 0)
            }
        }
    }

    private fun applyHamburgerIcon(type: HealthTabType) {
        val icon = when (type) {
            HealthTabType.VISITS -> TabIcons.visits()
            HealthTabType.PACKETS -> TabIcons.packets()
            HealthTabType.DOCUMENTS -> TabIcons.documents()
            HealthTabType.DECLARATIONS -> TabIcons.declarations()
        }
        healthService.handle(icon)
    }

    override fun onTabSelected(position: Int, smoothScroll: Boolean) {
        // Does nothing when no HealthTabAdapter is attached or the adapter gives no type for the
        // position.
        val adapter = binding.viewPager.adapter as? HealthTabAdapter
        adapter?.getTabType(position)?.let { applyHamburgerIcon(it) }
    }

    private fun observeErrors() {
        viewModel.errors.launchAndObserve(viewLifecycleOwner) {
            showError {
                observeSettings()
            }
        }
    }

    private fun setupTabs(settings: HealthSettingsResponse) {
        homeActivity?.resetTabLayout()
        tabItems = mutableListOf(
            HealthTabItem(HealthTabType.VISITS),
            HealthTabItem(HealthTabType.PACKETS),
            HealthTabItem(HealthTabType.DOCUMENTS),
            HealthTabItem(HealthTabType.DECLARATIONS),
        )

        showContent()
        // Tabs are added in list order, the same order the adapter receives the items.
        tabItems.forEach { tabLayout.addTab(it.createTab()) }
        binding.viewPager.adapter = HealthTabAdapter(
            tabs = tabItems,
            fragmentManager = childFragmentManager,
        )

        attachPagerListener()
        homeActivity?.showTabLayout()
    }

    /**
     * Does nothing for a type missing from tabItems.
     */
    fun selectTab(tab: HealthTabType) {
        indexOfTab(tab)?.let { index ->
            selectTabIfChanged(
                index = index,
            )
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeErrors()
        observeSettings()
    }

    companion object {
        /**
         * A null initialTab is still stored under the key, and the lazy initialTab then reads it
         * as VISITS.
         */
        fun newInstance(initialTab: HealthTabType? = null): HealthTabFragment = HealthTabFragment().apply {
            arguments = Bundle().apply {
                putSerializable("INITIAL_TAB", initialTab)
            }
        }
    }
}
