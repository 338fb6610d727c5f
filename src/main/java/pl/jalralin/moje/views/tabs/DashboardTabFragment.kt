/*
 * Builds a three-tab dashboard (products, offers, damages) each time the activity-scoped products
 * view model emits settings, then selects a starting tab and shows or hides a badge on the offers
 * tab based on offers state. onViewCreated starts both the error and settings observers; a
 * settings emission rebuilds the tabs and pager, restores a tab from tabHistory or initialTab, and
 * re-attaches the offers observer. The badge depends on homeActivity.screenState, which moves from
 * INIT to SHOWN when offers first arrive and to READ when the offers tab is opened. Tab selections
 * report analytics through the injected Analytics instance.
 */
package pl.jalralin.moje.views.tabs

import app.util3.observeNotNullCopy
import analytics.Analytics
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import dashboard.DamagesViewModel
import dashboard.DashboardPagerAdapter
import dashboardtabs.DashboardTab
import dashboardtabs.DashboardTabItem
import events.AnalyticsActions
import logging.AppLogger
import navigation.MenuType
import app.offers.OffersViewModel
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import pl.jalralin.moje.R
import pl.jalralin.moje.common.state.SimpleState
import pl.jalralin.moje.views.BaseTabFragment
import pl.jalralin.moje.feature.dashboard.DashboardActivity
import app.products.ProductsViewModel
import app.ui.ext.dpToPx

class DashboardTabFragment : BaseTabFragment() {

    companion object {
        private const val INITIAL_TAB = "INITIAL_TAB"

        /**
         * A null initialTab is still stored; the initialTab property then falls back to PRODUCTS.
         */
        fun newInstance(initialTab: DashboardTab? = null) =
            DashboardTabFragment().apply {
                arguments = Bundle().apply {
                    putSerializable(INITIAL_TAB, initialTab)
                }
            }
    }

    private val productsViewModel by activityViewModel<ProductsViewModel>()
    private val offersViewModel by activityViewModel<OffersViewModel>()
    private val tabSelector by inject<Analytics>()
    private val damagesViewModel by viewModel<DamagesViewModel>()

    /**
     * Empty until setupTabs runs, so findTabIndex returns null before settings arrive.
     */
    private var tabItems: List<DashboardTabItem> = mutableListOf()

    /**
     * Read once, on first access. API 33+ uses the typed getSerializable, older versions cast;
     * missing arguments, a missing key or a wrong type all give PRODUCTS.
     */
    private val initialTab by lazy {
        arguments?.let { args ->
            if (Build.VERSION.SDK_INT >= 33) {
                args.getSerializable(INITIAL_TAB, DashboardTab::class.java)
            } else {
                args.getSerializable(INITIAL_TAB) as? DashboardTab
            }
        } ?: DashboardTab.PRODUCTS
    }

    override fun getMenuItemId(): Int = R.id.desktop

    override fun getTabState(): MenuType = MenuType.HAMBURGER_ICONS

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        observeErrors()
        observeSettings()
    }

    override fun shouldShowBottomBar() = true

    override fun getScreenTitle() = null

    override fun onTabSelected(tabPosition: Int, fromUser: Boolean) {
        // Before setupTabs sets the adapter this is null, and the selection is ignored.
        val adapter = binding.viewPager.adapter as? DashboardPagerAdapter
        val dashboardTabType = adapter?.getTabType(tabPosition)

        dashboardTabType?.let { dashboardTabType ->
            if (dashboardTabType == DashboardTab.OFFERS) {
                // READ makes later offers emissions clear the badge instead of showing it.
                homeActivity?.screenState = DashboardActivity.ScreenState.READ
                clearOffersBadge()
            }

            trackTabSelection(dashboardTabType, fromUser)
        }
    }

    private fun observeErrors() {
        // The retry callback reruns observeSettings, which shows the loader and observes settings
        // again.
        productsViewModel.errors.observeNotNullCopy(viewLifecycleOwner) {
            showError {
                observeSettings()
            }
        }
    }

    private fun observeSettings() {
        showLoader()

        productsViewModel.getSettings().observeNotNullCopy(viewLifecycleOwner) {
            setupTabs()

            // A saved position takes priority over initialTab. Clearing it means a later emission
            // falls back to initialTab, and offers are loaded only on that path.
            if (!tabHistory.empty()) {
                val tabIndexFromHistory = tabHistory.lastElement()
                tabHistory.clear()
                selectTab(tabIndexFromHistory)
            } else {
                // For example, DAMAGES gives index 2; a type not in tabItems gives 0.
                val index = findTabIndex(initialTab) ?: 0
                selectTab(index)

                offersViewModel.load()
            }

            // Removing earlier observers first stops every settings emission from stacking another
            // offers observer.
            offersViewModel.offers.removeObservers(viewLifecycleOwner)
            offersViewModel.offers.observeNotNullCopy(viewLifecycleOwner) { state ->
                if (state is SimpleState.SuccessState && state.data.isNotEmpty()) {
                    AppLogger.log("offers ok = ${state.data}")
                    homeActivity?.let { homeActivity ->
                        when (homeActivity.screenState) {
                            // The first non-empty success moves INIT to SHOWN. SHOWN keeps the
                            // badge, and READ or any other state hides it.
                            DashboardActivity.ScreenState.INIT -> {
                                homeActivity.screenState = DashboardActivity.ScreenState.SHOWN
                                styleOffersBadge()
                            }

                            DashboardActivity.ScreenState.SHOWN -> styleOffersBadge()
                            else -> clearOffersBadge()
                        }
                    }
                } else {
                    clearOffersBadge()
                }
            }
        }
    }

    private fun setupTabs() {
        homeActivity?.resetTabLayout()
        // The order is fixed; the badge functions rely on OFFERS being at index 1.
        tabItems = listOf(
            DashboardTabItem(DashboardTab.PRODUCTS),
            DashboardTabItem(DashboardTab.OFFERS),
            DashboardTabItem(DashboardTab.DAMAGES)
        )

        showContent()

        tabItems.forEach {
            tabLayout.addTab(createTabItem(it))
        }

        binding.viewPager.adapter = DashboardPagerAdapter(tabItems, childFragmentManager)
        attachPagerListener()

        homeActivity?.showTabLayout()
    }

    private fun createTabItem(tabItem: DashboardTabItem) =
        tabLayout.newTab().setText(tabItem.getTitle(requireContext()))

    private fun trackTabSelection(dashboardTabType: DashboardTab, fromUser: Boolean) {
        val event = when (dashboardTabType) {
            DashboardTab.PRODUCTS -> AnalyticsActions.products()
            DashboardTab.DAMAGES -> AnalyticsActions.damages()
            DashboardTab.OFFERS -> AnalyticsActions.offers()
        }

        // Damages are refreshed only when the tab was selected without user input.
        if (event == AnalyticsActions.damages() && !fromUser) {
            damagesViewModel.refresh()
        }

        tabSelector.track(event)
    }

    /**
     * Does nothing if there is no activity tab layout, the type is not among tabItems, or that tab
     * is already selected.
     */
    fun selectTabInLayout(dashboardTabType: DashboardTab) {
        val layoutTab = homeActivity?.tabLayout

        layoutTab?.let { layoutTab ->
            val index = findTabIndex(dashboardTabType)
            if (index != null) {
                if (layoutTab.selectedTabPosition == index) return
                layoutTab.getTabAt(index)?.select()
            }
        }
    }

    private fun findTabIndex(dashboardTabType: DashboardTab): Int? {
        // indexOfFirst returns -1 when nothing matches, which is mapped to null.
        val index = tabItems.indexOfFirst { it.type == dashboardTabType }
        return if (index >= 0) index else null
    }

    // The offers tab is the second one in the tab layout
    private fun styleOffersBadge() {
        // Uses the fragment's tabLayout and assumes the layout from setupTabs, with offers at
        // index 1.
        tabLayout.getTabAt(1)?.getOrCreateBadge()?.also { badge ->
            badge.backgroundColor = ContextCompat.getColor(requireContext(), R.color.pzuRed)
            // Shifts the badge 8dp left and 4dp down from its default anchor.
            badge.horizontalOffset = -dpToPx(8)
            badge.verticalOffset = dpToPx(4)
            badge.isVisible = true
        }
    }

    private fun clearOffersBadge() {
        // getOrCreateBadge creates a badge if the tab has none, even though it is only being
        // hidden.
        tabLayout.getTabAt(1)?.getOrCreateBadge()?.isVisible = false
    }
}
